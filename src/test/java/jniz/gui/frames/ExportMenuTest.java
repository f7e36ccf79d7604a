/*
 * Drives the export menu items through their dialogs. For MusicXML, LilyPond, PDF and MIDI on an
 * empty score, each must show only the empty-score message. For MusicXML with an existing file,
 * the file stays untouched when the replace question is answered No and holds the score after Yes.
 * Menu items are looked up by their exact text.
 */
package jniz.gui.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.Test;

import jniz.TestApp;
import jniz.window.MainWindow;

public class ExportMenuTest {

	/**
	 * Searches every JMenuItem under the menu bar; get() throws NoSuchElementException when no
	 * item has exactly this text.
	 */
	static JMenuItem item(String text) {
		return TestApp.findAll(MainWindow.frame.getJMenuBar(), JMenuItem.class).stream()
				.filter(i -> i.getText().equals(text)).findFirst().get();
	}

	@Test
	public void eachExportOfAnEmptyScoreSaysThereIsNothingToSave() throws Exception {
		TestApp.start();
		for (String export : List.of("MusicXML", "LilyPond", "PDF", "MIDI")) {
			JMenuItem item = item("Export to " + export + "...");
			// the message alone: no file chooser is offered
			assertEquals(export, List.of("Nothing to save: the score is empty."),
					TestApp.onEdtAnswering(item::doClick, null, JOptionPane.OK_OPTION));
		}
	}

	@Test
	public void anExistingFileIsReplacedOnlyAfterTheConfirm() throws Exception {
		TestApp.start();
		// One note makes the score non-empty, so the export goes on to the file chooser.
		TestApp.clickNote(0, 0, 43);
		File file = File.createTempFile("score", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), "old".getBytes());
		JMenuItem item = item("Export to MusicXML...");

		// The chooser is answered with the existing file, and No must leave its old contents as
		// written.
		List<String> asked = TestApp.onEdtAnswering(item::doClick, file, JOptionPane.NO_OPTION);
		assertEquals(List.of("This file already exists. Replace it?"), asked);
		assertEquals("old", new String(Files.readAllBytes(file.toPath())));

		TestApp.onEdtAnswering(item::doClick, file, JOptionPane.YES_OPTION);
		// After Yes the file is rewritten with the clicked note, exported as the step D.
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("<step>D</step>"));
	}
}
