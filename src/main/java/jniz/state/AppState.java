/*
 * Holds global application state in static fields: layout metrics, the voice list and its relation
 * matrix, time signatures, the current file and modified flag, and a color palette. It also reads
 * and writes a config file of LilyPond and Python paths. The constructor seeds these statics with
 * four voices, the layout constants and a 4/4 time signature, and it must run before other code
 * reads them. computeLayout derives the window size from the constants, the screen size and the
 * voice count, so all of these must be set first. Two index methods convert each voice's clef to
 * and from a position in Clefs.clefs for saving and loading.
 */
package jniz.state;

import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JOptionPane;

import app.notation.clef.Clefs;
import app.notation.duration.DurationGlyph;
import app.notation.duration.Durations;
import app.xml.voice.VoiceEntry;
import jniz.lilypond.LilypondExporter;
import jniz.tonality.TonalityEntry;

public class AppState {

	public static int totalWidth;

	public static int totalHeight;

	public static int margin;

	public static double zoom;

	public static int unit;

	public static int staffLineCount;

	public static int leftMargin;

	public static int staffTopOffset;

	public static int gap;

	public static int voiceHeight;

	public static int noteWidth;

	public static int rightOffset;

	public static int clefWidth;

	public static int columnWidth;

	public static int bottomOffset;

	public static int lineSpacing;

	public static int padding;

	public static int maxWidth;

	public static int currentColumn;

	public static ArrayList<VoiceEntry> voices;

	/**
	 * Square boolean matrix with one row and one column per voice and true on the diagonal;
	 * initRelations sizes it.
	 */
	public static boolean[][] relations;

	public static int columnCount;

	public static int currentIndex;

	/**
	 * Boxed, so it is null until the constructor sets it.
	 */
	public static Boolean modified;

	public static File currentFile;

	public static ArrayList<DurationGlyph> timeSignatures;

	public static TonalityEntry currentTonality;

	public static java.awt.Color colorBlack;
	public static java.awt.Color colorBlue;
	public static java.awt.Color colorPurple;
	public static java.awt.Color colorGray;
	public static java.awt.Color colorGreen;
	public static java.awt.Color colorLightBlue;
	public static java.awt.Color colorYellow;
	public static java.awt.Color colorPink;
	public static java.awt.Color colorOrange;

	public static boolean midiExport;

	public AppState() {

		timeSignatures=new ArrayList<DurationGlyph>();
		
		voices = new ArrayList<VoiceEntry>();

		voices.add(new VoiceEntry(Clefs.gClef, 0,-1));
		voices.add(new VoiceEntry(Clefs.gClef, 0,-1));
		voices.add(new VoiceEntry(Clefs.fClef, 0,-1));
		voices.add(new VoiceEntry(Clefs.fClef, 0,-1));		

		// Must follow the voice list so that the matrix is 4 by 4.
		initRelations();

		unit = 10;
		staffLineCount = 3;
		leftMargin = 40;
		staffTopOffset = 36;
		bottomOffset = 20;
		gap = 2;

		// 10 * (3 + 6 + 3) = 120 pixels per voice.
		voiceHeight = unit * (staffLineCount + 6 + staffLineCount);

		noteWidth = 34;

		rightOffset = 20;
		clefWidth = 36;
		columnWidth = 50;
		lineSpacing = 40;

		maxWidth = 130;
		padding = 24;
		margin = 70;

		zoom = 1.0;

		// Needs the constants above and the voice list, which are all set by this point.
		computeLayout();

		timeSignatures.add(Durations.fourQuarter);

		modified = false;

		currentFile = null;

		colorBlack = java.awt.Color.black;

		colorBlue = java.awt.Color.blue;

		colorPurple = new java.awt.Color(204, 0, 204);

		colorGray = new java.awt.Color(153, 153, 153);

		colorGreen = new java.awt.Color(0, 153, 0);

		colorLightBlue = new java.awt.Color(153, 204, 255);

		colorYellow = new java.awt.Color(204, 204, 0);

		colorPink = new java.awt.Color(255, 102, 255);

		colorOrange = new java.awt.Color(255, 153, 0);

	}

	public static void computeLayout() {

		// With the defaults: 40 + 2 + 34 + 20 + 36 + 2 + 40 = 174, before any note columns are
		// added.
		totalWidth = leftMargin + gap + noteWidth + rightOffset + clefWidth + gap
				+ leftMargin;

		Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

		currentIndex = 0;

		// number of note columns that fit on the screen
		columnCount = ((int) screenSize.getWidth() - totalWidth - margin)
				/ columnWidth;

		// The column count uses integer division, which drops the remainder. On a 1920-wide
		// screen, (1920 - 174 - 70) / 50 = 33 columns, and totalWidth becomes 174 + 33 * 50 =
		// 1824. A count of zero or less only shows a dialog, with a minimal width of 174 + 70 + 50
		// = 294, and the method carries on with that count.
		if (columnCount <= 0)
			showScreenWidthError(screenSize.width, totalWidth + margin
					+ columnWidth);

		totalWidth += (columnCount * columnWidth);

		// Base height is 36 + 20 + 40 + 24 = 120; with four voices of 120 each, the total is 600.
		totalHeight = staffTopOffset + bottomOffset + lineSpacing + padding;
		currentColumn = 0;

		// With no voices, the dialog reports the height that one voice would need, 240 with the
		// defaults, and the final sum adds nothing.
		if (voices.size() == 0) {

			totalHeight = staffTopOffset + bottomOffset + voiceHeight
					+ lineSpacing + padding;

			showScreenHeightError(screenSize.height, totalHeight);
		}
		totalHeight += voices.size() * voiceHeight;
	}

	public static void showScreenWidthError(int screenWidth, int minimalWidth) {

		ArrayList<String> msgs = new ArrayList<String>();

		msgs.add(new StringBuilder("Width screen too small:").append(screenWidth)
				.toString());

		msgs.add("Impossible to show any note");

		msgs.add(new StringBuilder("minimal width:").append(String
				.valueOf(minimalWidth)).toString());

		JOptionPane
				.showMessageDialog(
						null,
						"Your screen width resolution is too small impossible to run Jniz!",
						"Screen resolution error", JOptionPane.ERROR_MESSAGE);
	}

	public static void showScreenHeightError(int screenHeight, int minimalHeight) {

		ArrayList<String> msgs = new ArrayList<String>();

		msgs.add(new StringBuilder("Height screen too small:").append(screenHeight)
				.toString());

		msgs.add("Impossible to show any stave");

		msgs.add(new StringBuilder("minimal height:").append(String
				.valueOf(minimalHeight)).toString());

		JOptionPane
				.showMessageDialog(
						null,
						"Your screen height resolution is too small impossible to run Jniz!",
						"Screen resolution error", JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Needs a non-empty timeSignatures list. The constructor seeds it with 4/4.
	 */
	public static DurationGlyph getLastTimeSignature() {
		return timeSignatures.get(timeSignatures.size() - 1);
	}

	
	public static void initRelations() {
		// Allocates a fresh matrix and discards earlier relations; only the diagonal is set.
		int taille = AppState.voices.size();
		AppState.relations = new boolean[taille][taille];

		for (int i = 0; i < AppState.voices.size(); i++)
			AppState.relations[i][i] = true;
	}

	static public void loadConfig() {
		String userPath;
		File configFile;

		// Reset first, so a missing file or key leaves the path empty.
		LilypondExporter.lilypondPath = "";
		LilypondExporter.pythonPath = "";
		userPath = new StringBuilder(String.valueOf(System
				.getProperty("user.dir"))).append(File.separator)
				.append("ressources").append(File.separator).toString();
		configFile = new File(new StringBuilder(String.valueOf(userPath)).append(
				"config.txt").toString());
		if (configFile.exists()) {
			try {
				String line = "";
				Scanner scanner = new Scanner(configFile);
				while (scanner.hasNextLine()) {
					line = scanner.nextLine();
					// Keeps the text after the first '=': lilypond_path=abc gives abc. With no
					// '=', indexOf is -1 and the whole line is kept.
					if (line.startsWith("lilypond_path")) {
						LilypondExporter.lilypondPath = line
								.substring(line.indexOf("=") + 1, line.length());
					}
					// Not an else: each line is tested against both keys.
					if (line.startsWith("python_path")) {
						LilypondExporter.pythonPath = line
								.substring(line.indexOf("=") + 1, line.length());
					}
				}
				scanner.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	static public void saveConfig() {
		String userPath;
		File configFile;

		userPath = new StringBuilder(String.valueOf(System
				.getProperty("user.dir"))).append(File.separator)
				.append("ressources").append(File.separator).toString();
		configFile = new File(new StringBuilder(String.valueOf(userPath)).append(
				"config.txt").toString());
		java.io.PrintWriter outFile;
		try {
			// FileWriter replaces any existing file; the two lines use the key=value form that
			// loadConfig reads back.
			outFile = new java.io.PrintWriter(new java.io.BufferedWriter(
					new java.io.FileWriter(configFile)));
			outFile.println(new StringBuilder("lilypond_path=").append(
					LilypondExporter.lilypondPath).toString());
			outFile.println(new StringBuilder("python_path=").append(
					LilypondExporter.pythonPath).toString());
			outFile.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	public static void storeVoiceIndexes() {
		for (VoiceEntry voice : voices) {
			// Stores the clef's position in Clefs.clefs; indexOf gives -1 for a clef that is not
			// in that list.
			voice.keyIndex=Clefs.clefs.indexOf(voice.clef);
		}
	}


	public static void restoreVoiceIndexes() {
		for (VoiceEntry voice : voices) {
			// Inverse of storeVoiceIndexes; a keyIndex outside Clefs.clefs throws
			// IndexOutOfBoundsException.
			voice.clef=Clefs.clefs.get(voice.keyIndex);
		}
	}


}
