/*
 * SpacedGlyph type that SpacedGlyphs builds for noAccident with an empty string and zero gaps.
 */
package app.skin.spacing;

import java.awt.Font;

import jniz.decorator.Component;

public class BlankGlyph extends SpacedGlyph {
    public BlankGlyph(Component absDecorator, String charToDraw, Font font, int gapX, int gapY) {

        super(absDecorator, charToDraw, font, gapX, gapY);

    }
}
