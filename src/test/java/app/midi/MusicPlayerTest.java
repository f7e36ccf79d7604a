/*
 * Tests MusicPlayer through the score's buttons, menus and stave popup: the JFugue text buildScore
 * makes, playback with pause and stop, note previews gated by the speaker button, playing one
 * stave, instrument and percussion choice, and the MIDI output menu. Workers are tracked by
 * scanning every thread's stack for a MusicPlayer run frame, and waitFor polls a condition against
 * a deadline. Every test starts from the three notes enterScore enters, and firstStave puts back
 * static menu and duration state that would otherwise carry into the next test.
 */
package app.midi;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.jfugue.JFugueException;
import org.jfugue.Pattern;
import org.jfugue.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.score.ServiceRegistry;
import app.score.menu.popup.PopupMenuFactory;
import app.score.menu.popup.StavePopupMenu;
import app.skin.glyph.GlyphRegistry;
import app.ui.panel.DurationPanel;
import app.ui.panel.KeyPanel;
import app.ui.panel.PanelsController;
import app.ui.panel.PauseButtonPanel;
import app.ui.panel.PlayButtonPanel;
import app.ui.panel.SpeakerPanel;
import app.ui.panel.StopPanel;
import app.ui.panel.TempoPanel;
import jniz.TestApp;
import jniz.config.instrument.PercussionNames;
import jniz.gui.frames.MainFrame;
import jniz.items.ItemsController;
import jniz.state.AppState;
import jniz.window.MainWindow;

public class MusicPlayerTest {

	String t;

	/**
	 * Polls every 10 ms and fails with the given message once ms milliseconds pass without the
	 * condition holding.
	 */
	public static void waitFor(String what, long ms, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			assertTrue(what, System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** MusicPlayer worker threads (playback or note preview) running now. */
	static long workers() {
		// Counts playback and note-preview workers alike, since both run in a MusicPlayer run
		// method.
		return Thread.getAllStackTraces().values().stream().filter(s -> Arrays.stream(s)
				.anyMatch(f -> f.getClassName().equals(MusicPlayer.class.getName()) && f.getMethodName().equals("run"))).count();
	}

	/** Waits until no MusicPlayer worker thread is left. */
	static void waitIdle() throws Exception {
		// Sleeping first keeps a worker started just before the call from being missed by an early
		// zero count.
		Thread.sleep(200);
		waitFor("player idle", 8000, () -> workers() == 0);
	}

	static AbstractButton button(Class<?> panel) {
		// The button is the first child of the first left-hand panel of the given class.
		Container p = (Container) MainFrame.scoreView.leftPanel.panels.stream().filter(panel::isInstance).findFirst().get();
		return (AbstractButton) p.getComponent(0);
	}

	static void click(AbstractButton b) throws Exception {
		TestApp.onEdt(b::doClick);
	}

	static JMenuItem menuItem(String menu, String item) {
		for (int i = 0; i < MainWindow.frame.getJMenuBar().getMenuCount(); i++) {
			JMenu m = MainWindow.frame.getJMenuBar().getMenu(i);
			// The inner loop runs only for the menu whose text matches, so an item of the same
			// name under another menu is never returned.
			for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++)
				if (m.getItem(j).getText().equals(item))
					return m.getItem(j);
		}
		// Reached when no menu holds the item; the message names the menu and item.
		throw new AssertionError(menu + " > " + item);
	}

	/** Picks entry `index` in the instrument or percussion list the stave menu opens. */
	static void pickInstrument(int stave, int index) throws Exception {
		TestApp.onEdt(() -> {
			// skip(stave) takes the stave-th KeyPanel, whose click opens the stave menu on that
			// stave.
			Component key = MainFrame.scoreView.leftPanel.panels.stream().filter(p -> p instanceof KeyPanel).skip(stave).findFirst().get();
			key.dispatchEvent(new MouseEvent(key, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			PopupMenuFactory.stavePopup.setVisible(false);
			StavePopupMenu.instrumentItem.doClick();
			// The picker opened by instrumentItem is found as whichever showing window contains a
			// JList; selecting in it makes the pick.
			for (Window w : Window.getWindows())
				if (w.isShowing() && list(w) != null)
					list(w).setSelectedIndex(index);
		});
	}

	/**
	 * Depth-first search that returns the first JList found, or null when the component tree holds
	 * none.
	 */
	static JList<?> list(Component c) {
		if (c instanceof JList)
			return (JList<?>) c;
		for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0])
			if (list(k) != null)
				return list(k);
		return null;
	}

	/** Middle C and E in the soprano, the bass's C3 under the E. */
	@Before
	public void enterScore() throws Exception {
		TestApp.start();
		// Ranges count diatonic steps, 7 to the octave: 35 plays as [60], 37 as [64], and 28,
		// seven below 35, as [48].
		TestApp.clickNote(0, 0, 35);
		TestApp.clickNote(1, 0, 37);
		TestApp.clickNote(1, 3, 28);
		t = "T" + TempoPanel.getTempo() + " ";
		// Entering notes starts preview workers; waiting them out keeps them from being counted by
		// the tests.
		waitIdle();
	}

	/** The stave menu keeps its stave across a restart, which has four staves again. */
	@After
	public void firstStave() {
		// These are statics, which a TestApp.start restart does not reset.
		StavePopupMenu.selectedStave = 0;
		DurationPanel.durationDecorator = GlyphRegistry.primaryQuarterGlyph;
	}

	@Test
	public void playPlaysTheScoreAtItsTempoLightingTheMeasuresAndStopsByItself() throws Exception {
		// Each voice gets its own tempo, voice and instrument prefix, and every empty cell plays
		// as a quarter rest Rq, so all four voices last two beats.
		assertEquals(t + "V0 I0 [60]q [64]q " + t + "V1 I0 Rq Rq " + t + "V2 I0 Rq Rq " + t + "V3 I0 Rq [48]q ",
				MusicPlayer.buildScore(false));
		Icon idle = button(PlayButtonPanel.class).getIcon();
		long start = System.currentTimeMillis();
		click(button(PlayButtonPanel.class));
		waitFor("playing", 5000, () -> MusicPlayer.player_.isPlaying());
		assertNotSame(idle, button(PlayButtonPanel.class).getIcon());
		waitFor("first measure lit", 2000, () -> PanelsController.measurePanels.get(0).getForeground() == Color.RED);
		waitFor("ends by itself", 6000, () -> MusicPlayer.player_.isFinished());
		// Two quarter beats take 2 * 60000 / tempo ms; with 50 ms slack, at tempo 120 that is at
		// least 950 ms.
		assertTrue(System.currentTimeMillis() - start >= 2 * 60000 / TempoPanel.getTempo() - 50);
		waitFor("icon back", 1000, () -> button(PlayButtonPanel.class).getIcon() == idle);
		// The worker sets the icon back before it resets the playback timer.
		waitFor("timer stopped and measures cleared", 1000, () -> !PlayButtonPanel.playback.isRunning()
				&& PanelsController.measurePanels.stream().allMatch(m -> m.getForeground() == Color.BLACK));
	}

	@Test
	public void aDottedRestKeepsItsTimeInEveryVoice() throws Exception {
		// With the secondary dotted-quarter glyph the click enters a dotted rest, and the expected
		// text shows Rq. added to all four voices, not only the soprano.
		DurationPanel.durationDecorator = GlyphRegistry.secondaryDottedQuarterGlyph;
		TestApp.clickNote(2, 0, 35);
		assertEquals(t + "V0 I0 [60]q [64]q Rq. " + t + "V1 I0 Rq Rq Rq. " + t + "V2 I0 Rq Rq Rq. " + t + "V3 I0 Rq [48]q Rq. ",
				MusicPlayer.buildScore(false));
	}

	@Test
	public void pauseHoldsAndResumesPlaybackAndStopEndsIt() throws Exception {
		// Six more rising notes lengthen the score so playback is still running when pause is
		// clicked.
		for (int c = 2; c < 8; c++)
			TestApp.clickNote(c, 0, 35 + c);
		waitIdle();
		click(button(PlayButtonPanel.class));
		waitFor("playing", 5000, () -> MusicPlayer.player_.isPlaying());
		click(button(PauseButtonPanel.class));
		assertTrue(MusicPlayer.player_.isPaused());
		assertFalse(PlayButtonPanel.playback.isRunning());
		// While paused for 600 ms the player must neither play nor finish.
		Thread.sleep(600);
		assertFalse(MusicPlayer.player_.isPlaying() || MusicPlayer.player_.isFinished());
		click(button(PauseButtonPanel.class));
		waitFor("resumed", 1000, () -> MusicPlayer.player_.isPlaying());
		assertTrue(PlayButtonPanel.playback.isRunning());
		click(button(StopPanel.class));
		waitFor("stopped", 1500, () -> MusicPlayer.player_.isFinished());
		assertFalse(PlayButtonPanel.playback.isRunning());
	}

	@Test
	public void aNoteEnteredIsHeardOnlyWhileTheSpeakerIsOn() throws Exception {
		Player before = MusicPlayer.player_;
		TestApp.clickNote(2, 0, 39);
		// A note entered is previewed by a new Player; its text is the instrument and the single
		// note, range 39 as [67].
		waitFor("preview", 3000, () -> MusicPlayer.player_ != before && MusicPlayer.player_.isFinished());
		assertEquals("I0 [67]q", MusicPlayer.pending_score_);

		click(button(SpeakerPanel.class));
		assertFalse(MusicPlayer.enabled_);
		Player silent = MusicPlayer.player_;
		TestApp.clickNote(3, 0, 40);
		Thread.sleep(500);
		// With the speaker off no new Player is made and the last preview text stays.
		assertSame(silent, MusicPlayer.player_);
		assertEquals("I0 [67]q", MusicPlayer.pending_score_);
	}

	@Test
	public void playStavePlaysThatVoiceAlone() throws Exception {
		// Stave 3 is the bass, so only its V3 line is queued.
		StavePopupMenu.selectedStave = 3;
		click(PopupMenuFactory.stavePopup.playStaveItem);
		assertEquals(t + "V3 I0 Rq [48]q ", MusicPlayer.pending_score_);
		waitFor("playing", 5000, () -> MusicPlayer.player_.isPlaying());
		waitFor("ends by itself", 4000, () -> MusicPlayer.player_.isFinished());
	}

	/** A note preview then a stave started at once: the stave worker plays its two beats, one beat after the note's ends. */
	@Test
	public void twoPlaysInARowEachPlayTheirOwnScore() throws Exception {
		// Both calls run in one event-thread task so the two workers start together.
		TestApp.onEdt(() -> {
			ServiceRegistry.musicPlayer.playItem(ItemsController.items.get(0));
			ServiceRegistry.musicPlayer.playStave(3);
		});
		waitFor("both play", 5000, () -> workers() == 2);
		waitFor("the note ends", 5000, () -> workers() < 2);
		long noteEnd = System.currentTimeMillis();
		waitFor("the stave ends", 5000, () -> workers() == 0);
		// The stave lasts two beats and the note one, so the stave ends about a beat after the
		// note; 3/4 of a beat is the margin: at tempo 100, 600 * 3 / 4 = 450 ms.
		assertTrue(System.currentTimeMillis() - noteEnd >= 60000 / TempoPanel.getTempo() * 3 / 4);
	}

	/** A sequencer named by a string built at run time; a score JFugue rejects leaves the device closed. */
	@Test
	public void theSequencerIsFoundByNameAndTheDeviceClosedWhenPlayingFails() throws Exception {
		// new String gives a distinct instance, so the sequencer is found only if names are
		// compared by equals.
		assertNotNull(new MidiSetup(new String("Real Time Sequencer"), MusicPlayer.sequencer_name_).soft_sequencer_);
		try {
			MusicPlayer.playText("[NOSUCHWORD]q");
			fail("JFugue knows no such word");
		} catch (JFugueException e) {
			// After the failure, sending to the receiver behind the sequencer's first transmitter
			// must throw IllegalStateException, as javax.sound.midi does for a closed device.
			Receiver device = MusicPlayer.player_.getSequencer().getTransmitters().get(0).getReceiver();
			assertThrows("the device is closed", IllegalStateException.class, () -> device.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 90), -1));
		}
	}

	@Test
	public void theOutputChosenInTheSequencerMenuIsBlueAndUsedNext() throws Exception {
		JMenuItem gervill = menuItem("MIDI output", "Gervill"), rts = menuItem("MIDI output", "Real Time Sequencer");
		// Gervill starts as the chosen output; choosing another turns it blue and Gervill black.
		assertEquals(Color.BLUE, gervill.getForeground());
		click(rts);
		assertEquals(Color.BLUE, rts.getForeground());
		assertEquals(Color.BLACK, gervill.getForeground());
		assertEquals("Real Time Sequencer", new MidiSetup("Real Time Sequencer", MusicPlayer.sequencer_name_).soft_midi_device_.getDeviceInfo().getName());
	}

	@Test
	public void theInstrumentAndPercussionChosenAreTheOnesThatPlay() throws Exception {
		// Entry 40 of the instrument list becomes I40 on voice 0.
		pickInstrument(0, 40);
		assertTrue(MusicPlayer.buildScore(false).startsWith(t + "V0 I40 [60]q [64]q "));

		click(PopupMenuFactory.stavePopup.addPercussionItem);
		// The note goes on the new fifth stave at its clef's c0Offset range.
		TestApp.clickNote(0, 4, ((music.key.Key) AppState.voices.get(4).clef.getDecorator()).c0Offset);
		pickInstrument(4, 2);
		// The percussion stave is written as JFugue voice V9 with the picked name, entry 2 here,
		// SIDE_STICK.
		assertTrue(MusicPlayer.buildScore(false).endsWith(t + "V9 L4 [SIDE_STICK]q Rq "));
		click(PopupMenuFactory.stavePopup.playStaveItem);
		waitFor("percussion plays to its end", 4000, () -> MusicPlayer.player_.isFinished());

		// every name the percussion list offers is a word JFugue knows
		for (int i = 0; i < PercussionNames.names.length; i++) {
			AppState.voices.get(4).position = i;
			new Player(false).getSequence(new Pattern(MusicPlayer.describePercussionStave(4)));
		}
	}
}
