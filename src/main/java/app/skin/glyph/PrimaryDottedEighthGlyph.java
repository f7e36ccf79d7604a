/*
 * Separate PrimaryGlyph type that GlyphRegistry builds around eighthNoteDottedA, drawn with
 * character C.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryDottedEighthGlyph extends PrimaryGlyph {
    public PrimaryDottedEighthGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
