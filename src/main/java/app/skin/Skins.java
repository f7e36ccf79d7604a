/*
 * Holds the program's shared skin objects in static fields that stay null until the first
 * constructor call and are replaced by each later one, in the order clefs, glyphs, durations, then
 * spaced glyphs.
 */
package app.skin;

import app.notation.clef.Clefs;
import app.notation.duration.Durations;
import app.skin.glyph.GlyphRegistry;
import app.skin.spacing.SpacedGlyphs;

public class Skins {

    public static Clefs clefs;

    public static GlyphRegistry glyphRegistry;

    public static Durations timeSignatureGlyphs;

    public static SpacedGlyphs spacedGlyphs;

    // Creating an instance (re)builds the shared static registries.
    public Skins() {

        clefs = new Clefs();

        glyphRegistry = new GlyphRegistry();

        timeSignatureGlyphs = new Durations();

        spacedGlyphs = new SpacedGlyphs();

    }

}
