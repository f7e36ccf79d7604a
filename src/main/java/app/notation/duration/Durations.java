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

	public static TwoHalfGlyph twoHalf;
	public static TwoQuarterGlyph twoQuarter;
	public static ThreeHalfGlyph threeHalf;
	public static ThreeQuarterGlyph threeQuarter;

	public static FourQuarterGlyph fourQuarter;
	public static TwoEighthGlyph twoEighth;
	public static ThreeEighthGlyph threeEighth;
	public static SixEighthGlyph sixEighth;
	public static NineEighthGlyph nineEighth;

	/**
	 * Each construction rebuilds every static duration glyph. Each one wraps a TimeSignatures
	 * component and takes a GlyphRegistry glyph as beat unit: the half for the x/2 meters, the
	 * quarter for x/4, the eighth for x/8.
	 */
	public Durations() {
		twoHalf = new TwoHalfGlyph(TimeSignatures.twoHalf, "e", FontLoader.largeFont,GlyphRegistry.primaryHalfGlyph);
		twoQuarter = new TwoQuarterGlyph(TimeSignatures.twoQuarter, "'", FontLoader.largeFont,GlyphRegistry.primaryQuarterGlyph);
		threeHalf = new ThreeHalfGlyph(TimeSignatures.threeHalf, "E", FontLoader.largeFont,GlyphRegistry.primaryHalfGlyph);
		threeQuarter= new ThreeQuarterGlyph(TimeSignatures.threeQuarter, "I", FontLoader.largeFont,GlyphRegistry.primaryQuarterGlyph);

		fourQuarter = new FourQuarterGlyph(TimeSignatures.fourQuarter, "8", FontLoader.largeFont,GlyphRegistry.primaryQuarterGlyph);
		twoEighth = new TwoEighthGlyph(TimeSignatures.twoEighth, "\"", FontLoader.largeFont,GlyphRegistry.primaryEighthGlyph);
		threeEighth = new ThreeEighthGlyph(TimeSignatures.threeEighth, "i", FontLoader.largeFont,GlyphRegistry.primaryEighthGlyph);
		sixEighth = new SixEighthGlyph(TimeSignatures.sixEighth, "0", FontLoader.largeFont,GlyphRegistry.primaryEighthGlyph);
		nineEighth = new NineEighthGlyph(TimeSignatures.nineEighth, "9", FontLoader.largeFont,GlyphRegistry.primaryEighthGlyph);

		glyphs = new ArrayList<DurationGlyph>();
		glyphs.add(fourQuarter); glyphs.add(twoHalf); glyphs.add(twoQuarter); glyphs.add(threeHalf);
		glyphs.add(threeQuarter); glyphs.add(twoEighth); glyphs.add(threeEighth); glyphs.add(sixEighth); glyphs.add(nineEighth);

	}
}
