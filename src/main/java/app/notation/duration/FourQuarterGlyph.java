/*
 * Forwards every argument unchanged to DurationGlyph; Durations builds it from
 * TimeSignatures.fourQuarter and lists it first.
 */
package app.notation.duration;

import java.awt.Font;

import jniz.decorator.Component;
import app.skin.glyph.BaseGlyph;

public class FourQuarterGlyph extends DurationGlyph {

	public FourQuarterGlyph(Component absDecorator, String charToDraw, Font font,BaseGlyph durationDecorator) {
		super(absDecorator, charToDraw, font,durationDecorator);
	}

}
