/*
 * Marker subtype for the dotted eighth B entry; adds no state.
 */
package jniz.o.duration;

public class EighthNoteDottedAlt extends DottedRestDuration
{
	public EighthNoteDottedAlt(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
