/*
 * Builds one spaced glyph per accidental. Each glyph is tied to its Accidentals constant, a symbol
 * from FontLoader.accidentalSymbols, FontLoader.largeNoteFont and a fixed gap pair. The glyphs are
 * exposed both as static fields and as an ordered list. Each construction replaces the list and
 * the fields, so references taken earlier keep pointing at the previous objects.
 */
package app.skin.spacing;

import java.util.ArrayList;

import jniz.fonts.FontLoader;
import jniz.o.accidental.Accidentals;

public class SpacedGlyphs {

    public static ArrayList<SpacedGlyph> glyphs;

    public static SharpGlyph sharpGlyph;
    public static DoubleSharpGlyph doubleSharpGlyph;
    public static NaturalGlyph naturalGlyph;
    public static BlankGlyph noAccidentGlyph;
    public static FlatGlyph flatGlyph;
    public static DoubleFlatGlyph doubleFlatGlyph;

    public SpacedGlyphs() {

        // A fresh list on every construction keeps repeated Skins setups from stacking duplicates.
        // List order is sharp, double sharp, natural, blank, flat, double flat, so index 3 holds
        // the blank glyph.
        glyphs = new ArrayList<SpacedGlyph>();

        // accidentalSymbols must hold at least five entries, because indices 0 to 4 are used, one
        // per non-blank glyph.
        sharpGlyph = new SharpGlyph(Accidentals.sharp, FontLoader.accidentalSymbols[3], FontLoader.largeNoteFont, 13, 11);
        glyphs.add(sharpGlyph);

        doubleSharpGlyph = new DoubleSharpGlyph(Accidentals.doubleSharp, FontLoader.accidentalSymbols[4], FontLoader.largeNoteFont, 17, 12);
        glyphs.add(doubleSharpGlyph);

        naturalGlyph = new NaturalGlyph(Accidentals.natural, FontLoader.accidentalSymbols[2], FontLoader.largeNoteFont, 13, 13);
        glyphs.add(naturalGlyph);

        // The blank entry needs no symbol index: it draws an empty string with gaps 0 and 0,
        // unlike the doubles at gapX 17 and the singles at 12 or 13.
        noAccidentGlyph = new BlankGlyph(Accidentals.noAccident, "", FontLoader.largeNoteFont, 0, 0);
        glyphs.add(noAccidentGlyph);

        flatGlyph = new FlatGlyph(Accidentals.flat, FontLoader.accidentalSymbols[1], FontLoader.largeNoteFont, 12, 13);
        glyphs.add(flatGlyph);

        doubleFlatGlyph = new DoubleFlatGlyph(Accidentals.doubleFlat, FontLoader.accidentalSymbols[0], FontLoader.largeNoteFont, 17, 13);
        glyphs.add(doubleFlatGlyph);

    }
}
