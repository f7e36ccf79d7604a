/*
 * Separate PrimaryGlyph type that GlyphRegistry builds around wholeNoteDottedA, drawn with
 * character r.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryDottedWholeGlyph extends PrimaryGlyph {
    public PrimaryDottedWholeGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
