/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around thirtySecondNoteDottedB, drawn
 * with the character 6.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryDottedThirtySecondGlyph extends SecondaryGlyph {
    public SecondaryDottedThirtySecondGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
