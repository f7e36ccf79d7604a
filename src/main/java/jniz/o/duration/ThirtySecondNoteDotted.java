/*
 * Marker subtype for the dotted thirty-second A entry, under DottedNoteDuration; no state.
 */
package jniz.o.duration;

public class ThirtySecondNoteDotted extends DottedNoteDuration
{
	public ThirtySecondNoteDotted(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
