/*
 * Tests the rule-checking settings frame. Each box turns its rule off and back on, and a group box
 * turns off the rules it covers. A reopened frame shows the rules as they stand, and Select all
 * clicked twice brings the rules back. The helpers click on the event thread, then openSetting
 * scans every frame for the one opened.
 */
package jniz.gui.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.util.List;

import org.junit.Test;

import app.ui.panel.PanelsController;
import app.ui.panel.StaffPanel;
import garnotor.SeventhPreparationRule;
import jniz.TestApp;
import jniz.rules.Scores;
import jniz.window.MainWindow;
import velsatix.SuccessiveFifthsRule;
import velsatix.SuccessiveOctavesRule;

public class RuleSettingsFrameTest {

	/** Chooses Settings › item and returns the frame it opened. */
	static <T extends Frame> T openSetting(String item, Class<T> type) throws Exception {
		TestApp.onEdt(() -> Scores.button(MainWindow.frame.getJMenuBar(), item).doClick());
		T found = null;
		for (Frame frame : Frame.getFrames()) {
			// Keeps the last showing frame of the type in Frame.getFrames order; the result is
			// null when none is showing.
			found = type.isInstance(frame) && frame.isShowing() ? type.cast(frame) : found;
		}
		return found;
	}

	/**
	 * Clicks the button with this text anywhere inside the container, on the event thread.
	 */
	static void click(Container frame, String box) throws Exception {
		TestApp.onEdt(() -> Scores.button(frame, box).doClick());
	}

	@Test
	public void eachBoxTurnsItsCheckingOnAndOff() throws Exception {
		// parallel octaves and fifths, then an unprepared seventh on D
		Scores.start("C5 E4 G3 C3; D5 F4 A3 D3; C5 F4 A3 D3");
		RuleSettingsFrame frame = openSetting("Rules to check...", RuleSettingsFrame.class);
		// Flags read tick:voice: tenor and bass of chords 0 and 1 move in fifths.
		assertEquals(List.of("0:2 0:3 1:2 1:3"), Scores.flags(SuccessiveFifthsRule.class));

		click(frame, "Parallel fifths");
		assertEquals(List.of(), Scores.flags(SuccessiveFifthsRule.class));
		// Octaves stay flagged, since only the fifths box was turned off.
		assertEquals(1, Scores.flags(SuccessiveOctavesRule.class).size());
		assertFalse(((StaffPanel) PanelsController.itemPanels.get(2)).selected);
		click(frame, "Parallel fifths");
		assertEquals(1, Scores.flags(SuccessiveFifthsRule.class).size());

		// All intervals clears both fifths and octaves and unchecks their boxes, while the
		// preparation rule still flags.
		click(frame, "All intervals");
		assertEquals(List.of(), Scores.flags(SuccessiveFifthsRule.class));
		assertEquals(List.of(), Scores.flags(SuccessiveOctavesRule.class));
		assertFalse(Scores.button(frame, "Parallel octaves").isSelected());
		assertEquals(1, Scores.flags(SeventhPreparationRule.class).size());
		click(frame, "All preparations");
		assertEquals(List.of(), Scores.flags(SeventhPreparationRule.class));

		// opened again, the frame shows the rules as they are and leaves them off
		TestApp.onEdt(frame::dispose);
		RuleSettingsFrame again = openSetting("Rules to check...", RuleSettingsFrame.class);
		assertFalse(Scores.button(again, "Parallel fifths").isSelected());
		// Reopening the frame does not turn the rule back on.
		assertEquals(List.of(), Scores.flags(SuccessiveFifthsRule.class));

		// After two clicks the seventh-preparation box is checked, and both the fifths and
		// preparation rules flag again.
		click(again, "Select all");
		click(again, "Select all");
		assertTrue(Scores.button(again, "Seventh preparation").isSelected());
		assertEquals(1, Scores.flags(SuccessiveFifthsRule.class).size());
		assertEquals(1, Scores.flags(SeventhPreparationRule.class).size());
		TestApp.onEdt(again::dispose);
	}
}
