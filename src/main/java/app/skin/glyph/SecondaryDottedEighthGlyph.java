/*
 * Separate SecondaryGlyph type that GlyphRegistry builds around eighthNoteDottedB, drawn with
 * character 4.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryDottedEighthGlyph extends SecondaryGlyph {
    public SecondaryDottedEighthGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
