package app.notation.duration;

import jniz.fonts.FontLoader;
import app.skin.glyph.GlyphRegistry;
import music.meter.TimeSignatures;

public class Durations {
	public static HalfNote halfNote;
	public static QuarterNote quarterNote;
	public static SixteenthNote sixteenthNote;
	public static WholeNote wholeNote;

	public static QuarterRest quarterRest;
	public static EighthNote eighthNote;
	public static HalfRest halfRest;
	public static EighthRest eighthRest;
	public static SixteenthRest sixteenthRest;

	/**
	 * Each construction rebuilds every static duration glyph. Each one wraps a TimeSignatures
	 * component and takes a GlyphRegistry glyph: G for half, quarter and sixteenth notes, L for
	 * the whole note and quarter rest, C for the rest.
	 */
	public Durations() {
		halfNote = new HalfNote(TimeSignatures.twoHalf, "e", FontLoader.largeFont,GlyphRegistry.primaryGlyphG);
		quarterNote = new QuarterNote(TimeSignatures.twoQuarter, "'", FontLoader.largeFont,GlyphRegistry.primaryGlyphG);
		sixteenthNote = new SixteenthNote(TimeSignatures.threeHalf, "E", FontLoader.largeFont,GlyphRegistry.primaryGlyphG);
		wholeNote= new WholeNote(TimeSignatures.threeQuarter, "I", FontLoader.largeFont,GlyphRegistry.primaryGlyphL);

		quarterRest = new QuarterRest(TimeSignatures.fourQuarter, "8", FontLoader.largeFont,GlyphRegistry.primaryGlyphL);
		eighthNote = new EighthNote(TimeSignatures.twoEighth, "\"", FontLoader.largeFont,GlyphRegistry.primaryGlyphC);
		halfRest = new HalfRest(TimeSignatures.threeEighth, "i", FontLoader.largeFont,GlyphRegistry.primaryGlyphC);
		eighthRest = new EighthRest(TimeSignatures.sixEighth, "0", FontLoader.largeFont,GlyphRegistry.primaryGlyphC);
		sixteenthRest = new SixteenthRest(TimeSignatures.nineEighth, "9", FontLoader.largeFont,GlyphRegistry.primaryGlyphC);

	}
}
