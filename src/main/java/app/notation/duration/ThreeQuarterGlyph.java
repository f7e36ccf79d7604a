/*
 * Forwards every argument unchanged to DurationGlyph; Durations builds it from
 * TimeSignatures.threeQuarter with the quarter glyph.
 */
package app.notation.duration;

import java.awt.Font;

import jniz.decorator.Component;
import app.skin.glyph.BaseGlyph;

public class ThreeQuarterGlyph extends DurationGlyph {

	public ThreeQuarterGlyph(Component absDecorator, String charToDraw, Font font,BaseGlyph durationDecorator) {
		super(absDecorator, charToDraw, font,durationDecorator);
	}
}
