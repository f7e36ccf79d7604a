/*
 * Accidental subtype that adds no state; its class alone distinguishes it.
 */
package jniz.o.accidental;

public class NoAccident extends Accidental
{
	public NoAccident(String label, int alter)
	{
		super(label, alter);
	}

}
