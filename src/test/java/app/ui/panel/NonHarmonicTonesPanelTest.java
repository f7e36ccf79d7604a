package app.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jniz.TestApp;
import jniz.e.e.nonharmonic.NonHarmonicTones;
import jniz.gui.frames.MainFrame;
import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.rules.Scores;
import jniz.state.AppState;

public class NonHarmonicTonesPanelTest {

	/** Clicks left of the soprano head of column 1, then the given choice and OK. */
	static void choose(StaffPanel cell, String choice, boolean preselected) throws Exception {
		TestApp.onEdt(() -> {
			TestApp.click(cell, 4, cell.getYAxis(), 1);
			assertTrue(MainFrame.annotationLayer.isVisible());
			assertEquals(preselected, Scores.button(MainFrame.annotationLayer, choice).isSelected());
			Scores.button(MainFrame.annotationLayer, choice).doClick();
			Scores.button(MainFrame.annotationLayer, "OK").doClick();
		});
	}

	@Test
	public void choosingAToneMarksTheNote() throws Exception {
		// the soprano passes from C to E over a held bass C
		Scores.start("C5 _ _ C3/2; D5 _ _ _; E5 _ _ C3");
		StaffPanel cell = (StaffPanel) PanelsController.itemPanels.get(4);
		Item note = ItemsController.items.get(4);
		// found by the passing-tone rule, not confirmed yet
		assertEquals(NonHarmonicTones.passingTone, note.nonChordTone);
		assertEquals(AppState.colorOrange, cell.highlightColor);
		assertEquals("C ? C", Scores.labels());

		choose(cell, "Passing tone", true);
		assertTrue(note.locked);
		assertEquals(NonHarmonicTones.passingTone, note.nonChordTone);
		assertEquals(NonHarmonicTones.passingTone.color, cell.highlightColor);
		assertEquals("C C C", Scores.labels());

		choose(cell, "Chord tone", false);
		assertNull(note.nonChordTone);
		assertTrue(note.locked);
		assertEquals(AppState.colorBlack, cell.highlightColor);
		assertEquals("C D7 C", Scores.labels());
	}

	@Test
	public void afterScrollingTheVoicesTheChoiceMarksTheNoteClicked() throws Exception {
		// the alto passes from C to E over a held bass C; the top row then shows the alto
		Scores.start("_ C5 _ C3/2; _ D5 _ _; _ E5 _ C3");
		ItemErrorsPanelTest.scrollVoices();
		Item note = ItemsController.items.get(5);
		choose((StaffPanel) PanelsController.itemPanels.get(4), "Passing tone", true);
		assertTrue(note.locked);
		assertEquals(NonHarmonicTones.passingTone, note.nonChordTone);
		assertEquals(false, ItemsController.items.get(4).locked);
	}
}
