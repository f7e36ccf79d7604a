/*
 * Separate PrimaryGlyph type that GlyphRegistry builds around eighthNoteSimpleA, drawn with
 * character C.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryEighthGlyph extends PrimaryGlyph {
    public PrimaryEighthGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
