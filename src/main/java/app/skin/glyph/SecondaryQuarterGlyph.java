/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around quarterNoteSimpleB, drawn with
 * character 3.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryQuarterGlyph extends SecondaryGlyph {
    public SecondaryQuarterGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
