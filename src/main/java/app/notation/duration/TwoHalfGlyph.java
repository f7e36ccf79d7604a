/*
 * Forwards every argument unchanged to DurationGlyph; Durations builds it from
 * TimeSignatures.twoHalf with the half glyph.
 */
package app.notation.duration;

import java.awt.Font;

import jniz.decorator.Component;
import app.skin.glyph.BaseGlyph;

public class TwoHalfGlyph extends DurationGlyph {
	
	public TwoHalfGlyph(Component absDecorator, String charToDraw, Font font,BaseGlyph durationDecorator) {
		super(absDecorator, charToDraw, font,durationDecorator);
	}
}
