package jniz.config;

import jniz.config.instrument.InstrumentNames;
import jniz.config.instrument.PercussionNames;
import app.math.Gcd;
import jniz.o.notation.Notation;
import app.music.key.KeyRegistry;
import jniz.o.pitch.model.PitchTable;

public class ServiceRegistry {

	/**
	 * The fields are static, including Notation.keyRegistry. Each new instance replaces the objects
	 * shared by all users.
	 */
	public ServiceRegistry() {
		notation = new Notation();
		pitchTable = new PitchTable();
		gcd = new Gcd();
		Notation.keyRegistry = new KeyRegistry();
		instruments = new InstrumentNames();
		percussion = new PercussionNames();
	}
	
	public static Notation notation;
	public static PitchTable pitchTable;
	public static Gcd gcd;
	public static InstrumentNames instruments;
	public static PercussionNames percussion;
}
