/*
 * Marker subtype for the dotted whole B entry; adds no state.
 */
package jniz.o.duration;

public class WholeNoteDottedAlt extends DottedRestDuration
{
	public WholeNoteDottedAlt(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
