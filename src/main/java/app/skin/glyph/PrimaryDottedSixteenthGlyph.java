/*
 * Separate PrimaryGlyph type that GlyphRegistry builds around sixteenthNoteDottedA, drawn with
 * character D.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryDottedSixteenthGlyph extends PrimaryGlyph {
    public PrimaryDottedSixteenthGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
