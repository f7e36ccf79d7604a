/*
 * SpacedGlyph type that SpacedGlyphs builds for doubleSharp with accidentalSymbols[4] and gaps 17
 * and 12.
 */
package app.skin.spacing;

import java.awt.Font;

import jniz.decorator.Component;

public class DoubleSharpGlyph extends SpacedGlyph {
    public DoubleSharpGlyph(Component absDecorator, String charToDraw, Font font, int gapX, int gapY) {

        super(absDecorator, charToDraw, font, gapX, gapY);

    }
}
