package app.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import jniz.TestApp;
import jniz.gui.frames.MainFrame;
import jniz.rules.Scores;
import jniz.state.AppState;

public class ItemErrorsPanelTest {

	static StaffPanel cell(int column, int voice) {
		return (StaffPanel) PanelsController.itemPanels.get(column * AppState.voices.size() + voice);
	}

	static void hover(Component component) {
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
	}

	/** Hovers the note and returns the text of each violation listed for it. */
	static List<String> hoverNote(int column, int voice) throws Exception {
		List<String> errors = new ArrayList<String>();
		TestApp.onEdt(() -> {
			MainFrame.itemErrorsLayer.removeAll();
			hover(cell(column, voice));
			for (Component error : MainFrame.itemErrorsLayer.getComponents()) {
				errors.add(((RuleErrorPanel) error).text);
			}
		});
		return errors;
	}

	/** Moves the pointer onto the violation listed at the given row. */
	static void hoverViolation(int row) throws Exception {
		TestApp.onEdt(() -> hover(MainFrame.itemErrorsLayer.getComponent(row)));
	}

	static void scroll(int columns) throws Exception {
		TestApp.onEdt(() -> {
			for (int i = 0; i < Math.abs(columns); i++) {
				cell(0, 0).dispatchEvent(new MouseWheelEvent(cell(0, 0), MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
						MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, Integer.signum(columns)));
			}
		});
	}

	@Test
	public void hoveringAFlaggedNoteListsItsViolationsAndMarksTheirNotes() throws Exception {
		Scores.start("C5 E4 G3 C3; D5 F4 A3 D3");
		assertEquals(List.of("Parallel octaves between two voices", "Parallel fifths between two voices"), hoverNote(1, 3));
		assertEquals(List.of(), hoverNote(1, 1));

		hoverNote(1, 3);
		hoverViolation(1);
		TestApp.onEdt(() -> {
			assertTrue(MainFrame.overlayLayer.isVisible());
			for (int i = 0; i < 8; i++) {
				assertEquals(i % 4 >= 2, cell(i / 4, i % 4).selected);
			}
		});
		// scrolled by one, the notes of the first chord have no cell to mark
		scroll(1);
		hoverNote(0, 3);
		hoverViolation(1);
		TestApp.onEdt(() -> assertTrue(cell(0, 2).selected));
	}

	/** Scrolls the voices down by one, as the Down key on the score does. */
	static void scrollVoices() throws Exception {
		TestApp.onEdt(() -> MainFrame.scoreView.keyPressed(new java.awt.event.KeyEvent(MainFrame.scoreView,
				java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_DOWN, java.awt.event.KeyEvent.CHAR_UNDEFINED)));
	}

	@Test
	public void afterScrollingTheVoicesHoveringANoteListsItsOwnViolations() throws Exception {
		Scores.start("C5 E4 G3 C3; D5 F4 A3 D3");
		scrollVoices();
		// the top row now shows the alto, which breaks no rule, the third row the bass
		assertEquals(List.of(), hoverNote(1, 0));
		assertEquals(List.of("Parallel octaves between two voices", "Parallel fifths between two voices"), hoverNote(1, 2));
		// the octaves' bass notes are marked in the bass row; the soprano's have no cell
		hoverViolation(0);
		TestApp.onEdt(() -> {
			for (int i = 0; i < 8; i++) {
				assertEquals(i % 4 == 2, cell(i / 4, i % 4).selected);
			}
		});
	}

	@Test
	public void aViolationReachingPastTheLastColumnMarksOnlyVisibleNotes() throws Exception {
		TestApp.start();
		int last = AppState.columnCount - 1;
		Scores.enter("C5 _ _ _" + "; C5 _ _ _".repeat(last - 1));
		// G7 in the last column (entering it scrolls by one), its seventh leaping down to C5 next
		TestApp.clickNote(last, 3, 32);
		TestApp.clickNote(last - 1, 2, 36);
		TestApp.clickNote(last - 1, 1, 41);
		TestApp.clickNote(last - 1, 0, 45);
		TestApp.clickNote(last, 0, 42);
		scroll(-AppState.currentIndex);
		hoverViolation(hoverNote(last, 0).indexOf("Unresolved seventh"));
		TestApp.onEdt(() -> {
			assertTrue(MainFrame.overlayLayer.isVisible());
			assertTrue(cell(last, 0).selected);
			assertFalse(cell(last, 1).selected);
		});
	}
}
