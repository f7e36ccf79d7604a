/*
 * A font-drawn glyph that also holds a second glyph, which Durations sets to the half, quarter or
 * eighth beat-unit glyph.
 */
package app.notation.duration;

import java.awt.Font;

import jniz.decorator.Component;
import app.skin.glyph.BaseGlyph;
import app.score.menu.FontDecorator;

public class DurationGlyph extends FontDecorator {
public BaseGlyph durationDecorator;

public DurationGlyph(Component absDecorator, String charToDraw, Font font,BaseGlyph durationDecorator) {
	super(absDecorator, charToDraw, font);
	this.durationDecorator=durationDecorator;
}
}
