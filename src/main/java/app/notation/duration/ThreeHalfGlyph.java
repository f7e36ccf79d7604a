/*
 * Forwards every argument unchanged to DurationGlyph; Durations builds it from
 * TimeSignatures.threeHalf with the half glyph.
 */
package app.notation.duration;

import java.awt.Font;

import jniz.decorator.Component;
import app.skin.glyph.BaseGlyph;

public class ThreeHalfGlyph extends DurationGlyph {

	public ThreeHalfGlyph(Component absDecorator, String charToDraw, Font font,BaseGlyph durationDecorator) {
		super(absDecorator, charToDraw, font,durationDecorator);
	}
}
