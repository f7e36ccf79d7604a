/*
 * Marker subtype for the dotted half B entry; adds no state.
 */
package jniz.o.duration;

public class HalfNoteDottedAlt extends DottedRestDuration
{
	public HalfNoteDottedAlt(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
