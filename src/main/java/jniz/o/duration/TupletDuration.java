package jniz.o.duration;

/**
 * Adds no state; only DurationTable's dotted classes descend from it.
 */
public class TupletDuration extends Duration
{
	public TupletDuration(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
