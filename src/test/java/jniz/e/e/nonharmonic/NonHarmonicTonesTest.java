package jniz.e.e.nonharmonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import jniz.TestApp;
import jniz.items.ItemsController;
import jniz.nonchord.NonChordTone;
import jniz.rules.Scores;

public class NonHarmonicTonesTest {

	/** The kind of tone found for the soprano of the second chord, or null for a chord tone. */
	static String middleSoprano(String score) throws Exception {
		Scores.start(score);
		NonChordTone tone = ItemsController.items.get(4).nonChordTone;
		return tone == null ? null : tone.label;
	}

	@Test
	public void eachRuleFindsItsToneAndALeapingChordToneIsNone() throws Exception {
		assertEquals("broderie", middleSoprano("E5/8 _ _ C3; F5/8 _ _ _; E5 _ _ C3"));
		assertEquals("passing", middleSoprano("E5/8 _ _ C3; F5/8 _ _ _; G5 _ _ C3"));
		assertEquals("appoggiature", middleSoprano("E5/8 _ _ C3; A5/8 _ _ _; G5 _ _ C3"));
		assertNull(middleSoprano("E5/8 _ _ C3; G5/8 _ _ _; C6 _ _ C3"));
		// the alto's quarter under the soprano's longer half, tenor and bass in eighths
		Scores.start("C5 E4 G3 C3; G5/2 _ _ _");
		Scores.enter("_; _ F4 _ _");
		Scores.enter("_; _ _ G3/8 C3/8");
		Scores.enter("_; _; _; _ G4 _ _");
		NonChordTone alto = ItemsController.items.get(5).nonChordTone;
		assertEquals("passing", alto == null ? null : alto.label);
		// a quarter under a held half bass: found until the non-harmonic boxes are turned off
		assertEquals("passing", middleSoprano("C5 _ _ C3/2; D5 _ _ _; E5 _ _ C3"));
		TestApp.onEdt(() -> {
			NonHarmonicTones.setEnabled(false);
			harmony.chord.ChordList.rebuildRange(0, 3);
		});
		assertNull(ItemsController.items.get(4).nonChordTone);
	}
}
