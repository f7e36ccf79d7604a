/*
 * Accidental subtype that adds no state; its class alone distinguishes it.
 */
package jniz.o.accidental;

public class Sharp extends Accidental
{
	public Sharp(String label, int alter)
	{
		super(label, alter);
	}

}
