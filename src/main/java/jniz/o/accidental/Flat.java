/*
 * Accidental subtype that adds no state; its class alone distinguishes it.
 */
package jniz.o.accidental;

public class Flat extends Accidental
{
	public Flat(String label, int alter)
	{
		super(label, alter);
	}

}
