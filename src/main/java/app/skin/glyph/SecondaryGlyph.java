/*
 * Value type of GlyphRegistry's primaryToSecondary map; it adds no behaviour beyond BaseGlyph's
 * constructor.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

public class SecondaryGlyph extends BaseGlyph {
    public SecondaryGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
