/*
 * Exercises the New, Exit, language and About items of the main window's menus. New, Exit and the
 * language switch each ask the not-saved question once the score has changed. No keeps the window
 * and its notes. Yes replaces the window: New gives an empty score, a language gives the window in
 * that language. About must report version, JVM memory in megabytes, OS name and core count.
 * Dialogs are answered through TestApp.onEdtAnswering, which returns the messages they showed.
 */
package jniz.gui.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.junit.Test;

import jniz.TestApp;
import jniz.items.ItemsController;
import jniz.launcher.Launcher;
import jniz.lang.Language;
import jniz.persistence.ProjectStorage;
import jniz.state.AppState;
import jniz.window.MainWindow;

public class MainMenuTest {

	/**
	 * English text of the question; the French test reads its own text from the bundle instead.
	 */
	static final String NOT_SAVED = "Your work has not been saved. Continue anyway?";

	@Test
	public void newAsksBeforeDroppingChangedWorkThenGivesAnEmptyScore() throws Exception {
		TestApp.start();
		TestApp.clickNote(0, 0, 40);
		// The save comes after the first note, so the second click is the changed work that makes
		// New ask.
		TestApp.onEdt(() -> ProjectStorage.save(new File(System.getProperty("java.io.tmpdir"), "new.jnz")));
		TestApp.clickNote(1, 0, 41);
		MainFrame frame = MainWindow.frame;
		List<String> msgs = TestApp.onEdtAnswering(() -> TestApp.menuItem("New").doClick(), null, JOptionPane.NO_OPTION);
		assertEquals(List.of(NOT_SAVED), msgs);
		// Two notes in ticks 0 and 1 give eight items, four per tick, so No dropped nothing.
		assertEquals(8, ItemsController.items.size());
		assertTrue(frame.isShowing());

		// Yes builds a new frame, which the next block tells apart from the old one by identity.
		TestApp.onEdtAnswering(() -> TestApp.menuItem("New").doClick(), null, JOptionPane.YES_OPTION);
		TestApp.onEdt(() -> {
			assertTrue(MainWindow.frame != frame && MainWindow.frame.isShowing());
			assertEquals(0, ItemsController.items.size());
			assertEquals(4, AppState.voices.size());
			// the new score has no file: its title has no name and Save asks for one
			assertNull(AppState.currentFile);
			assertTrue(MainWindow.frame.getTitle().startsWith("Welcome to ") && !MainWindow.frame.getTitle().contains(" - "));
		});
	}

	@Test
	public void exitAsksBeforeDroppingChangedWork() throws Exception {
		TestApp.start();
		TestApp.clickNote(0, 0, 40);
		// only No is given here: Yes ends the JVM through System.exit
		List<String> msgs = TestApp.onEdtAnswering(() -> TestApp.menuItem("Exit").doClick(), null, JOptionPane.NO_OPTION);
		assertEquals(List.of(NOT_SAVED), msgs);
		TestApp.onEdt(() -> {
			assertTrue(MainWindow.frame.isShowing());
			// One note in one tick gives the four items of that tick.
			assertEquals(4, ItemsController.items.size());
		});
	}

	@Test
	public void languageComesFromTheArgumentsAndTheLanguageMenu() throws Exception {
		ResourceBundle fr = ResourceBundle.getBundle("MessagesBundle", Locale.FRANCE);
		ResourceBundle it = ResourceBundle.getBundle("MessagesBundle", Locale.ITALY);
		TestApp.onEdt(() -> {
			// The running window is disposed and the program relaunched with language and country
			// arguments, as from the command line.
			MainWindow.frame.dispose();
			Launcher.init(new String[] { "fr", "FR" });
		});
		TestApp.onEdt(() -> {
			assertEquals(fr.getString("jnzmenu_file"), MainWindow.frame.getJMenuBar().getMenu(0).getText());
			assertTrue(MainWindow.frame.getTitle().startsWith(fr.getString("jnzframe_title") + " "));
		});
		TestApp.clickNote(0, 0, 40);
		// changed work: the switch asks first, and No keeps the French window and the note
		List<String> msgs = TestApp.onEdtAnswering(() -> TestApp.menuItem(fr.getString("jnzmenu_italian")).doClick(), null, JOptionPane.NO_OPTION);
		assertEquals(List.of(fr.getString("jnzmenu_worknotsaved")), msgs);
		assertEquals(4, ItemsController.items.size());
		TestApp.onEdtAnswering(() -> TestApp.menuItem(fr.getString("jnzmenu_italian")).doClick(), null, JOptionPane.YES_OPTION);
		TestApp.onEdt(() -> {
			// After the switch the first locale part holds the Italian language code.
			assertEquals("it", Language.localeParts[0]);
			// Menu index 5 is the language menu and index 0 is File, both with texts from the
			// bundle in use.
			assertEquals(it.getString("jnzmenu_language"), MainWindow.frame.getJMenuBar().getMenu(5).getText());
			assertEquals(0, ItemsController.items.size());
			// The Italian switch left an empty score, so the switch back to English is clicked
			// directly on the event thread and checked at once.
			TestApp.menuItem(it.getString("jnzmenu_english")).doClick();
			assertEquals("Language", MainWindow.frame.getJMenuBar().getMenu(5).getText());
		});
	}

	@Test
	public void aboutShowsVersionMemorySystemAndCores() throws Exception {
		TestApp.start();
		List<String> msgs = TestApp.onEdtAnswering(() -> TestApp.findAll(MainWindow.frame.getJMenuBar(), javax.swing.JMenuItem.class).stream().filter(m -> m.getText().startsWith("About ")).findFirst().get().doClick(), null, JOptionPane.OK_OPTION);
		assertEquals(1, msgs.size());
		String about = msgs.get(0);
		// Memory is maxMemory divided by 1048576, whole mebibytes with the unit "Mo"; 2147483648
		// bytes shows as 2048.
		assertTrue(about, about.startsWith("Version 1.4\n") && about.contains("Max usable JVM memory: " + Runtime.getRuntime().maxMemory() / 1048576 + " Mo")
				&& about.contains("OS: " + System.getProperty("os.name")) && about.contains("Cores: " + Runtime.getRuntime().availableProcessors()));
	}
}
