/*
 * Base of the six simple A-form classes; adds no state to Duration.
 */
package jniz.o.duration;

public class NoteDuration extends Duration
{
	public NoteDuration(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
