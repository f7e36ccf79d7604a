/*
 * Marker subtype for the simple half A entry; adds no state.
 */
package jniz.o.duration;

public class HalfNoteSimple extends NoteDuration
{
	public HalfNoteSimple(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}

}
