/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around quarterNoteDottedB, drawn with
 * character 3.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryDottedQuarterGlyph extends SecondaryGlyph {
    public SecondaryDottedQuarterGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
