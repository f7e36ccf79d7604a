/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around eighthNoteSimpleB, drawn with
 * character 4.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryEighthGlyph extends SecondaryGlyph {
    public SecondaryEighthGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
