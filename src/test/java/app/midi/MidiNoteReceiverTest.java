/*
 * Feeds MidiNoteReceiver ShortMessages as a MIDI device thread would, after choosing its device in
 * the MIDI keyboard menu and putting the cursor on the soprano's first cell. Each test then reads
 * the soprano's ranges and the PlaybackState cursor. The tests expect an accepted key to enter a
 * note at the cursor and move it one column on, and expect note-offs, keys outside the column's
 * key and messages from another device to enter nothing.
 */
package app.midi;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.ShortMessage;
import javax.swing.JMenuItem;

import org.junit.Before;
import org.junit.Test;

import app.score.menu.popup.PopupMenuFactory;
import app.score.menu.popup.TonalityMenu;
import app.ui.panel.ItemCell;
import app.ui.panel.PanelsController;
import app.ui.panel.UndoRedoPanel;
import jniz.TestApp;
import jniz.gui.frames.MainFrame;
import jniz.items.ItemsController;
import jniz.state.AppState;

public class MidiNoteReceiverTest {

	MidiNoteReceiver keyboard;

	/** A MIDI message as a device thread delivers it, then lets the event thread catch up. */
	static void send(MidiNoteReceiver r, int command, int note, int velocity) throws Exception {
		// -1 is the javax.sound.midi timestamp for "none"; the empty task on the event thread lets
		// the work the receiver queued there run before the test asserts.
		r.send(new ShortMessage(command, 0, note, velocity), -1);
		TestApp.onEdt(() -> {
		});
	}

	/** Ranges of the soprano, tick by tick. */
	static List<Integer> soprano() {
		List<Integer> s = new ArrayList<Integer>();
		// Items run one per voice per tick with the soprano first, so steps of the voice count
		// from 0 pick the soprano: indices 0, 4, 8 with four voices.
		for (int i = 0; i < ItemsController.items.size(); i += AppState.voices.size())
			s.add(ItemsController.items.get(i).range);
		return s;
	}

	/** Chooses a keyboard in the Keyboard menu, selects the soprano stave and puts the cursor on its first cell. */
	@Before
	public void chooseKeyboardAndCursor() throws Exception {
		TestApp.start();
		JMenuItem item = MusicPlayerTest.menuItem("MIDI keyboard", "Real Time Sequencer");
		MusicPlayerTest.click(item);
		assertEquals(Color.BLUE, item.getForeground());
		// Built with the chosen item's text, so this receiver counts as the chosen keyboard; the
		// one named "Gervill" below does not.
		keyboard = new MidiNoteReceiver(item.getText());
		TestApp.onEdt(() -> {
			// Clicking the first ItemCell selects stave 0, which the next assert checks.
			ItemCell cell = (ItemCell) MainFrame.scoreView.leftPanel.panels.stream().filter(p -> p instanceof ItemCell).findFirst().get();
			cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals(0, PlaybackState.staveIndex);
		TestApp.clickNote(0, 0, 35);
		assertEquals(0, PlaybackState.noteIndex);
	}

	@Test
	public void keysEnterOneNoteEachAtTheCursorWhichMovesOn() throws Exception {
		// Only two keys enter notes: 60 puts range 35 (middle C) at column 0, and 62 puts range 36
		// at column 1. The NOTE_OFF, the NOTE_ON with velocity 0 (a note-off in MIDI), the refused
		// C# and the other device's key add nothing.
		send(keyboard, ShortMessage.NOTE_ON, 60, 90);
		send(keyboard, ShortMessage.NOTE_OFF, 60, 64);
		send(keyboard, ShortMessage.NOTE_ON, 60, 0);
		send(keyboard, ShortMessage.NOTE_ON, 61, 90); // C#, outside C major: refused
		send(new MidiNoteReceiver("Gervill"), ShortMessage.NOTE_ON, 64, 90); // not the chosen keyboard
		send(keyboard, ShortMessage.NOTE_ON, 62, 90);
		assertEquals(List.of(35, 36), soprano());
		// The cursor ends on column 2: measure 2, and note index two columns of voices on, 8 with
		// four voices.
		assertEquals(2, PlaybackState.measureIndex);
		assertEquals(2 * AppState.voices.size(), PlaybackState.noteIndex);
		assertEquals(Color.LIGHT_GRAY, PanelsController.itemPanels.get(PlaybackState.noteIndex).getBackground());
	}

	@Test
	public void onAScrolledPageAKeyIsCheckedAgainstTheKeyOfItsOwnColumn() throws Exception {
		for (int note : new int[] { 60, 62, 64 })
			send(keyboard, ShortMessage.NOTE_ON, note, 90);
		// Choosing one sharp with selectedIndex 2 makes G major start at the third tick, so F# is
		// refused before it and accepted from it.
		TonalityMenu.selectedIndex = 2;
		MusicPlayerTest.click(PopupMenuFactory.keyPopup.sharp1Item); // G major from the third tick
		TestApp.onEdt(() -> {
			// Two wheel steps scroll the page by two ticks, so screen column 0 now shows tick 2
			// (currentIndex 2).
			for (int i = 0; i < 2; i++) {
				MouseWheelEvent down = new MouseWheelEvent(PanelsController.itemPanels.get(0), MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
						MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1);
				PanelsController.itemPanels.get(0).dispatchEvent(down);
			}
		});
		assertEquals(2, AppState.currentIndex);
		TestApp.clickNote(0, 0, 35); // the third tick
		// Checked against tick 2's own G major, not the C major of screen column 0: F# enters
		// range 38 over the E at tick 2, and the second F# fills tick 3.
		send(keyboard, ShortMessage.NOTE_ON, 66, 90); // F#, in G major
		send(keyboard, ShortMessage.NOTE_ON, 66, 90); // a new tick after it
		assertEquals(List.of(35, 36, 38, 38), soprano());
	}

	@Test
	public void afterAnUndoTheCursorPastTheLastTickStillEntersANote() throws Exception {
		for (int note : new int[] { 60, 62, 64 })
			send(keyboard, ShortMessage.NOTE_ON, note, 90);
		// Two undos remove the D and E but leave the cursor three columns on.
		TestApp.onEdt(() -> {
			UndoRedoPanel.undoButton.doClick();
			UndoRedoPanel.undoButton.doClick();
		});
		assertEquals(List.of(35), soprano());
		// The G (range 39) lands right after the one remaining tick, not at the cursor's column 3.
		send(keyboard, ShortMessage.NOTE_ON, 67, 90); // the cursor stayed three columns on
		assertEquals(List.of(35, 39), soprano());
	}
}
