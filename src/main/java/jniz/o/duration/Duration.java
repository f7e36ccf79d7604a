/*
 * Stores a note value as a fraction of a whole, plus division count, id and sort order.
 */
package jniz.o.duration;

import jniz.decorator.Component;

public class Duration implements Component
{
	public String name;
	public int numerator, denominator;
	public int id, sortOrder;
	public int mxmlDivision;

	public Duration(String label, int id, int numerator, int denominator, int mxmlDivision)
	{
		super();
		this.name = label;
		this.id = id;
		this.numerator = numerator;
		this.denominator = denominator;
		
		this.mxmlDivision = mxmlDivision;
	}

	public Duration()
	{
		super();
	}
	
	/**
	 * Float division, e.g. 3/8 gives 0.375; a zero denominator, as after the no-arg constructor,
	 * yields infinity or NaN, not an exception.
	 */
	public float getRatio()
	{
		return (float)numerator / (float)denominator;
	}
}
