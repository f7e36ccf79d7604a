/*
 * Font decorator that also carries two integer offsets, gapX and gapY, which are set at
 * construction and are public, so any code may change them afterwards.
 */
package app.skin.spacing;

import java.awt.Font;

import jniz.decorator.Component;
import app.score.menu.FontDecorator;

public class SpacedGlyph extends FontDecorator {

    public int gapX;
    public int gapY;

    public SpacedGlyph(Component absDecorator, String charToDraw, Font font, int gapX, int gapY) {

        super(absDecorator, charToDraw, font);

        this.gapX = gapX;
        this.gapY = gapY;
    }

}
