/*
 * Forwards every argument unchanged to DurationGlyph; Durations builds it from
 * TimeSignatures.twoEighth with the eighth glyph.
 */
package app.notation.duration;

import java.awt.Font;

import jniz.decorator.Component;
import app.skin.glyph.BaseGlyph;

public class TwoEighthGlyph extends DurationGlyph {

	public TwoEighthGlyph(Component absDecorator, String charToDraw, Font font,BaseGlyph durationDecorator) {
		super(absDecorator, charToDraw, font,durationDecorator);
	}
}
