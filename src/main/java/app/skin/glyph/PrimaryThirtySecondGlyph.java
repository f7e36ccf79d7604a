/*
 * Separate PrimaryGlyph type that GlyphRegistry builds around thirtySecondNoteSimpleA, drawn with
 * character T.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryThirtySecondGlyph extends PrimaryGlyph {
    public PrimaryThirtySecondGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
