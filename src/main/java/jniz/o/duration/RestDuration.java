/*
 * Base of the six simple B-form classes; adds no state to Duration.
 */
package jniz.o.duration;

public class RestDuration extends Duration
{
	public RestDuration(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
