/*
 * Marker subtype for the simple thirty-second B entry, under RestDuration; no state.
 */
package jniz.o.duration;

public class ThirtySecondNoteSimpleAlt extends RestDuration
{
	public ThirtySecondNoteSimpleAlt(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
