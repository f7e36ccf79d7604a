/*
 * Separate PrimaryGlyph type that GlyphRegistry builds around sixteenthNoteSimpleA, drawn with
 * character D.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimarySixteenthGlyph extends PrimaryGlyph {
    public PrimarySixteenthGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
