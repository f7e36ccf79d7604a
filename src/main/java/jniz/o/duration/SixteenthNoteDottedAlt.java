/*
 * Marker subtype for the dotted sixteenth B entry, under DottedRestDuration; no state.
 */
package jniz.o.duration;

public class SixteenthNoteDottedAlt extends DottedRestDuration
{
	public SixteenthNoteDottedAlt(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
