/*
 * Separate PrimaryGlyph type that GlyphRegistry builds around quarterNoteSimpleA, drawn with
 * character N.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryQuarterGlyph extends PrimaryGlyph {
    public PrimaryQuarterGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
