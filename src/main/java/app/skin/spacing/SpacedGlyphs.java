package app.skin.spacing;

import java.util.ArrayList;

import jniz.fonts.FontLoader;
import jniz.o.accidental.Accidentals;

public class SpacedGlyphs {

    public static ArrayList<SpacedGlyph> glyphs;

    public static ShortGlyph shortGlyph;
    public static TrailGlyph trailGlyph;
    public static SquareGlyph squareGlyph;
    public static BlankGlyph blankGlyph;
    public static NarrowGlyph narrowGlyph;
    public static LeadGlyph leadGlyph;

    /**
     * Each call builds a fresh list and fresh glyphs and reassigns the static fields. References
     * taken earlier keep the old objects.
     */
    public SpacedGlyphs() {

        glyphs = new ArrayList<SpacedGlyph>();

        // accidentalSymbols must hold at least five entries, because indices 0 to 4 are used, one
        // per non-blank glyph.
        shortGlyph = new ShortGlyph(Accidentals.sharp, FontLoader.accidentalSymbols[3], FontLoader.largeNoteFont, 13, 11);
        glyphs.add(shortGlyph);

        trailGlyph = new TrailGlyph(Accidentals.doubleSharp, FontLoader.accidentalSymbols[4], FontLoader.largeNoteFont, 17, 12);
        glyphs.add(trailGlyph);

        squareGlyph = new SquareGlyph(Accidentals.natural, FontLoader.accidentalSymbols[2], FontLoader.largeNoteFont, 13, 13);
        glyphs.add(squareGlyph);

        // The no-accident entry has an empty string and zero gaps in both directions.
        blankGlyph = new BlankGlyph(Accidentals.noAccident, "", FontLoader.largeNoteFont, 0, 0);
        glyphs.add(blankGlyph);

        narrowGlyph = new NarrowGlyph(Accidentals.flat, FontLoader.accidentalSymbols[1], FontLoader.largeNoteFont, 12, 13);
        glyphs.add(narrowGlyph);

        leadGlyph = new LeadGlyph(Accidentals.doubleFlat, FontLoader.accidentalSymbols[0], FontLoader.largeNoteFont, 17, 13);
        glyphs.add(leadGlyph);

    }
}
