/*
 * Marker subtype for the simple eighth B entry; adds no state.
 */
package jniz.o.duration;

public class EighthNoteSimpleAlt extends RestDuration
{
	public EighthNoteSimpleAlt(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
