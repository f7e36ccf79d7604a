/*
 * Separate PrimaryGlyph type that GlyphRegistry builds around quarterNoteDottedA, drawn with
 * character N.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryDottedQuarterGlyph extends PrimaryGlyph {
    public PrimaryDottedQuarterGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
