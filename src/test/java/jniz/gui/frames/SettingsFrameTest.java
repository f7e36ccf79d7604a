package jniz.gui.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jniz.TestApp;
import jniz.lilypond.LilypondExporter;
import jniz.lilypond.LilypondExporterTest;
import jniz.state.AppState;
import jniz.window.MainWindow;

public class SettingsFrameTest {

	/** Opens Settings › Export settings from the menu bar and returns the frame it shows. */
	static SettingsFrame openExportSettings() throws Exception {
		TestApp.onEdt(() -> TestApp.findAll(MainWindow.frame.getJMenuBar(), JMenuItem.class).stream()
				.filter(i -> i.getText().equals("Export settings")).findFirst().get().doClick());
		SettingsFrame found = null;
		for (Frame f : Frame.getFrames()) {
			if (f instanceof SettingsFrame && f.isShowing()) {
				found = (SettingsFrame) f;
			}
		}
		return found;
	}

	@Test
	public void exportSettingsTakeEffectOnTheNextLilypondExportAndAreKept() throws Exception {
		TestApp.start();
		TestApp.enterDottedScore();
		File config = new File("ressources/config.txt");
		String saved = new String(Files.readAllBytes(config.toPath()));
		File dir = Files.createTempDirectory("lyrics").toFile();
		File file = new File(dir, "score.ly");
		SettingsFrame settings = openExportSettings();
		try {
			TestApp.onEdt(() -> {
				settings.checkBoxes.get(0).get(1).doClick(); // alto on the soprano's staff
				settings.midiCheckBox.doClick();
				settings.lilypondPathField.setText("/usr//bin/");
			});
			TestApp.onEdt(() -> { });
			// the path is saved as typed, and read back at the next start
			assertTrue(new String(Files.readAllBytes(config.toPath())).contains("lilypond_path=/usr//bin/\n"));
			AppState.loadConfig();
			assertEquals("/usr//bin/", LilypondExporter.lilypondPath);

			assertEquals(List.of(), TestApp.onEdtAnswering(() -> LilypondExporter.exportLilypond(file), null, 0));
			String ly = new String(Files.readAllBytes(file.toPath()));
			assertTrue(ly, ly.contains("{ \\partCombine \\PartVZeroVoiceOne \\PartVOneVoiceOne }"));
			// lilypond compiled it: the MIDI beside it (only the extension changed, not the
			// "ly" of the folder) holds soprano and alto on one staff, so one track
			List<String> tracks = LilypondExporterTest.midiNotes(new File(dir, "score.mid"));
			assertEquals(3, tracks.size());
			assertTrue(tracks.get(0), tracks.get(0).startsWith("74@0 69@0 76@2 66@2"));

			// opened again, the window shows the MIDI option as it stands
			SwingUtilities.invokeAndWait(settings::dispose);
			SettingsFrame again = openExportSettings();
			assertTrue(again.midiCheckBox.isSelected());
			SwingUtilities.invokeAndWait(again::dispose);
		} finally {
			Files.write(config.toPath(), saved.getBytes());
			AppState.loadConfig();
			AppState.midiExport = false;
			AppState.initRelations();
		}
	}
}
