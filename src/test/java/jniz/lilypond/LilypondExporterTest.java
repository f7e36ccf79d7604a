/*
 * Exports the dotted test score to MIDI and PDF through LilypondExporter and reads the MIDI back
 * with javax.sound.midi, one note string per track. onEdtAnswering runs the export on the event
 * dispatch thread and returns the messages that were shown, so an empty list means no dialog
 * appeared. The failure case points pythonPath at a folder whose "python" is a link to /bin/false,
 * so the conversion exits with an error.
 */
package jniz.lilypond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.Test;

import jniz.TestApp;
import jniz.state.AppState;

public class LilypondExporterTest {

	/** Each track's note-ons as "key@start", the start in eighths. */
	public static List<String> midiNotes(File file) throws Exception {
		Sequence sequence = MidiSystem.getSequence(file);
		List<String> tracks = new ArrayList<String>();
		for (Track track : sequence.getTracks()) {
			List<String> notes = new ArrayList<String>();
			for (int i = 0; i < track.size(); i++) {
				if (track.get(i).getMessage() instanceof ShortMessage) {
					ShortMessage m = (ShortMessage) track.get(i).getMessage();
					// A NOTE_ON with velocity 0 counts as a note-off in MIDI, so only positive
					// velocities are collected.
					if (m.getCommand() == ShortMessage.NOTE_ON && m.getData2() > 0) {
						// The resolution is ticks per quarter, so doubling the tick before
						// dividing gives eighths. For example, with a resolution of 480, tick 1440
						// gives 2880 / 480 = 6. The integer division drops any fraction.
						notes.add(m.getData1() + "@" + track.get(i).getTick() * 2 / sequence.getResolution());
					}
				}
			}
			// Tracks without note-ons, such as one holding only meta events, are skipped, so index
			// 0 is the soprano.
			if (!notes.isEmpty()) {
				tracks.add(String.join(" ", notes));
			}
		}
		return tracks;
	}

	@Test
	public void midiExportHoldsTheScoreNotes() throws Exception {
		TestApp.start();
		TestApp.enterDottedScore();
		AppState.midiExport = false;
		File file = File.createTempFile("score", ".mid");
		file.deleteOnExit();
		// no "install LilyPond" warning
		assertEquals(List.of(), TestApp.onEdtAnswering(() -> LilypondExporter.exportMidi(file), null, 0));

		List<String> tracks = midiNotes(file);
		// soprano D5 E5 F#5 | D5. r8 D5 | r. r8 D5, the alto's G flat, one staff per voice
		assertEquals("74@0 76@2 78@4 74@6 74@10 74@16", tracks.get(0));
		assertEquals("69@0 66@2 69@4", tracks.get(1));
		assertEquals("57@0 57@2 57@4", tracks.get(2));
		assertEquals("50@0 50@2 50@4", tracks.get(3));
	}

	@Test
	public void pdfExportWritesThePdfAndItsMidiBeside() throws Exception {
		TestApp.start();
		TestApp.enterDottedScore();
		AppState.midiExport = true;
		File dir = Files.createTempDirectory("pdfs").toFile();
		File file = new File(dir, "score.pdf");
		try {
			assertEquals(List.of(), TestApp.onEdtAnswering(() -> LilypondExporter.exportPdf(file), null, 0));
		} finally {
			AppState.midiExport = false;
		}

		byte[] pdf = Files.readAllBytes(file.toPath());
		// A PDF starts with the "%PDF-" signature. The size check rules out a file that is almost
		// empty.
		assertTrue(new String(pdf, 0, 5).equals("%PDF-") && pdf.length > 10000);
		// only the extension changes, not the "pdf" in the folder name
		assertEquals("74@0 76@2 78@4 74@6 74@10 74@16", midiNotes(new File(dir, "score.mid")).get(0));

		// a conversion that fails is reported, and the previous export's PDF is not handed out
		File python = Files.createTempDirectory("python").toFile();
		// This needs a Unix-like system that has /bin/false, which always exits with a failure
		// status.
		Files.createSymbolicLink(new File(python, "python").toPath(), Paths.get("/bin/false"));
		File second = new File(dir, "second.pdf");
		LilypondExporter.pythonPath = python.getPath() + File.separator;
		try {
			assertEquals(1, TestApp.onEdtAnswering(() -> LilypondExporter.exportPdf(second), null, 0).size());
		} finally {
			AppState.loadConfig();
		}
		// No PDF is left under the new name, so the file from the first export is not copied over.
		assertFalse(second.exists());
	}
}
