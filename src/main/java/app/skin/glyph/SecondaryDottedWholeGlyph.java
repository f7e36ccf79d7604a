/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around wholeNoteDottedB, drawn with
 * character 1.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryDottedWholeGlyph extends SecondaryGlyph {
    public SecondaryDottedWholeGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
