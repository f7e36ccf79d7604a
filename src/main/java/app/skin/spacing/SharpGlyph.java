/*
 * SpacedGlyph type that SpacedGlyphs builds for sharp with accidentalSymbols[3] and gaps 13 and
 * 11.
 */
package app.skin.spacing;

import java.awt.Font;

import jniz.decorator.Component;

public class SharpGlyph extends SpacedGlyph {
    public SharpGlyph(Component absDecorator, String charToDraw, Font font, int gapX, int gapY) {

        super(absDecorator, charToDraw, font, gapX, gapY);

    }
}
