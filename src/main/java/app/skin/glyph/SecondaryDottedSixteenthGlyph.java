/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around sixteenthNoteDottedB, drawn with
 * the character 5.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryDottedSixteenthGlyph extends SecondaryGlyph {
    public SecondaryDottedSixteenthGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
