/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around wholeNoteSimpleB, drawn with
 * character 1.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryWholeGlyph extends SecondaryGlyph {
    public SecondaryWholeGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
