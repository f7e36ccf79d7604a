/*
 * Key type of GlyphRegistry's primaryToSecondary map; it adds no behaviour beyond BaseGlyph's
 * constructor.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class PrimaryGlyph extends BaseGlyph {
    public PrimaryGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
