/*
 * Checks that the general settings frame acts on the score at once. The Roman numeral box toggles
 * chord labels between letter names and degrees. The shared colour chooser recolours the tone kind
 * whose button is selected, chord tones at first.
 */
package jniz.gui.frames;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

import app.ui.panel.PanelsController;
import app.ui.panel.StaffPanel;
import jniz.TestApp;
import jniz.rules.Scores;
import jniz.state.AppState;

public class NonHarmonicFrameTest {

	@Test
	public void romanNumeralsAndToneColoursTakeEffect() throws Exception {
		Scores.start("C5 G4 E4 C3; C5 A4 F4 F3; F5 B4 D4 G3; E5 C5 C4 C3");
		NonHarmonicFrame frame = RuleSettingsFrameTest.openSetting("General settings", NonHarmonicFrame.class);
		RuleSettingsFrameTest.click(frame, "Roman numeral notation");
		// The four chords read as degrees once checked, and as letter names again when unchecked.
		assertEquals("I IV V7 I", Scores.labels());
		RuleSettingsFrameTest.click(frame, "Roman numeral notation");
		assertEquals("C F G7 C", Scores.labels());

		// the chord-tone button is chosen first; the colour picked is the one chord tones get
		Color green = new Color(0, 128, 0);
		TestApp.onEdt(() -> frame.colorChooser.setColor(green));
		assertEquals(green, AppState.colorBlack);
		// The chord-tone colour also reaches the first staff panel's highlight.
		assertEquals(green, ((StaffPanel) PanelsController.itemPanels.get(0)).highlightColor);

		// the passing-tone button makes the chooser colour passing tones
		Color blue = new Color(0, 0, 200);
		RuleSettingsFrameTest.click(frame, "Passing tone");
		TestApp.onEdt(() -> frame.colorChooser.setColor(blue));
		assertEquals(blue, jniz.e.e.nonharmonic.NonHarmonicTones.passingTone.color);
		// Switching buttons leaves the chord-tone colour as it was.
		assertEquals(green, AppState.colorBlack);
		TestApp.onEdt(frame::dispose);
	}
}
