/*
 * Accidental subtype that adds no state; its class alone distinguishes it.
 */
package jniz.o.accidental;

public class Natural extends Accidental
{
	public Natural(String label, int alter)
	{
		super(label, alter);
	}

}
