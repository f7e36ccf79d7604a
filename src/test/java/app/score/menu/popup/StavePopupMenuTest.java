/*
 * Drives the clef cells' stave menu on the event thread: choose opens it on a voice's KeyPanel and
 * clicks the first item whose text starts with a prefix, and openOn opens it and closes it unused.
 * The tests check that an instrument or percussion pick lands on the stave its picker was opened
 * for even after the menu moved to another stave, and that a picker closes after one pick. They
 * also check where new staves appear by clef, that remove and clear act on the chosen stave, and
 * that a stave chosen before a restart is not used after it.
 */
package app.score.menu.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;

import org.junit.Test;

import app.notation.clef.Clefs;
import app.ui.panel.KeyPanel;
import jniz.TestApp;
import jniz.gui.frames.InstrumentPickerFrame;
import jniz.gui.frames.PercussionPickerFrame;
import jniz.gui.frames.MainFrame;
import jniz.items.ItemsController;
import jniz.state.AppState;

/** The stave menu of a clef cell: instrument, new staves, remove and clear. */
public class StavePopupMenuTest {

	/** Opens the stave menu on the clef cell of a voice and picks the item. */
	static void choose(int voice, String text) {
		// A click at (10, 50) on the clef cell opens the stave menu for that voice.
		TestApp.click(TestApp.findAll(MainFrame.scoreView, KeyPanel.class).get(voice), 10, 50, 1);
		assertTrue(PopupMenuFactory.stavePopup.isVisible());
		JMenuItem item = TestApp.findAll(PopupMenuFactory.stavePopup, JMenuItem.class).stream()
				.filter(i -> i.getText().startsWith(text)).findFirst().get();
		// The menu is hidden before doClick, as when a user's click on an item closes it.
		PopupMenuFactory.stavePopup.setVisible(false);
		item.doClick();
	}

	/** Opens the stave menu on the clef cell of a voice and closes it unused. */
	static void openOn(int voice) {
		TestApp.click(TestApp.findAll(MainFrame.scoreView, KeyPanel.class).get(voice), 10, 50, 1);
		PopupMenuFactory.stavePopup.setVisible(false);
	}

	/**
	 * Returns the first showing window of the type, or null once it has been disposed.
	 */
	static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	static List<Object> clefs() {
		return AppState.voices.stream().map(v -> v.clef).collect(Collectors.toList());
	}

	@Test
	public void theStaveMenuSetsInstrumentsAddsRemovesAndClearsStaves() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> {
			TestApp.click(MainFrame.scoreView.middlePanel.panels.stream().filter(p -> p instanceof app.ui.panel.StaffPanel).findFirst().get(), 30, 40, 1);
			choose(0, "0 PIANO");
			// the stave menu opened on another stave meanwhile: the pick still names its own stave
			openOn(1);
			showing(InstrumentPickerFrame.class).selectionList.setSelectedIndex(40);
			assertEquals(40, AppState.voices.get(0).index);
			assertEquals("40 VIOLIN -> Click on me!", TestApp.findAll(MainFrame.scoreView, KeyPanel.class).get(0).getToolTipText());
			// The picker closes itself after one pick.
			assertTrue(showing(InstrumentPickerFrame.class) == null);

			choose(0, "New staff with treble clef");
			choose(0, "New staff with alto clef");
			choose(0, "New staff with bass clef");
			choose(0, "New percussion staff");
			// The new staves appear grouped with the staves of the same clef rather than all at
			// the end, eight staves in all with one item each.
			assertEquals(List.of(Clefs.gClef, Clefs.gClef, Clefs.gClef, Clefs.sopranoClef, Clefs.fClef, Clefs.fClef, Clefs.fClef, Clefs.percussionClef), clefs());
			assertEquals(8, ItemsController.items.size());
			assertEquals(8, TestApp.findAll(MainFrame.scoreView, KeyPanel.class).size());

			// Stave 7 is the new percussion stave; its first menu item starts with "35 ".
			choose(7, "35 ");
			openOn(0);
			showing(PercussionPickerFrame.class).itemList.setSelectedIndex(5);
			assertEquals(5, AppState.voices.get(7).position);
			// Entry 5 of the percussion list is shown with its own number, 40, and the tooltip
			// follows PercussionPickerFrame's "name -> Click on me!" form.
			assertEquals("40 ELECTRIC_SNARE -> Click on me!", TestApp.findAll(MainFrame.scoreView, KeyPanel.class).get(7).getToolTipText());
			assertTrue(showing(PercussionPickerFrame.class) == null);

			// the first stave is the new treble stave, the note sits on the second
			choose(0, "Remove this staff");
			// Removing stave 0 leaves seven; the former second stave, which holds the violin pick
			// and the note, is now first.
			assertEquals(7, AppState.voices.size());
			assertEquals(7, ItemsController.items.size());
			assertEquals(40, AppState.voices.get(0).index);
			assertTrue(ItemsController.items.get(0).range >= 0);
			choose(0, "Clear this staff");
			// Clearing sets the stave's range to -1, meaning no note.
			assertEquals(-1, ItemsController.items.get(0).range);
			assertSame(Clefs.percussionClef, AppState.voices.get(6).clef);
		});
	}

	@Test
	public void aStaveChosenBeforeANewScoreDoesNotCarryOver() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> {
			choose(0, "New staff with bass clef");
			TestApp.click(TestApp.findAll(MainFrame.scoreView, KeyPanel.class).get(4), 10, 50, 1);
			PopupMenuFactory.stavePopup.setVisible(false);
			// The chosen stave is 4, which exists only on this five-stave score.
			assertEquals(4, StavePopupMenu.selectedStave);
		});
		TestApp.start();
		TestApp.onEdt(() -> {
			assertEquals(4, AppState.voices.size());
			choose(3, "Clear this staff");
			// After the restart, clearing stave 3 keeps four staves; a stale stave 4 is not used.
			assertEquals(4, AppState.voices.size());
		});
	}
}
