package music.meter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.ui.panel.DurationPanel;
import jniz.TestApp;

/** The bar check that accepts or refuses a new note, plain and dotted. */
public class TimeSignatureTest {

	@Test
	public void aNoteMustEndInsideItsBarOrOnTheBarLineAlsoWhenDotted() throws Exception {
		TestApp.start();
		TimeSignature twoFour = (TimeSignature) TimeSignatures.twoQuarter;
		DurationPanel.dotted = false;
		// a quarter after a quarter ends on the bar line; a half after a quarter crosses it
		assertTrue(twoFour.isAlignedSpan(1, 4, 1, 4));
		assertFalse(twoFour.isAlignedSpan(1, 4, 1, 2));
		// the dot makes a quarter last 3/8: it fits at the start, not after a quarter
		DurationPanel.dotted = true;
		assertTrue(twoFour.isAlignedSpan(0, 0, 1, 4));
		assertFalse(twoFour.isAlignedSpan(1, 4, 1, 4));
		assertTrue(twoFour.isAlignedSpan(1, 8, 1, 4));
		DurationPanel.dotted = false;
	}
}
