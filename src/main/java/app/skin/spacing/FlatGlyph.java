/*
 * SpacedGlyph type that SpacedGlyphs builds for flat with accidentalSymbols[1] and gaps 12 and 13.
 */
package app.skin.spacing;

import java.awt.Font;

import jniz.decorator.Component;

public class FlatGlyph extends SpacedGlyph {
    public FlatGlyph(Component absDecorator, String charToDraw, Font font, int gapX, int gapY) {

        super(absDecorator, charToDraw, font, gapX, gapY);

    }
}
