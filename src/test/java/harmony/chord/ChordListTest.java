package harmony.chord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.ui.panel.LabelPanel;
import app.ui.panel.PanelsController;
import jniz.TestApp;
import jniz.gui.frames.MainFrame;
import jniz.rules.Scores;

public class ChordListTest {

	/** Hovers the chord label of the given page column and returns the lines of the analysis shown. */
	static List<String> hoverChord(int column) throws Exception {
		List<String> lines = new ArrayList<String>();
		TestApp.onEdt(() -> {
			Component label = PanelsController.chordPanels.get(column);
			label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_ENTERED, 0, 0, 20, 10, 0, false));
			assertTrue(MainFrame.chordInfoLayer.isVisible());
			for (Component line : MainFrame.chordInfoLayer.getComponents()) {
				lines.add(((LabelPanel) line).text.trim());
			}
		});
		return lines;
	}

	@Test
	public void chordRowNamesEachChordAndHoverShowsItsAnalysis() throws Exception {
		Scores.start("C5 G4 E4 C3; C5 A4 F4 F3; F5 B4 D4 G3; E5 C5 C4 C3; D5 C5 A4 F3");
		assertEquals("C F G7 C D7", Scores.labels());

		List<String> seventh = hoverChord(2);
		assertEquals(List.of("Chord: seventh - root position", "0. root: G (voice: 4)", "1. third: B (voice: 2)",
				"2. fifth: D (voice: 3)", "3. seventh: F (voice: 1)"), seventh);
		// D F A C with F in the bass
		assertEquals("Chord: seventh - first inversion", hoverChord(4).get(0));

		// after scrolling one column the first label belongs to the second chord
		TestApp.onEdt(() -> {
			Component staff = PanelsController.itemPanels.get(0);
			staff.dispatchEvent(new MouseWheelEvent(staff, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
					MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
		});
		assertEquals("F G7 C D7", Scores.labels());
		assertEquals("1. third: A (voice: 2)", hoverChord(0).get(2));
	}
}
