/*
 * Constructing an instance fills six shared static accidentals with alterations from -2 to 2;
 * before that every field is null, and each new instance replaces them all.
 */
package jniz.o.accidental;

import jniz.decorator.Component;

public class Accidentals
{
	public static Component sharp;
	public static Component doubleSharp;
	public static Component flat;
	public static Component doubleFlat;
	public static Component natural;
	public static Component noAccident;

	public Accidentals()
	{
		doubleSharp = new Sharp("Double Sharp", 2);
		sharp = new Sharp("Sharp", 1);
		natural = new Natural("Natural", 0);
		noAccident = new NoAccident("No Accident", 0);
		flat = new Flat("Flat", -1);
		doubleFlat = new DoubleFlat("Double Flat", -2);
	}

}
