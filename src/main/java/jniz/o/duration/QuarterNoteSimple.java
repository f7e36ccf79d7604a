/*
 * Marker subtype for the simple quarter A entry; adds no state.
 */
package jniz.o.duration;

public class QuarterNoteSimple extends NoteDuration
{
	public QuarterNoteSimple(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
