/*
 * Marker subtype for the simple sixteenth B entry; adds no state.
 */
package jniz.o.duration;

public class SixteenthNoteSimpleAlt extends RestDuration
{
	public SixteenthNoteSimpleAlt(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
