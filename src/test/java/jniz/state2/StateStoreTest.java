/*
 * Tests undo and redo through the panel buttons by comparing ProjectStorageTest.score() snapshots.
 * keep() appends the current score to states, so in the walk test states[n] is the score after n
 * edits. undo() and redo() click and snapshot in one event dispatch thread task, so the snapshot
 * sees the result of the click. The redo states are dropped when a new edit follows an undo, and
 * the oldest state is dropped when the store is full.
 */
package jniz.state2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.skin.glyph.GlyphRegistry;
import app.skin.spacing.SpacedGlyphs;
import app.ui.panel.UndoRedoPanel;
import jniz.TestApp;
import jniz.persistence.ProjectStorageTest;

public class StateStoreTest {

	/**
	 * This list is shared by all tests and cleared at the start of the walk test. The order of the
	 * keep() calls fixes the indexes used in the assertions.
	 */
	static final List<String> states = new ArrayList<String>();

	static void keep() throws Exception {
		TestApp.onEdt(() -> states.add(ProjectStorageTest.score()));
	}

	static String undo() throws Exception {
		// A lambda can only capture effectively final locals, so a one-element array carries the
		// snapshot out.
		String[] s = new String[1];
		TestApp.onEdt(() -> {
			UndoRedoPanel.undoButton.doClick();
			s[0] = ProjectStorageTest.score();
		});
		return s[0];
	}

	static String redo() throws Exception {
		String[] s = new String[1];
		TestApp.onEdt(() -> {
			UndoRedoPanel.redoButton.doClick();
			s[0] = ProjectStorageTest.score();
		});
		return s[0];
	}

	static String meter() {
		// This is the label of the first time signature: "4:4" after start, or "3:4" after the
		// three-quarter item.
		return ((music.meter.TimeSignature) jniz.state.AppState.timeSignatures.get(0).getDecorator()).label;
	}

	@Test
	public void undoAndRedoGiveBackTheTimeSignature() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> app.score.menu.popup.PopupMenuFactory.timeSignaturePopup.threeQuarterItem.doClick()); // 3/4
		TestApp.clickNote(0, 0, 40);
		// One undo after the click gives 4:4, and redo gives 3:4, so the meter travels with the
		// undo states.
		undo();
		TestApp.onEdt(() -> assertEquals("4:4", meter()));
		redo();
		TestApp.onEdt(() -> assertEquals("3:4", meter()));
	}

	@Test
	public void undoAndRedoWalkThroughSeveralEdits() throws Exception {
		states.clear();
		TestApp.start();
		keep();
		TestApp.clickNote(0, 0, 40);
		keep();
		TestApp.clickNote(0, 1, 38);
		keep();
		TestApp.setDuration(GlyphRegistry.primaryEighthGlyph, SpacedGlyphs.noAccidentGlyph, false);
		TestApp.clickNote(1, 0, 41);
		keep();
		// a dotted quarter over the first two ticks
		TestApp.setDuration(GlyphRegistry.primaryQuarterGlyph, SpacedGlyphs.noAccidentGlyph, true);
		TestApp.clickNote(0, 0, 40);
		keep();
		// The dotted quarter over the first two ticks replaces the first item, so the snapshot
		// starts with duration id 14.
		assertTrue(states.get(4).startsWith("14/"));

		assertEquals(states.get(3), undo());
		assertEquals(states.get(2), undo());
		assertEquals(states.get(1), undo());
		assertEquals(states.get(2), redo());
		assertEquals(states.get(3), redo());
		assertEquals(states.get(4), redo());
		// nothing further to redo
		assertEquals(states.get(4), redo());

		// a new edit after an undo drops the redo states
		undo();
		TestApp.setDuration(GlyphRegistry.primaryQuarterGlyph, SpacedGlyphs.noAccidentGlyph, false);
		TestApp.clickNote(0, 2, 33);
		keep();
		// The redo states were dropped, so redo stays on the new state 5.
		assertEquals(states.get(5), redo());
		assertEquals(states.get(3), undo());

		// only five states are kept (1, 2, 3, 6, 7): a full store drops the oldest
		TestApp.clickNote(0, 3, 29);
		keep();
		TestApp.clickNote(2, 0, 40);
		keep();
		assertEquals(states.get(6), undo());
		assertEquals(states.get(3), undo());
		assertEquals(states.get(2), undo());
		assertEquals(states.get(1), undo());
		// A further undo stays on state 1, so the starting state 0 was dropped to make room.
		assertEquals(states.get(1), undo());
	}
}
