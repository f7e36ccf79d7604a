/*
 * Accidental subtype that adds no state; its class alone distinguishes it.
 */
package jniz.o.accidental;

public class DoubleFlat extends Accidental
{
	public DoubleFlat(String label, int alter)
	{
		super(label, alter);
	}

}
