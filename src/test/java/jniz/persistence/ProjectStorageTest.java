/*
 * Saves a project through the Save menu, restarts, opens it again, and also checks the prompts for
 * replacing, missing, unwritable and malformed files. score() writes the whole model as one
 * string: items, ticks, keys and voices, using the same list indexes the file stores. If the
 * strings match before saving and after reopening, the file lost nothing. onEdtAnswering picks the
 * given file in the chooser, presses the given option, and returns the messages shown.
 * StateStoreTest reuses score() to compare undo states.
 */
package jniz.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.Test;

import app.music.key.Scale;
import app.notation.clef.Clefs;
import app.score.menu.popup.PopupMenuFactory;
import app.score.menu.popup.TonalityMenu;
import app.skin.spacing.SpacedGlyphs;
import app.xml.voice.VoiceEntry;
import jniz.TestApp;
import jniz.e.e.nonharmonic.NonHarmonicTones;
import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.lang.Language;
import jniz.state.AppState;
import jniz.timer.TickData;
import jniz.timer.TickList;
import jniz.tonality.TonalityEntry;
import jniz.tonality.TonalityCollection;
import jniz.window.MainWindow;

public class ProjectStorageTest {

	/** The score as text: every item, tick, key and voice, with the indexes the file stores. */
	public static String score() {
		StringBuilder s = new StringBuilder();
		for (Item i : ItemsController.items) {
			// Each item gives its duration id, range, accidental glyph index, parent index and
			// nonharmonic tone index, separated by "/". The four flags follow with no separator,
			// such as "falsefalsefalsetrue". indexOf gives -1 when nothing is found.
			s.append(i.duration.id).append('/').append(i.range).append('/').append(SpacedGlyphs.glyphs.indexOf(i.accidentDecorator))
					.append('/').append(ItemsController.items.indexOf(i.parent)).append('/').append(NonHarmonicTones.tones.indexOf(i.nonChordTone))
					.append(i.locked).append(i.tiedFromPrevious).append(i.tiedToNext).append(i.dotted).append(' ');
		}
		for (TickData t : TickList.ticks) {
			s.append(t.numerator).append('/').append(t.denominator).append(':').append(t.duration.id).append(' ');
		}
		for (TonalityEntry t : TonalityCollection.tonalities) {
			// The cast expects every tonality to be a Scale; any other type throws
			// ClassCastException.
			s.append(((Scale) t.tonality).label).append(' ');
		}
		for (VoiceEntry v : AppState.voices) {
			s.append(Clefs.clefs.indexOf(v.clef)).append(':').append(v.index).append(':').append(v.position).append(' ');
		}
		return s.toString();
	}

	@Test
	public void saveThenOpenAfterRestartGivesTheSameScore() throws Exception {
		File file = new File(System.getProperty("java.io.tmpdir"), "roundtrip.jnz");
		file.delete();
		TestApp.start();
		// four voices, a flat, two dotted notes, D major, then F major from the fifth tick
		TestApp.enterDottedScore();
		TestApp.onEdt(() -> {
			// The index counts from zero, so 4 is the fifth tick, where the one-flat key takes
			// over.
			TonalityMenu.selectedIndex = 4;
			PopupMenuFactory.keyPopup.flat1Item.doClick();
		});
		String[] saved = new String[1];
		TestApp.onEdt(() -> saved[0] = score());
		// The string is passed as the failure message so the whole score is printed. It must hold
		// an item with duration id 14 and range 43, an item with range 39 carrying the flat glyph,
		// and both key names.
		assertTrue(saved[0], saved[0].contains("14/43/") && saved[0].contains("/39/" + SpacedGlyphs.glyphs.indexOf(SpacedGlyphs.flatGlyph) + "/")
				&& saved[0].contains(" D major ") && saved[0].contains(" F major "));

		// With no current file, Save opens the chooser, which is answered with this file and YES.
		TestApp.onEdtAnswering(() -> TestApp.menuItem("Save").doClick(), file, JOptionPane.YES_OPTION);
		assertTrue(file.exists());
		TestApp.onEdt(() -> assertTrue(MainWindow.frame.getTitle().startsWith("Welcome to ") && MainWindow.frame.getTitle().endsWith(" - roundtrip.jnz")));

		// A second start clears the score in memory, so Open has to rebuild all of it from the
		// file.
		TestApp.start();
		TestApp.onEdtAnswering(() -> TestApp.menuItem("Open...").doClick(), file, JOptionPane.YES_OPTION);
		TestApp.onEdt(() -> {
			assertEquals(saved[0], score());
			assertEquals("3:4", ((music.meter.TimeSignature) AppState.timeSignatures.get(0).getDecorator()).label);
			assertTrue(MainWindow.frame.getTitle().startsWith("Welcome to ") && MainWindow.frame.getTitle().endsWith(" - roundtrip.jnz"));
			// A freshly opened project must not count as modified.
			assertFalse(AppState.modified);
		});
	}

	@Test
	public void saveAsksBeforeReplacingAndOpenReportsAMissingFile() throws Exception {
		File file = new File(System.getProperty("java.io.tmpdir"), "replace.jnz");
		// The text "old" shows later whether a save overwrote the file.
		Files.write(file.toPath(), "old".getBytes());
		TestApp.start();
		// nothing to save yet
		List<String> msgs = TestApp.onEdtAnswering(() -> TestApp.menuItem("Save").doClick(), file, JOptionPane.OK_OPTION);
		// With an empty score, Save only reports that there is nothing to save and leaves the file
		// as it was.
		assertEquals(List.of(Language.messages.getString("jnzmenu_nothingtosave")), msgs);
		assertEquals("old", new String(Files.readAllBytes(file.toPath())));

		TestApp.clickNote(0, 0, 40);
		// Answering NO to the replace prompt must keep the old content.
		msgs = TestApp.onEdtAnswering(() -> TestApp.menuItem("Save as...").doClick(), file, JOptionPane.NO_OPTION);
		assertEquals(List.of(Language.messages.getString("jnzmenu_replacefile")), msgs);
		assertEquals("old", new String(Files.readAllBytes(file.toPath())));
		TestApp.onEdtAnswering(() -> TestApp.menuItem("Save as...").doClick(), file, JOptionPane.YES_OPTION);
		// After YES the file holds the saved project, which includes an "<i>" element.
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("<i>"));

		String[] before = new String[1];
		TestApp.onEdt(() -> before[0] = score());
		// A missing file gives one message and leaves the score as it was.
		msgs = TestApp.onEdtAnswering(() -> ProjectStorage.open(new File("missing.jnz")), null, JOptionPane.OK_OPTION);
		assertEquals(List.of("File not found!"), msgs);
		TestApp.onEdt(() -> assertEquals(before[0], score()));
	}

	@Test
	public void aFailedSaveOrAMalformedOpenIsReported() throws Exception {
		File bad = File.createTempFile("malformed", ".jnz");
		bad.deleteOnExit();
		Files.write(bad.toPath(), "not a project".getBytes());
		TestApp.start();
		TestApp.clickNote(0, 0, 40);
		File unwritable = new File(bad.getParentFile(), "missing-folder/score.jnz");
		// The parent folder does not exist, so writing fails and exactly one message is reported.
		assertEquals(1, TestApp.onEdtAnswering(() -> ProjectStorage.save(unwritable), null, JOptionPane.OK_OPTION).size());
		// so Save still asks where to save
		TestApp.onEdt(() -> assertNull(AppState.currentFile));
		// Content that is not a project is reported with exactly one message and does not throw.
		assertEquals(1, TestApp.onEdtAnswering(() -> ProjectStorage.open(bad), null, JOptionPane.OK_OPTION).size());
	}
}
