package jniz.music.pitch;

/**
 * The names of the seven diatonic degrees from C, and the size of the octave in semitones.
 */
public class PitchNames {

	public static int semitonesPerOctave = 12;
	public static int OCTAVE_SEMITONES = 12;

	/** The letter names of the seven degrees, C = 0 to B = 6. */
	public static String[] names = { "C", "D", "E", "F", "G", "A", "B" };

	/** The MusicXML step of each degree, C = 0 to B = 6. */
	public static char[] steps = { 'C', 'D', 'E', 'F', 'G', 'A', 'B' };
}
