/*
 * Loads one TrueType face at several sizes into static Font fields, and holds static symbol-string
 * tables used with those fonts. The constructor makes two Courier fonts, then test-loads the local
 * font file. The outcome of that test decides url, and every load method branches on url to read
 * either the local file or a fresh download. The load methods need that decision first, so the
 * constructor calls them after it. The fonts and helper are static, so creating another FontLoader
 * reloads and replaces them.
 */
package jniz.fonts;

import java.awt.Font;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import app.skin.Skins;

public class FontLoader

{


	public static Skins helper;

	/**
	 * Relative path, resolved against the process working directory; each loader reads it while
	 * url is null.
	 */
	public File fFile;

	/**
	 * Null means the local file is used; once set, every loader downloads from it instead.
	 */
	public URL url;

	public static Font titleFont;

	public static Font headerFont;

	public static Font subtitleFont;

	public static Font noteFont;

	public static Font courierSmall;

	public static Font courierTiny;
	
	public static Font largeFont;

	/**
	 * A slot stays null if its loader throws.
	 */
	public static java.awt.Font[] noteFonts = new java.awt.Font[4];

	/**
	 * Each of these has the same size as its noteFonts slot but is a separate Font object, made by
	 * its own createFont call.
	 */
	public static java.awt.Font smallNoteFont = null;

	public static java.awt.Font mediumNoteFont = null;

	public static java.awt.Font largeNoteFont = null;

	public static java.awt.Font symbolFont = null;

	public static String[] clefSymbols = { "&", ")" };

	public static String[] accidentalSymbols = { "x", "-", "=", "+", "X" };

	public static String[] accidentalSuffixes = { "bb", "b", "", "#", "x", "" };

	public static String[] qualitySuffixes = { "maj", "min" };

	public static String[] octaveMarkers = { "e", "'", "E", "I", "8", "\"",  "i", "0", "9" };

	/**
	 * Same length as durationWords (14 entries), with empty strings at the same positions, 0 and
	 * 7.
	 */
	public static String[] durationLetters = { "", "T", "D", "C", "N", "B", "r", "", "6", "5", "4", "3", "2",
			"1" };

	public static String[] durationWords = { "", " thirtySecond", "Sixteenth", "Eighth", "Quarter", "Half",
			"Whole", "", " Sixteenth", "Eighth", "Crotchet", "Quarter", "Half", "Whole" };

	public static String tieSymbol = "l";

	public static String dotSymbol = ".";

	public FontLoader() {

		// Requested by family name; AWT substitutes a default font if Courier is not installed.
		courierSmall = new Font("Courier", Font.PLAIN, 12);

		courierTiny = new Font("Courier", Font.PLAIN, 11);

		fFile = new java.io.File("ressources/rousseau.ttf");

		try {

			// Trial load only. On failure, url is set and every loader
			// below reads the remote copy.
			titleFont = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(18f);

		} catch (Exception ex) {

			// local font file unusable: load the fonts from the remote copy instead
			try {

				url = new URL("https://downloads.example/jws/ressources/rousseau.ttf");

			} catch (MalformedURLException e) {

				// If the URL cannot be built, url stays null, so the loaders retry the local file
				// and their own catch blocks print the failure.
				e.printStackTrace();
			}
		}

		// Runs even when the trial succeeded, so titleFont is loaded a second time.
		this.loadTitleFont();

		this.loadHeaderFont();

		this.loadSubtitleFont();
		
		this.loadNoteFont();
		
		this.loadLargeFont();

		this.loadLargeNoteFonts();

		this.loadMediumNoteFonts();

		this.loadSmallNoteFonts();

		this.loadSymbolFonts();

		// Skins is created last, after every font loader has run.
		helper = new Skins();
	}


	public void loadTitleFont() {

		try {

			// Sizes are points for deriveFont. Any exception is printed and leaves titleFont
			// unchanged, so the loaders after it still run.
			if (url == null)
				titleFont = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(18f);
			else
				titleFont = remoteFont().deriveFont(18f);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void loadHeaderFont() {

		try {

			if (url == null)
				this.headerFont = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(27f);
			else
				this.headerFont = remoteFont().deriveFont(27f);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void loadNoteFont() {

		try {

			if (url == null)
				noteFont = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(30f);
			else
				noteFont = remoteFont().deriveFont(30f);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	

	public void loadSubtitleFont() {

		try {

			if (url == null)
				subtitleFont = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(25f);
			else
				subtitleFont = remoteFont().deriveFont(25f);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	
	public void loadLargeFont() {

		try {

			if (url == null)
				largeFont = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(40f);
			else
				largeFont = remoteFont().deriveFont(40f);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void loadLargeNoteFonts() {

		try {

			if (url == null) {

				// In the remote branch each of the two lines opens its own download, so one call
				// fetches the file twice.
				noteFonts[0] = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(60f);

				largeNoteFont = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(60f);
			} else {
				noteFonts[0] = remoteFont().deriveFont(60f);

				largeNoteFont = remoteFont().deriveFont(60f);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void loadMediumNoteFonts() {

		try {

			if (url == null) {

				noteFonts[1] = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(55f);

				mediumNoteFont = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(55f);
			} else {
				noteFonts[1] = remoteFont().deriveFont(55f);

				mediumNoteFont = remoteFont().deriveFont(55f);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void loadSmallNoteFonts() {

		try {

			if (url == null) {

				noteFonts[2] = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(45f);

				smallNoteFont = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(45f);
			} else {
				noteFonts[2] = remoteFont().deriveFont(45f);

				smallNoteFont = remoteFont().deriveFont(45f);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each loader writes its own noteFonts slot: large 0, medium 1, small 2, symbol 3.
	 */
	public void loadSymbolFonts() {

		try {

			if (url == null) {

				noteFonts[3] = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(25f);

				symbolFont = Font.createFont(Font.TRUETYPE_FONT, fFile).deriveFont(25f);
			} else {
				noteFonts[3] = remoteFont().deriveFont(25f);

				symbolFont = remoteFont().deriveFont(25f);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// createFont leaves the stream open, so each download is closed here.
	private Font remoteFont() throws Exception {
		// Opens url anew on every call; a failed download or parse throws to the calling loader,
		// which prints it.
		try (InputStream in = url.openStream()) {
			return Font.createFont(Font.TRUETYPE_FONT, in);
		}
	}


}
