package app.skin.glyph;

import java.awt.Font;

import jniz.decorator.Component;

/**
 * Wraps halfNoteSimpleB in GlyphRegistry and shares its character with the dotted form.
 */
public class PrimaryHalfGlyph extends PrimaryGlyph {
    public PrimaryHalfGlyph(Component absDecorator, String charToDraw, Font font) {
        super(absDecorator, charToDraw, font);
    }
}
