/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around halfNoteDottedB, drawn with
 * character 2.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryDottedHalfGlyph extends SecondaryGlyph {
    public SecondaryDottedHalfGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
