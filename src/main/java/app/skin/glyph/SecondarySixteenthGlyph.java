/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around sixteenthNoteSimpleB, drawn with
 * character 5.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondarySixteenthGlyph extends SecondaryGlyph {
    public SecondarySixteenthGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
