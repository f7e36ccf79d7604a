/*
 * Constructing an instance builds the keys, duration table, time signatures and accidentals into
 * shared static fields, and the duration and accidental constructors fill their own statics too.
 * This constructor does not assign keyRegistry.
 */
package jniz.o.notation;

import jniz.o.accidental.Accidentals;
import jniz.o.duration.DurationTable;
import music.key.Keys;
import music.meter.TimeSignatures;
import app.music.key.KeyRegistry;

public class Notation
{
	public static Keys keys;
	public static DurationTable durations;
	public static TimeSignatures meters;
	public static KeyRegistry keyRegistry;
	public static Accidentals accidentals;

	public Notation()
	{
		super();

		keys = new Keys();
		durations = new DurationTable();
		meters = new TimeSignatures();
		accidentals = new Accidentals();
	}
}
