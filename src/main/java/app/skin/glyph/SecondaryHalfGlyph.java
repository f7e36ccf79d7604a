/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around halfNoteSimpleB, drawn with
 * character 2.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryHalfGlyph extends SecondaryGlyph {
    public SecondaryHalfGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
