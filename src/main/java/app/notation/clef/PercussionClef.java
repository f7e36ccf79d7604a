package app.notation.clef;

import java.awt.Font;

import jniz.decorator.Component;

public class PercussionClef extends Clef {

	/**
	 * Always stores null sharp and flat positions, whatever arrays the caller passes.
	 */
	public PercussionClef(Component absDecorator, String charToDraw, Font font, int gap, int[] sharpsYaxis,
			int[] flatsYaxis, String mxmlChar, int mxmlLine) {
		// the sharp and flat positions passed in are ignored
		super(absDecorator, charToDraw, font, gap, null, null, mxmlChar,mxmlLine);
	}
}
