/*
 * PrimaryGlyph type that GlyphRegistry builds around halfNoteSimpleA, drawn with character B.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryHalfGlyph extends PrimaryGlyph {
    public PrimaryHalfGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
