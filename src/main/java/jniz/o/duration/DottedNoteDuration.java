/*
 * Dotted subtype without added state; base of the six dotted A-form classes.
 */
package jniz.o.duration;

public class DottedNoteDuration extends DottedDuration
{
	public DottedNoteDuration(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
