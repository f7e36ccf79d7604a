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
		NonChordTone tone = ItemsController.items.get(4).owner;
		return tone == null ? null : tone.label;
	}

	@Test
	public void eachRuleFindsItsToneAndALeapingChordToneIsNone() throws Exception {
		assertEquals("broderie", middleSoprano("E5/8 _ _ C3; F5/8 _ _ _; E5 _ _ C3"));
		assertEquals("passing", middleSoprano("E5/8 _ _ C3; F5/8 _ _ _; G5 _ _ C3"));
		assertEquals("appoggiature", middleSoprano("E5/8 _ _ C3; A5/8 _ _ _; G5 _ _ C3"));
		assertNull(middleSoprano("E5/8 _ _ C3; G5/8 _ _ _; C6 _ _ C3"));
		// a quarter under a held half bass: found until the non-harmonic boxes are turned off
		assertEquals("passing", middleSoprano("C5 _ _ C3/2; D5 _ _ _; E5 _ _ C3"));
		TestApp.onEdt(() -> {
			NonHarmonicTones.setEnabled(false);
			harmony.chord.ChordList.rebuildRange(0, 3);
		});
		assertNull(ItemsController.items.get(4).owner);
	}
}
