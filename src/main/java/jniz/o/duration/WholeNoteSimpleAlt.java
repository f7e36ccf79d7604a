/*
 * Marker subtype for the simple whole B entry; adds no state.
 */
package jniz.o.duration;

public class WholeNoteSimpleAlt extends RestDuration
{
	public WholeNoteSimpleAlt(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
