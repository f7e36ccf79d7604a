/*
 * Marker subtype for the dotted quarter B entry, under DottedRestDuration; no state.
 */
package jniz.o.duration;

public class QuarterNoteDottedAlt extends DottedRestDuration
{
	public QuarterNoteDottedAlt(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
