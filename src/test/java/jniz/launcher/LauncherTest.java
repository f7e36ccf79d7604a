/*
 * Checks that starting the application opens the main window in its first state, and that the
 * launcher takes its locale from the language file. Each test calls TestApp.start first and reads
 * Swing state inside TestApp.onEdt, so the checks run on the event dispatch thread after startup
 * has finished.
 */
package jniz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JMenuBar;

import org.junit.Test;

import app.ui.panel.KeyPanel;
import app.ui.panel.StaffPanel;
import jniz.TestApp;
import jniz.fonts.FontLoader;
import jniz.gui.frames.MainFrame;
import jniz.lang.Language;
import jniz.state.AppState;
import jniz.window.MainWindow;

public class LauncherTest {

	@Test
	public void startOpensTheMainWindowWithMenusAndFourStaves() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> {
			assertTrue(MainWindow.frame.isShowing());
			// With no project file open, the title is only the welcome text; " - " appears only
			// once a file name is added after a save or an open.
			assertTrue(MainWindow.frame.getTitle().startsWith("Welcome to ") && !MainWindow.frame.getTitle().contains(" - "));
			JMenuBar bar = MainWindow.frame.getJMenuBar();
			List<String> menus = new ArrayList<String>();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				menus.add(bar.getMenu(i).getText());
			}
			assertEquals(List.of("File", "MIDI output", "MIDI keyboard", "Zoom", "Settings", "Language", "Help", "About"), menus);
			assertEquals(4, AppState.voices.size());
			// There is one KeyPanel per staff, so four voices give four clef panels.
			long clefs = MainFrame.scoreView.leftPanel.panels.stream().filter(p -> p instanceof KeyPanel).count();
			assertEquals(4, clefs);
			assertTrue(MainFrame.scoreView.middlePanel.panels.stream().anyMatch(p -> p instanceof StaffPanel));
			assertNotNull(MainFrame.scoreView.rightPanel);
			assertNotNull(MainFrame.intervalsLayer);
			// each note font keeps its own slot
			assertEquals(55f, FontLoader.noteFonts[1].getSize2D(), 0f);
		});
		// Once startup is done, reading the config file must leave no open handle on it.
		assertEquals(0, TestApp.openHandles(new File("ressources/config.txt")));
	}

	@Test
	public void startReadsTheTwoLinesOfTheLanguageFile() throws Exception {
		File lang = new File("ressources/lang.txt");
		// The language goes on the first line and the country on the second, so the expected
		// locale is fr_FR. The trailing blank line must not change that.
		Files.write(lang.toPath(), "fr\nFR\n\n".getBytes());
		try {
			TestApp.start();
			TestApp.onEdt(() -> {
				// Disposes the window that start opened and runs init again, so the launcher reads
				// the file written above.
				MainWindow.frame.dispose();
				Launcher.init(new String[0]);
			});
			assertEquals(Locale.FRANCE, Language.locale);
		} finally {
			// Deletes the language file and then restarts, so the French locale does not reach the
			// other tests.
			lang.delete();
			TestApp.start();
		}
	}
}
