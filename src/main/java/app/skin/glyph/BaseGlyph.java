/*
 * Common base for the duration glyphs; it adds nothing to the font decorator beyond passing its
 * three constructor arguments up.
 */
package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;
import app.score.menu.FontDecorator;

public class BaseGlyph extends FontDecorator {
    public BaseGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
