/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around thirtySecondNoteSimpleB, drawn
 * with character 6.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryThirtySecondGlyph extends SecondaryGlyph {
    public SecondaryThirtySecondGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
