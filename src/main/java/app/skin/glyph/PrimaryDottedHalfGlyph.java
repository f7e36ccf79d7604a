/*
 * Separate PrimaryGlyph type that GlyphRegistry builds around halfNoteDottedA, drawn with
 * character B.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryDottedHalfGlyph extends PrimaryGlyph {
    public PrimaryDottedHalfGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
