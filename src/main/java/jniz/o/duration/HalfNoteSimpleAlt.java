/*
 * Marker subtype for the simple half B entry; adds no state.
 */
package jniz.o.duration;

public class HalfNoteSimpleAlt extends RestDuration
{
	public HalfNoteSimpleAlt(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}

}
