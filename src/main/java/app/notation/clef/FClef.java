/*
 * A Clef subtype with no added state that forwards every argument unchanged; Clefs builds the F
 * clef from it.
 */
package app.notation.clef;

import java.awt.Font;

import jniz.decorator.Component;

public class FClef extends Clef {

	public FClef(Component absDecorator, String charToDraw, Font font, int gap, int[] sharpsYaxis, int[] flatsYaxis,
			String mxmlChar, int mxmlLine) {
		super(absDecorator, charToDraw, font, gap, sharpsYaxis, flatsYaxis, mxmlChar,mxmlLine);
	}

}
