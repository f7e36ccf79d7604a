/*
 * Builds the thirty keys as objects held both in their own public static Component fields and, in
 * order of accidental count, in allKeys. Each key gets a localized label, a short symbol, its
 * tonic's semitones above C, the tonic letter's index from C, two seven-slot boolean arrays
 * marking sharps and flats, a non-localized "major" or "minor" mode string and a signed accidental
 * count. Sharp keys come first, from none to seven sharps, each major followed by the minor with
 * the same accidentals, then flat keys from one to seven flats in the same pairing. All state is
 * static, so every new KeyRegistry replaces the previous keys and list.
 */
package app.music.key;

import java.util.ArrayList;
import jniz.decorator.Component;
import jniz.lang.Language;

public class KeyRegistry {
	
	/**
	 * Semitone gaps between successive degrees of a major scale; they add up to 12, one octave, so
	 * stepping through all seven from a tonic lands on the same note an octave higher.
	 */
	public static int[] majorSteps = { 2, 2, 1, 2, 2, 2, 1 };
	/**
	 * The major pattern rotated to start at its sixth degree, so it also sums to 12; from A (9)
	 * the first steps give 11, 12, 14, which are B, C and D.
	 */
	public static int[] minorSteps = { 2, 1, 2, 2, 1, 2, 2 };
	
	/**
	 * One field per key, assigned only by the constructor, so each stays null until a KeyRegistry
	 * has been built; they are listed as a major followed by the minor sharing its accidentals.
	 */
	public static Component cMajor;
	public static Component aMinor;
	public static Component gMajor;
	public static Component eMinor;
	public static Component dMajor;
	public static Component bMinor;
	public static Component aMajor;
	public static Component fSharpMinor;
	public static Component eMajor;
	public static Component cSharpMinor;
	public static Component bMajor;
	public static Component gSharpMinor;
	public static Component fSharpMajor;
	public static Component dSharpMinor;
	public static Component cSharpMajor;
	public static Component aSharpMinor;
	public static Component fMajor;
	public static Component dMinor;
	public static Component bFlatMajor;
	public static Component gMinor;
	public static Component eFlatMajor;
	public static Component cMinor;
	public static Component aFlatMajor;
	public static Component fMinor;
	public static Component dFlatMajor;
	public static Component bFlatMinor;
	public static Component gFlatMajor;
	public static Component eFlatMinor;
	public static Component cFlatMajor;
	public static Component aFlatMinor;
	
	/**
	 * Every key in insertion order, 30 entries once the constructor finishes; each construction
	 * replaces the list rather than appending to it.
	 */
	public static ArrayList<Component> allKeys;
	
	/**
	 * Builds all keys in a fixed order: per key, two boolean arrays, then the key object, then the
	 * add to allKeys. Language.messages is read before anything else, so it must hold a value when
	 * this runs.
	 */
	public KeyRegistry() {
		
		allKeys = new ArrayList<Component>();
		
		// Localized mode names
		String majorMode = Language.messages.getString("wartonalitiescontroller_majormode");
		String minorMode = Language.messages.getString("wartonalitiescontroller_minormode");
		
		// The sharp and flat variants label keys whose tonic letter carries an accidental; F sharp
		// minor's label is "F " followed by the localized sharp-minor text, while its symbol
		// spells out "F#m".
		String majorSharpMode = Language.messages.getString("wartonalitiescontroller_sharpmajormode");
		String minorSharpMode = Language.messages.getString("wartonalitiescontroller_sharpminormode");
		
		String majorFlatMode = Language.messages.getString("wartonalitiescontroller_flatmajormode");
		String minorFlatMode = Language.messages.getString("wartonalitiescontroller_flatminormode");
		
		/*
		 * 0
		 */
		boolean[] CMSharpsYaxis = { false, false, false, false, false, false, false };
		// In every key, the number of leading true entries in one array equals the absolute value
		// of the last constructor argument, and the other array is all false.
		boolean[] CMFlatsYaxis = { false, false, false, false, false, false, false };
		// Arguments in order: localized label, short symbol, tonic semitones above C (0 here),
		// tonic letter index counting C = 0 up to B = 6, sharps array, flats array, non-localized
		// mode, and the accidental count, positive for sharps and negative for flats.
		cMajor = new CMajor( "C " + majorMode, "CM", 0, 0, CMSharpsYaxis, CMFlatsYaxis, "major", 0);
		allKeys.add(cMajor);
		/*
		 * +9
		 */
		boolean[] AmSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] AmFlatsYaxis = { false, false, false, false, false, false, false };
		// A relative minor copies its major's array pattern and count; its semitone is the major's
		// plus 9, modulo 12, so C (0) gives A (9), whose letter index is 5.
		aMinor = new AMinor("A " + minorMode, "Am", 9, 5, AmSharpsYaxis, AmFlatsYaxis, "minor", 0);
		allKeys.add(aMinor);
		/*
		 * +7
		 */
		boolean[] sharpsGM = { true, false, false, false, false, false, false };
		// The alias names the same array as sharpsGM, so any change through one name shows through
		// the other; each key still gets its own array literal.
		boolean[] GMSharpsYaxis = sharpsGM;
		boolean[] GMFlatsYaxis = { false, false, false, false, false, false, false };
		gMajor = new GMajor("G " + majorMode, "GM", 7, 4, GMSharpsYaxis, GMFlatsYaxis, "major", 1);
		allKeys.add(gMajor);
		/*
		 * +4
		 */
		boolean[] sharpsEm = { true, false, false, false, false, false, false };
		boolean[] emSharpsYaxis = sharpsEm;
		boolean[] emFlatsYaxis = { false, false, false, false, false, false, false };
		// E is G's 7 + 9 = 16, wrapped to 4 below 12; the index 2 is E's place counting from C.
		eMinor = new EMinor("E " + minorMode, "Em", 4, 2, emSharpsYaxis, emFlatsYaxis, "minor", 1);
		allKeys.add(eMinor);
		/*
		 * +2
		 */
		boolean[] sharpsDM = { true, true, false, false, false, false, false };
		boolean[] DMSharpsYaxis = sharpsDM;
		boolean[] DMFlatsYaxis = { false, false, false, false, false, false, false };
		dMajor = new DMajor("D " + majorMode, "DM", 2, 1, DMSharpsYaxis, DMFlatsYaxis, "major", 2);
		allKeys.add(dMajor);
		/*
		 * +11
		 */
		boolean[] sharpsBm = { true, true, false, false, false, false, false };
		boolean[] bmSharpsYaxis = sharpsBm;
		boolean[] bmFlatsYaxis = { false, false, false, false, false, false, false };
		bMinor = new BMinor("B " + minorMode, "Bm", 11, 6, bmSharpsYaxis, bmFlatsYaxis, "minor", 2);
		allKeys.add(bMinor);
		/*
		 * +9
		 */
		boolean[] sharpsAM = { true, true, true, false, false, false, false };
		boolean[] AMSharpsYaxis = sharpsAM;
		boolean[] AMFlatsYaxis = { false, false, false, false, false, false, false };
		aMajor = new AMajor("A " + majorMode, "AM", 9, 5, AMSharpsYaxis, AMFlatsYaxis, "major", 3);
		allKeys.add(aMajor);
		/*
		 * +6
		 */
		boolean[] sharpsFSm = { true, true, true, false, false, false, false };
		boolean[] fSharpmSharpsYaxis = sharpsFSm;
		boolean[] fSharpmFlatsYaxis = { false, false, false, false, false, false, false };
		fSharpMinor = new FSharpMinor("F " + minorSharpMode, "F#m", 6, 3, fSharpmSharpsYaxis, fSharpmFlatsYaxis, "minor", 3);
		allKeys.add(fSharpMinor);
		/*
		 * +4
		 */
		boolean[] sharpsEM = { true, true, true, true, false, false, false };
		boolean[] EMSharpsYaxis = sharpsEM;
		boolean[] EMFlatsYaxis = { false, false, false, false, false, false, false };
		eMajor = new EMajor("E " + majorMode, "EM", 4, 2, EMSharpsYaxis, EMFlatsYaxis, "major", 4);
		allKeys.add(eMajor);
		/*
		 * +1
		 */
		boolean[] sharpsCSm = { true, true, true, true, false, false, false };
		boolean[] cSharpmSharpsYaxis = sharpsCSm;
		boolean[] cSharpmFlatsYaxis = { false, false, false, false, false, false, false };
		// C sharp keeps letter index 0 while its semitone is 1, since the index follows the letter
		// and the semitone follows the pitch.
		cSharpMinor = new CSharpMinor("C " + minorSharpMode, "C#m", 1, 0, cSharpmSharpsYaxis, cSharpmFlatsYaxis, "minor", 4);
		allKeys.add(cSharpMinor);
		/*
		 * +11
		 */
		boolean[] sharpsBM = { true, true, true, true, true, false, false };
		boolean[] BMSharpsYaxis = sharpsBM;
		boolean[] BMFlatsYaxis = { false, false, false, false, false, false, false };
		bMajor = new BMajor("B " + majorMode, "BM", 11, 6, BMSharpsYaxis, BMFlatsYaxis, "major", 5);
		allKeys.add(bMajor);
		/*
		 * +8
		 */
		boolean[] sharpsGSm = { true, true, true, true, true, false, false };
		boolean[] gSharpmSharpsYaxis = sharpsGSm;
		boolean[] gSharpmFlatsYaxis = { false, false, false, false, false, false, false };
		gSharpMinor = new GSharpMinor("G " + minorSharpMode, "G#m", 8, 4, gSharpmSharpsYaxis, gSharpmFlatsYaxis, "minor", 5);
		allKeys.add(gSharpMinor);
		/*
		 * +6
		 */
		boolean[] sharpsFSM = { true, true, true, true, true, true, false };
		boolean[] FSharpMSharpsYaxis = sharpsFSM;
		boolean[] FSharpMFlatsYaxis = { false, false, false, false, false, false, false };
		fSharpMajor = new FSharpMajor("F " + majorSharpMode, "F#M", 6, 3, FSharpMSharpsYaxis, FSharpMFlatsYaxis, "major", 6);
		allKeys.add(fSharpMajor);
		/*
		 * +3
		 */
		boolean[] sharpsDSm = { true, true, true, true, true, true, false };
		boolean[] dSharpmSharpsYaxis = sharpsDSm;
		boolean[] dSharpmFlatsYaxis = { false, false, false, false, false, false, false };
		dSharpMinor = new DSharpMinor("D " + minorSharpMode, "D#m", 3, 1, dSharpmSharpsYaxis, dSharpmFlatsYaxis, "minor", 6);
		allKeys.add(dSharpMinor);
		/*
		 * +1
		 */
		boolean[] CSharpMSharpsYaxis = { true, true, true, true, true, true, true };
		boolean[] CSharpMFlatsYaxis = { false, false, false, false, false, false, false };
		cSharpMajor = new CSharpMajor("C " + majorSharpMode, "C#M", 1, 0, CSharpMSharpsYaxis, CSharpMFlatsYaxis, "major", 7);
		allKeys.add(cSharpMajor);
		/*
		 * +10
		 */
		boolean[] aSharpmSharpsYaxis = { true, true, true, true, true, true, true };
		boolean[] aSharpmFlatsYaxis = { false, false, false, false, false, false, false };
		// A sharp is 1 + 9 = 10, the same semitone as B flat minor further down; the two differ in
		// letter index (5 against 6), accidental arrays and sign of the count.
		aSharpMinor = new ASharpMinor("A " + minorSharpMode, "A#m", 10, 5, aSharpmSharpsYaxis, aSharpmFlatsYaxis, "minor", 7);
		allKeys.add(aSharpMinor);
		
		// Flat keys start here, from one flat to seven, each major again followed by its relative
		// minor, with the sharps arrays all false and the count negative.
		boolean[] FMSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsFM = { true, false, false, false, false, false, false };
		boolean[] FMFlatsYaxis = flatsFM;
		fMajor = new FMajor("F " + majorMode, "FM", 5, 3, FMSharpsYaxis, FMFlatsYaxis, "major", -1);
		allKeys.add(fMajor);
		
		boolean[] dmSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsDm = { true, false, false, false, false, false, false };
		boolean[] dmFlatsYaxis = flatsDm;
		dMinor = new DMinor("D " + minorMode, "Dm", 2, 1, dmSharpsYaxis, dmFlatsYaxis, "minor", -1);
		allKeys.add(dMinor);
		
		boolean[] BFlatMSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsBFM = { true, true, false, false, false, false, false };
		boolean[] BFlatMFlatsYaxis = flatsBFM;
		// Its relative minor follows as 10 + 9 = 19, wrapped to 7, the semitone given to G minor
		// below.
		bFlatMajor = new BFlatMajor("B " + majorFlatMode, "BbM", 10, 6, BFlatMSharpsYaxis, BFlatMFlatsYaxis, "major", -2);
		allKeys.add(bFlatMajor);
		
		boolean[] gmSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsGm = { true, true, false, false, false, false, false };
		boolean[] gmFlatsYaxis = flatsGm;
		gMinor = new GMinor("G " + minorMode, "Gm", 7, 4, gmSharpsYaxis, gmFlatsYaxis, "minor", -2);
		allKeys.add(gMinor);
		
		boolean[] EFlatMSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsEFM = { true, true, true, false, false, false, false };
		boolean[] EFlatMFlatsYaxis = flatsEFM;
		eFlatMajor = new EFlatMajor("E " + majorFlatMode, "EbM", 3, 2, EFlatMSharpsYaxis, EFlatMFlatsYaxis, "major", -3);
		allKeys.add(eFlatMajor);
		
		boolean[] cmSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsCm = { true, true, true, false, false, false, false };
		boolean[] cmFlatsYaxis = flatsCm;
		// C minor pairs with E flat major, 3 + 9 = 12 wrapping to 0, the same semitone as C major;
		// the two differ in mode, flats and count.
		cMinor = new CMinor("C " + minorMode, "Cm", 0, 0, cmSharpsYaxis, cmFlatsYaxis, "minor", -3);
		allKeys.add(cMinor);
		
		boolean[] AFlatMSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsAFM = { true, true, true, true, false, false, false };
		boolean[] AFlatMFlatsYaxis = flatsAFM;
		aFlatMajor = new AFlatMajor("A " + majorFlatMode, "AbM", 8, 5, AFlatMSharpsYaxis, AFlatMFlatsYaxis, "major", -4);
		allKeys.add(aFlatMajor);
		
		boolean[] fmSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsFm = { true, true, true, true, false, false, false };
		boolean[] fmFlatsYaxis = flatsFm;
		fMinor = new FMinor("F " + minorMode, "Fm", 5, 3, fmSharpsYaxis, fmFlatsYaxis, "minor", -4);
		allKeys.add(fMinor);
		
		boolean[] DFlatMSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsDFM = { true, true, true, true, true, false, false };
		boolean[] DFlatMFlatsYaxis = flatsDFM;
		dFlatMajor = new DFlatMajor("D " + majorFlatMode, "DbM", 1, 1, DFlatMSharpsYaxis, DFlatMFlatsYaxis, "major", -5);
		allKeys.add(dFlatMajor);
		
		boolean[] bFlatmSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsBfm = { true, true, true, true, true, false, false };
		boolean[] bFlatmFlatsYaxis = flatsBfm;
		// Three flat minors (B flat, E flat and A flat) are built from the shared FlatMinor class
		// rather than a class per key.
		bFlatMinor = new FlatMinor("B " + minorFlatMode, "Bbm", 10, 6, bFlatmSharpsYaxis, bFlatmFlatsYaxis, "minor", -5);
		allKeys.add(bFlatMinor);
		
		boolean[] GFlatMSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsGFM = { true, true, true, true, true, true, false };
		boolean[] GFlatMFlatsYaxis = flatsGFM;
		gFlatMajor = new GFlatMajor("G " + majorFlatMode, "GbM", 6, 4, GFlatMSharpsYaxis, GFlatMFlatsYaxis, "major", -6);
		allKeys.add(gFlatMajor);
		
		boolean[] eFlatmSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] flatsEfm = { true, true, true, true, true, true, false };
		boolean[] eFlatmFlatsYaxis = flatsEfm;
		eFlatMinor = new FlatMinor("E " + minorFlatMode, "Ebm", 3, 2, eFlatmSharpsYaxis, eFlatmFlatsYaxis, "minor", -6);
		allKeys.add(eFlatMinor);
		
		boolean[] CFlatMSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] CFlatMFlatsYaxis = { true, true, true, true, true, true, true };
		// C flat gets semitone -1 rather than 11, one below C on the same letter index 0; its
		// relative minor follows as -1 + 9 = 8, A flat.
		cFlatMajor = new CFlatMajor("C " + majorFlatMode, "CbM", -1, 0, CFlatMSharpsYaxis, CFlatMFlatsYaxis, "major", -7);
		allKeys.add(cFlatMajor);
		
		boolean[] aFlatmSharpsYaxis = { false, false, false, false, false, false, false };
		boolean[] aFlatmFlatsYaxis = { true, true, true, true, true, true, true };
		// Last entry: allKeys ends with 30 keys, 16 on the sharp side (counting C major and A
		// minor) and 14 on the flat side.
		aFlatMinor = new FlatMinor("A " + minorFlatMode, "Abm", 8, 5, aFlatmSharpsYaxis, aFlatmFlatsYaxis, "minor", -7);
		allKeys.add(aFlatMinor);
	}
}
