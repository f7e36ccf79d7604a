/*
 * Separate PrimaryGlyph type that GlyphRegistry builds around thirtySecondNoteDottedA, drawn with
 * the character T.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryDottedThirtySecondGlyph extends PrimaryGlyph {
    public PrimaryDottedThirtySecondGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
