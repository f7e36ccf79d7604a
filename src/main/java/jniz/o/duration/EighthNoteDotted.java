/*
 * Marker subtype for the dotted eighth A entry; adds no state.
 */
package jniz.o.duration;

public class EighthNoteDotted extends DottedNoteDuration
{
	public EighthNoteDotted(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
