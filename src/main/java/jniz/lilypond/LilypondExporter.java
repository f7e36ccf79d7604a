/*
 * Turns the current score into a LilyPond file, a PDF or a MIDI file by running external tools in
 * a working directory. Each export first calls locateLilypond to fill the static tool paths,
 * writes the score as MusicXML through MusicXmlExporter, and runs musicxml2ly under python to make
 * a .ly file. writeLilyFile then rebuilds that file's score block from AppState's voices and
 * relations matrix. For PDF and MIDI, lilypond is run on the result, and the files it produces are
 * copied to the chosen destination. Each tool is waited for, and a non-zero exit, like any
 * IOException, ends in a warning dialog.
 */
package jniz.lilypond;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JOptionPane;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jniz.musicxml.MusicXmlExporter;
import jniz.state.AppState;

@XmlRootElement(name = "li", namespace = "jniz.lilypond")
@XmlType(name = "li", namespace = "jniz.lilypond")
public class LilypondExporter {

	/**
	 * Directory prefix placed before the lilypond command. When it is empty, the bare command name
	 * is resolved the way ProcessBuilder resolves it, through the system path.
	 */
	@XmlElement(name = "l")
	public static String lilypondPath;

	/**
	 * Prefix for the python command, used the same way as lilypondPath.
	 */
	@XmlElement(name = "p")
	public static String pythonPath;

	/**
	 * Directory where the temporary .xml, .ly, .pdf and MIDI files are written and where the tools
	 * run. locateLilypond always sets it with a trailing separator, because file names are
	 * appended to it directly.
	 */
	@XmlElement(name = "e")
	public static String workDir;

	/**
	 * Directory holding musicxml2ly.py, passed to python as the script path.
	 */
	@XmlElement(name = "c")
	public static String musicXml2LyDir;

	// Windows version specification.
	@XmlElement(name = "w")
	public static boolean isWindows;

	// Configuration verification.
	public LilypondExporter() {
		// Becomes true only when ressources/config.txt exists and the system is Windows, but not
		// Windows XP.
		isWindows = false;
		File configFile = new File(System.getProperty("user.dir") + File.separator + "ressources" + File.separator + "config.txt");
		if (configFile.exists()) {
			if (System.getProperty("os.name").toLowerCase().startsWith("windows") && !System.getProperty("os.name").toLowerCase().startsWith("windows xp")) {
				isWindows = true;
			}
		}
	}

	public static void exportLilypond(File fileToExport) {

		// Fills workDir and the tool paths before any of them is used below.
		locateLilypond();

		// Create a MusicXML file from which the Lilypond file will be exported.
		File lilyTempFile = new File(workDir + "tolily" + ".xml");
		// Deleting first means that a failed write leaves no earlier tolily.xml behind for
		// musicxml2ly to convert.
		lilyTempFile.delete();

		MusicXmlExporter.exportMusicXml(new File(workDir + "tolily" + ".xml"));

		// File conversion from MusicXML to Lilypond format.
		ProcessBuilder pb = new ProcessBuilder(pythonPath + "python", musicXml2LyDir + "musicxml2ly.py", workDir + "tolily" + ".xml");
		// The tools run in workDir, so their output files land beside their input.
		pb.directory(new File(workDir));
		// The child shares the JVM's standard streams, so its output is shown without being read
		// here, and it cannot stall on a full pipe.
		pb.inheritIO();
		try {
			final Process p = pb.start();
			// Waiting makes sure the converted .ly file exists before writeLilyFile reads it; a
			// failed conversion leaves none, or the one of an earlier export.
			if (p.waitFor() != 0) {
				throw new IOException("musicxml2ly failed");
			}

			// Rewrites tolily.ly in place. Whether it gets a \midi block depends on
			// AppState.midiExport, which is also tested below.
			writeLilyFile(workDir, "tolily.ly");

			if (AppState.midiExport) {
				// Only the extension changes: "x.ly" gives "x.mid".
				File newMidiFile = new File(fileToExport.getPath().replaceFirst("(?i)\\.ly$", ".mid"));
				// The .ly holds a \midi block, so lilypond run on it makes the MIDI file.
				pb = new ProcessBuilder(lilypondPath + "lilypond", workDir + "tolily" + ".ly");
				pb.directory(new File(workDir));
				pb.inheritIO();
				if (pb.start().waitFor() != 0) {
					throw new IOException("lilypond failed");
				}
				// The MIDI file lands beside the destination .ly and replaces any earlier file
				// with that name.
				Files.copy(new File(workDir + "tolily" + ".midi").toPath(), newMidiFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			// The .ly is copied last, so with MIDI export on it is written only when the lilypond
			// run and the MIDI copy succeed.
			Files.copy(new File(workDir + "tolily" + ".ly").toPath(), fileToExport.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e1) {
			// Reached for any IOException in the steps above, including a non-zero exit or a
			// failed copy, not only for a missing install.
			JOptionPane.showMessageDialog(null, "You need to install Lilypond and to configure it path before exporting a Lilypond file" + " (http://www.lilypond.org/download.html).", "export Lilypond",
					JOptionPane.WARNING_MESSAGE);
		} catch (InterruptedException e1) {
			JOptionPane.showMessageDialog(null, e1.getMessage(), "export Lilypond", JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void exportPdf(File fileToExport) {

		locateLilypond();

		// Create a MusicXML file from which the PDF file will be exported.
		File pdfTempFile = new File(workDir + "topdf" + ".xml");
		// As in exportLilypond, no stale topdf.xml is left for conversion if the new write fails.
		pdfTempFile.delete();

		MusicXmlExporter.exportMusicXml(new File(workDir + "topdf" + ".xml"));

		// File conversion from MusicXML to Lilypond format.
		ProcessBuilder pb = new ProcessBuilder(pythonPath + "python", musicXml2LyDir + "musicxml2ly.py", workDir + "topdf" + ".xml");
		pb.directory(new File(workDir));
		pb.inheritIO();
		try {
			Process p = pb.start();
			if (p.waitFor() != 0) {
				throw new IOException("musicxml2ly failed");
			}

			// The rewritten topdf.ly gets a \midi block only when AppState.midiExport is set, and
			// that block is what makes lilypond write a MIDI file next to the PDF.
			writeLilyFile(workDir, "topdf.ly");

			// PDF generation from Lilypond file.
			pb = new ProcessBuilder(lilypondPath + "lilypond", workDir + "topdf" + ".ly");
			pb.directory(new File(workDir));
			pb.inheritIO();

			p = pb.start();
			if (p.waitFor() != 0) {
				throw new IOException("lilypond failed");
			}

			if (AppState.midiExport) {
				// Replaces a trailing .pdf, in any letter case, with .mid; for example, Score.PDF
				// gives Score.mid.
				File newMidiFile = new File(fileToExport.getPath().replaceFirst("(?i)\\.pdf$", ".mid"));
				File midiFile = new File(workDir + "topdf" + ".midi");
				// The MIDI output may be named .midi or .mid. Moving a .midi onto the .mid name
				// lets the copy below use one name either way.
				if (midiFile.exists()) {
					File destFile = new File(workDir + "topdf" + ".mid");
					Files.move(midiFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				Files.copy(new File(workDir + "topdf" + ".mid").toPath(), newMidiFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			// The PDF reaches the destination only after every earlier step has passed.
			Files.copy(new File(workDir + "topdf" + ".pdf").toPath(), fileToExport.toPath(), StandardCopyOption.REPLACE_EXISTING);

			// The PDF file is opened with the default application, where there is one; the export
			// is done either way, so a failure here is not the LilyPond warning below.
			try {
				Desktop d = Desktop.getDesktop();
				d.open(fileToExport);
			} catch (IOException | UnsupportedOperationException e2) {
				e2.printStackTrace();
			}

		} catch (IOException e1) {
			JOptionPane.showMessageDialog(null, "You need to install Lilypond and to configure it path before exporting a PDF file" + " (http://www.lilypond.org/download.html).", "export PDF",
					JOptionPane.WARNING_MESSAGE);
		} catch (InterruptedException e1) {
			JOptionPane.showMessageDialog(null, e1.getMessage(), "export PDF", JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void exportMidi(File fileToExport) {

		locateLilypond();

		// Create a MusicXML file from which the Midi file will be exported.
		File midiTempFile = new File(workDir + "tomidi" + ".xml");
		midiTempFile.delete();

		MusicXmlExporter.exportMusicXml(new File(workDir + "tomidi" + ".xml"));

		// File conversion from MusicXML to Lilypond format.
		ProcessBuilder pb = new ProcessBuilder(pythonPath + "python", musicXml2LyDir + "musicxml2ly.py", workDir + "tomidi" + ".xml");
		pb.directory(new File(workDir));
		pb.inheritIO();
		try {
			Process p = pb.start();
			if (p.waitFor() != 0) {
				throw new IOException("musicxml2ly failed");
			}

			// Export the file using Midi option.
			boolean midiFileExport = false;
			// writeLilyFile writes the \midi block only when AppState.midiExport is set. The flag
			// is forced on for this call and switched back off afterwards only if it was off
			// before, so a user setting of true is left as it was.
			if (!AppState.midiExport) {
				AppState.midiExport = true;
				midiFileExport = true;
			}
			writeLilyFile(workDir, "tomidi.ly");
			if (midiFileExport) {
				AppState.midiExport = false;
			}

			// Midi file generation.
			pb = new ProcessBuilder(lilypondPath + "lilypond", workDir + "tomidi" + ".ly");
			pb.directory(new File(workDir));
			pb.inheritIO();

			p = pb.start();
			if (p.waitFor() != 0) {
				throw new IOException("lilypond failed");
			}

			File midiFile = new File(workDir + "tomidi" + ".mid");
			File longMidiFile = new File(workDir + "tomidi" + ".midi");
			// Same renaming as in exportPdf, so the copy below works whichever extension lilypond
			// used.
			if (longMidiFile.exists()) {
				Files.move(longMidiFile.toPath(), midiFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			Files.copy(midiFile.toPath(), fileToExport.toPath(), StandardCopyOption.REPLACE_EXISTING);

		} catch (IOException e1) {
			JOptionPane.showMessageDialog(null, "You need to install Lilypond and to configure it path before exporting a Midi file" + " (http://www.lilypond.org/download.html).", "export MIDI",
					JOptionPane.WARNING_MESSAGE);
		} catch (InterruptedException e1) {
			JOptionPane.showMessageDialog(null, e1.getMessage(), "export MIDI", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Picks tool directories in this order. First, a bundled LilyPond under
	 * ressources/LilyPond/usr/bin that contains lilypond.exe sets all four paths. Otherwise,
	 * without ressources/config.txt, it tries the usual Windows install folders or the macOS
	 * application bundle, and only while lilypondPath and pythonPath are both empty. With
	 * config.txt present, it uses the bundled folder for workDir and musicxml2ly and the macOS
	 * bundle for lilypond.
	 */
	public static void locateLilypond() {

		String localPath = System.getProperty("user.dir") + File.separator + "ressources" + File.separator + "LilyPond" + File.separator + "usr" + File.separator + "bin" + File.separator;
		// Only the Windows executable name is checked, so this branch is taken when the bundled
		// Windows build is present.
		File lilypondFile = new File(localPath + "lilypond.exe");
		if (lilypondFile.exists()) {
			workDir = localPath;
			lilypondPath = localPath;
			pythonPath = localPath;
			musicXml2LyDir = localPath;
		} else {

			File configFile = new File(System.getProperty("user.dir") + File.separator + "ressources" + File.separator + "config.txt");
			String lilyPath = "";
			if (!configFile.exists()) {
				// Without config.txt, temporary files go to the user directory instead of the
				// bundled folder.
				workDir = System.getProperty("user.dir") + File.separator;
				// Paths that are already set are kept; the search runs only while both are empty.
				if (lilypondPath.equals("") && pythonPath.equals("")) {
					if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
						// The plain Program Files folder is tried before the (x86) one, and the
						// first that holds lilypond.exe supplies lilypondPath, pythonPath and
						// musicXml2LyDir.
						lilyPath = "c:" + File.separator + "program files" + File.separator + "LilyPond" + File.separator + "usr" + File.separator + "bin" + File.separator;
						lilypondFile = new File(lilyPath + "lilypond.exe");
						if (lilypondFile.exists()) {
							lilypondPath = lilyPath;
							pythonPath = lilyPath;
							musicXml2LyDir = lilyPath;
						} else {
							lilyPath = "c:" + File.separator + "program files (x86)" + File.separator + "LilyPond" + File.separator + "usr" + File.separator + "bin" + File.separator;
							lilypondFile = new File(lilyPath + "lilypond.exe");
							if (lilypondFile.exists()) {
								lilypondPath = lilyPath;
								pythonPath = lilyPath;
								musicXml2LyDir = lilyPath;
							}
						}
					} else {
						if (System.getProperty("os.name").toLowerCase().startsWith("mac")) {
							// On macOS only lilypondPath and musicXml2LyDir are taken from the
							// application bundle.
							lilyPath = File.separator + "Applications" + File.separator + "LilyPond.app" + File.separator + "Contents" + File.separator + "Resources" + File.separator + "bin" + File.separator;
							lilypondFile = new File(lilyPath + "lilypond");
							if (lilypondFile.exists()) {
								lilypondPath = lilyPath;
								musicXml2LyDir = lilyPath;
							}
						}
					}
				}
			} else {
				// With config.txt present, workDir and musicXml2LyDir point at the bundled folder
				// even though lilypond.exe was not found there.
				workDir = localPath;
				musicXml2LyDir = localPath;
				if (System.getProperty("os.name").toLowerCase().startsWith("mac")) {
					lilyPath = File.separator + "Applications" + File.separator + "LilyPond.app" + File.separator + "Contents" + File.separator + "Resources" + File.separator + "bin" + File.separator;
					lilypondFile = new File(lilyPath + "lilypond");
					if (lilypondFile.exists()) {
						lilypondPath = lilyPath;
					}
				}
			}
		}
	}

	// Write obtained Lilypond file to add the name of Voices that are merged together and remove useless lines.
	public static void writeLilyFile(String path, String lyfile) {
		String filePath = path + lyfile;
		int size = AppState.voices.size();
		String lilyVoices[] = new String[size];
		ArrayList<String> savedLines = new ArrayList<String>();
		int idx = 0;
		try {
			Scanner scanner = new Scanner(new File(filePath));

			String line = "";
			// Keeps the header up to and including the first line starting with \score. The rest
			// of the converted file is dropped and rebuilt below.
			while (scanner.hasNextLine() && !line.startsWith("\\score")) {
				line = scanner.nextLine();
				// Each line starting with Part defines one voice, named by the text before its
				// first space, so "PartA = {" gives PartA. lilyVoices[k] is the k-th such name,
				// and the relations indexes below refer to it.
				if (line.startsWith("Part")) {
					lilyVoices[idx] = line.substring(0, line.indexOf(" "));
					idx++;
				}
				savedLines.add(line);
				// \autoBeamOn is inserted right after any \layout line of the header.
				if (line.startsWith("\\layout")) {
					savedLines.add("\\autoBeamOn");
				}
			}

			// Opens the simultaneous block that holds one staff for each combined group.
			savedLines.add("    <<");
			// Each row i with at least one true entry becomes a staff whose Voice context is named
			// after part i and holds every part j marked true. Two parts give "\partCombine \A
			// \B"; three nest as "\partCombine \A  \partCombine \B \C".
			for (int i = 0; i < AppState.relations.length; i++) {
				// count is the number of parts combined into staff i; a row with none produces no
				// staff.
				int count = 0;
				for (int j = 0; j < AppState.relations[i].length; j++) {
					if (AppState.relations[i][j]) {
						count++;
					}
				}
				if (count > 0) {
					savedLines.add("        \\new Staff <<");
					savedLines.add("\\context Staff <<");
					String str = "                \\context Voice = \"" + lilyVoices[i] + "\" { ";
					if (count > 1) {
						str += "\\partCombine ";
					}
					int count2 = 0;
					for (int j = 0; j < AppState.relations[i].length; j++) {
						if (AppState.relations[i][j]) {
							count2++;
							str += "\\" + lilyVoices[j] + " ";
							if ((count - count2) > 1) {
								str += " \\partCombine ";
							}
						}
					}
					str += "}";
					savedLines.add(str);
					savedLines.add("                >>");
					savedLines.add("            >>");
				}
			}
			savedLines.add("        >>");

			// Closes the score with an empty layout, plus a \midi block only when
			// AppState.midiExport is set, which exportMidi relies on.
			savedLines.add("    \\layout {}");
			savedLines.add("    % To create MIDI output, uncomment the following line:");
			if (AppState.midiExport) {
				savedLines.add("      \\midi {}");
			}
			savedLines.add("    }");

			try {
				// Overwrites the .ly that was just read, so callers run lilypond on the same path.
				PrintWriter outFile = new PrintWriter(new BufferedWriter(new FileWriter(path + lyfile)));
				for (int i = 0; i < savedLines.size(); i++) {
					outFile.println(savedLines.get(i));
				}
				outFile.close();
			} catch (IOException e) {
				// A write failure is only printed, and the caller then runs lilypond on whatever
				// the file holds.
				e.printStackTrace();
			}

			scanner.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
