/*
 * Plain holder pairing a display label with a signed alteration value, exposed as a Component.
 */
package jniz.o.accidental;

import jniz.decorator.Component;

public class Accidental implements Component
{
	public String label;
	public int alter;
	
	public Accidental(String label, int alter)
	{
		super();
		this.label = label;
		this.alter = alter;
	}

}
