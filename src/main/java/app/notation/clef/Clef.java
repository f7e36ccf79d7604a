/*
 * A font glyph that also carries clef placement data: a gap, y positions for each sharp and flat,
 * and the mxml symbol and line.
 */
package app.notation.clef;

import java.awt.Font;

import jniz.decorator.Component;
import app.score.menu.FontDecorator;

public class Clef extends FontDecorator {
	public int gap;
	public int[] sharpsYPositions;
	public int[] flatsYPositions;
	public String mxmlSymbol;
	public int mxmlLine;

	public Clef(Component absDecorator, String charToDraw, Font font, int gap, int[] sharpsYaxis, int[] flatsYaxis,
			String mxmlChar, int mxmlLine) {
		super(absDecorator, charToDraw, font);
		this.gap = gap;
		// The arrays are stored by reference, not copied.
		this.sharpsYPositions = sharpsYaxis;
		this.flatsYPositions = flatsYaxis;
		this.mxmlSymbol = mxmlChar;
		this.mxmlLine = mxmlLine;
	}

}
