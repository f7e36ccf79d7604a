/*
 * Dotted subtype without added state; base of the six dotted B-form classes.
 */
package jniz.o.duration;

public class DottedRestDuration extends DottedDuration
{
	public DottedRestDuration(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
