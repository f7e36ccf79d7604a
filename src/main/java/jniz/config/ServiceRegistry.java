package jniz.config;

import jniz.config.instrument.InstrumentNames;
import jniz.config.instrument.PercussionNames;
import app.math.Gcd;
import jniz.o.notation.Notation;
import app.music.key.KeyRegistry;
import jniz.o.pitch.model.PitchTable;

public class ServiceRegistry {

	/**
	 * The fields are static, including Notation.dynamics. Each new instance replaces the objects
	 * shared by all users.
	 */
	public ServiceRegistry() {
		theory = new Notation();
		layouts = new PitchTable();
		sounds = new Gcd();
		Notation.dynamics = new KeyRegistry();
		instruments = new InstrumentNames();
		percussion = new PercussionNames();
	}
	
	public static Notation theory;
	public static PitchTable layouts;
	public static Gcd sounds;
	public static InstrumentNames instruments;
	public static PercussionNames percussion;
}
