/*
 * Marker subtype for the dotted whole A entry; adds no state.
 */
package jniz.o.duration;

public class WholeNoteDotted extends DottedNoteDuration
{
	public WholeNoteDotted(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
