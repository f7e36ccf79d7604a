/*
 * A Clef subtype with no added state that forwards every argument unchanged; Clefs builds the
 * soprano clef from it.
 */
package app.notation.clef;

import java.awt.Font;

import jniz.decorator.Component;

public class SopranoClef extends Clef {

	public SopranoClef(Component absDecorator, String charToDraw, Font font, int gap, int[] sharpsYaxis,
			int[] flatsYaxis, String mxmlChar, int mxmlLine) {
		super(absDecorator, charToDraw, font, gap, sharpsYaxis, flatsYaxis, mxmlChar,mxmlLine);
	}
}
