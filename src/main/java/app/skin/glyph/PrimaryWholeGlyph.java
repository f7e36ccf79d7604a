/*
 * PrimaryGlyph type that GlyphRegistry builds around wholeNoteSimpleA, drawn with character r.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryWholeGlyph extends PrimaryGlyph {
    public PrimaryWholeGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
