package app.notation.duration;

import java.util.ArrayList;

import jniz.fonts.FontLoader;
import app.skin.glyph.GlyphRegistry;
import music.meter.TimeSignatures;

public class Durations {
	/**
	 * The time signatures; a file stores the index of the chosen one. The default 4/4 comes first,
	 * so a file that holds no time signature opens in 4/4.
	 */
	public static ArrayList<DurationGlyph> glyphs;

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
	 * component and takes a GlyphRegistry glyph as beat unit: the half for the x/2 meters, the
	 * quarter for x/4, the eighth for x/8.
	 */
	public Durations() {
		halfNote = new HalfNote(TimeSignatures.twoHalf, "e", FontLoader.largeFont,GlyphRegistry.primaryHalfGlyph);
		quarterNote = new QuarterNote(TimeSignatures.twoQuarter, "'", FontLoader.largeFont,GlyphRegistry.primaryQuarterGlyph);
		sixteenthNote = new SixteenthNote(TimeSignatures.threeHalf, "E", FontLoader.largeFont,GlyphRegistry.primaryHalfGlyph);
		wholeNote= new WholeNote(TimeSignatures.threeQuarter, "I", FontLoader.largeFont,GlyphRegistry.primaryQuarterGlyph);

		quarterRest = new QuarterRest(TimeSignatures.fourQuarter, "8", FontLoader.largeFont,GlyphRegistry.primaryQuarterGlyph);
		eighthNote = new EighthNote(TimeSignatures.twoEighth, "\"", FontLoader.largeFont,GlyphRegistry.primaryEighthGlyph);
		halfRest = new HalfRest(TimeSignatures.threeEighth, "i", FontLoader.largeFont,GlyphRegistry.primaryEighthGlyph);
		eighthRest = new EighthRest(TimeSignatures.sixEighth, "0", FontLoader.largeFont,GlyphRegistry.primaryEighthGlyph);
		sixteenthRest = new SixteenthRest(TimeSignatures.nineEighth, "9", FontLoader.largeFont,GlyphRegistry.primaryEighthGlyph);

		glyphs = new ArrayList<DurationGlyph>();
		glyphs.add(quarterRest); glyphs.add(halfNote); glyphs.add(quarterNote); glyphs.add(sixteenthNote);
		glyphs.add(wholeNote); glyphs.add(eighthNote); glyphs.add(halfRest); glyphs.add(eighthRest); glyphs.add(sixteenthRest);

	}
}
