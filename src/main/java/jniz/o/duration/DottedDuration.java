/*
 * Duration subtype without added state; base of both dotted A and B classes.
 */
package jniz.o.duration;

public class DottedDuration extends Duration
{
	public DottedDuration(String label, int id, int numerator, int denominator, int mxmlDivision)
	{		super(label, id, numerator, denominator, mxmlDivision);
	}
}
