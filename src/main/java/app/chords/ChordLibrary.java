/*
 * Builds a chord object for each of thirty keys taken from KeyRegistry and indexes the chords by
 * key. The constructor does all the work. For each key it creates the matching Chord subclass,
 * passing the KeyRegistry value as the component along with a name string such as "F#min". It
 * stores the chord in a public static field and puts it into chordsByKey under the same value cast
 * to Scale. Every field is static but is filled by the constructor. So all of them stay null until
 * a ChordLibrary is created, and each later construction replaces them with new objects and a new
 * table.
 */
package app.chords;

import app.music.key.KeyRegistry;
import app.music.key.Scale;
import java.util.Hashtable;

public class ChordLibrary {

    // Chord declaration
    public static CMajorChord cMajor;
    /**
     * Every constructor call reassigns these fields and the table. A chord reference read before a
     * later construction points to an object that the new chordsByKey no longer holds.
     */
    public static AMinorChord aMinor;
    public static GMajorChord gMajor;
    public static EMinorChord eMinor;
    public static DMajorChord dMajor;
    public static BMinorChord bMinor;
    public static AMajorChord aMajor;
    public static FSharpMinorChord fSharpMinor;
    public static EMajorChord eMajor;
    public static CSharpMinorChord cSharpMinor;
    public static BMajorChord bMajor;
    public static GSharpMinorChord gSharpMinor;
    public static FSharpMajorChord fSharpMajor;
    public static DSharpMinorChord dSharpMinor;
    public static CSharpMajorChord cSharpMajor;
    public static ASharpMinorChord aSharpMinor;
    public static FMajorChord fMajor;
    public static DMinorChord dMinor;
    public static BFlatMajorChord bFlatMajor;
    public static GMinorChord gMinor;
    public static EFlatMajorChord eFlatMajor;
    public static CMinorChord cMinor;
    public static AFlatMajorChord aFlatMajor;
    public static FMinorChord fMinor;
    public static DFlatMajorChord dFlatMajor;
    public static BFlatMinorChord bFlatMinor;
    public static GFlatMajorChord gFlatMajor;
    public static EFlatMinorChord eFlatMinor;
    public static CFlatMajorChord cFlatMajor;
    public static AFlatMinorChord aFlatMinor;

    // Chords by their keys
    public static Hashtable<Scale, Chord> chordsByKey;

    /**
     * KeyRegistry's fields must already hold Scale instances. A null one makes Hashtable.put throw
     * NullPointerException, and a value of another type makes the cast throw ClassCastException.
     * Either way, the new table is left partly filled.
     */
    public ChordLibrary() {
        // Instantiate lookup table
        chordsByKey = new Hashtable<>();

        // Instantiate chords, add them to the lookup table
        cMajor = new CMajorChord(KeyRegistry.cMajor, "Cmaj");
        // The same KeyRegistry object serves as the chord's component and as its lookup key, so
        // chordsByKey.get(KeyRegistry.cMajor) returns cMajor. Whether a different Scale object
        // finds it depends on how Scale defines equals and hashCode.
        chordsByKey.put((Scale) KeyRegistry.cMajor, cMajor);

        // Entries come in pairs of a major key and its relative minor, sharp keys first and then
        // flat keys. Hashtable keeps no order, so this sequence does not affect lookups. It
        // matters only if two keys are equal, in which case the later put replaces the earlier
        // chord and the table holds fewer than thirty entries.
        aMinor = new AMinorChord(KeyRegistry.aMinor, "Amin");
        chordsByKey.put((Scale) KeyRegistry.aMinor, aMinor);

        gMajor = new GMajorChord(KeyRegistry.gMajor, "Gmaj");
        chordsByKey.put((Scale) KeyRegistry.gMajor, gMajor);

        eMinor = new EMinorChord(KeyRegistry.eMinor, "Emin");
        chordsByKey.put((Scale) KeyRegistry.eMinor, eMinor);

        dMajor = new DMajorChord(KeyRegistry.dMajor, "Dmaj");
        chordsByKey.put((Scale) KeyRegistry.dMajor, dMajor);

        bMinor = new BMinorChord(KeyRegistry.bMinor, "Bmin");
        chordsByKey.put((Scale) KeyRegistry.bMinor, bMinor);

        aMajor = new AMajorChord(KeyRegistry.aMajor, "Amaj");
        chordsByKey.put((Scale) KeyRegistry.aMajor, aMajor);

        fSharpMinor = new FSharpMinorChord(KeyRegistry.fSharpMinor, "F#min");
        chordsByKey.put((Scale) KeyRegistry.fSharpMinor, fSharpMinor);

        eMajor = new EMajorChord(KeyRegistry.eMajor, "Emaj");
        chordsByKey.put((Scale) KeyRegistry.eMajor, eMajor);

        cSharpMinor = new CSharpMinorChord(KeyRegistry.cSharpMinor, "C#min");
        chordsByKey.put((Scale) KeyRegistry.cSharpMinor, cSharpMinor);

        bMajor = new BMajorChord(KeyRegistry.bMajor, "Bmaj");
        chordsByKey.put((Scale) KeyRegistry.bMajor, bMajor);

        gSharpMinor = new GSharpMinorChord(KeyRegistry.gSharpMinor, "G#min");
        chordsByKey.put((Scale) KeyRegistry.gSharpMinor, gSharpMinor);

        fSharpMajor = new FSharpMajorChord(KeyRegistry.fSharpMajor, "F#maj");
        chordsByKey.put((Scale) KeyRegistry.fSharpMajor, fSharpMajor);

        dSharpMinor = new DSharpMinorChord(KeyRegistry.dSharpMinor, "D#min");
        chordsByKey.put((Scale) KeyRegistry.dSharpMinor, dSharpMinor);

        cSharpMajor = new CSharpMajorChord(KeyRegistry.cSharpMajor, "C#maj");
        chordsByKey.put((Scale) KeyRegistry.cSharpMajor, cSharpMajor);

        aSharpMinor = new ASharpMinorChord(KeyRegistry.aSharpMinor, "A#min");
        chordsByKey.put((Scale) KeyRegistry.aSharpMinor, aSharpMinor);

        fMajor = new FMajorChord(KeyRegistry.fMajor, "Fmaj");
        chordsByKey.put((Scale) KeyRegistry.fMajor, fMajor);

        dMinor = new DMinorChord(KeyRegistry.dMinor, "Dmin");
        chordsByKey.put((Scale) KeyRegistry.dMinor, dMinor);

        // Flat names use a lowercase b, as in "Bbmaj", while sharp names use #, as in "F#min".
        bFlatMajor = new BFlatMajorChord(KeyRegistry.bFlatMajor, "Bbmaj");
        chordsByKey.put((Scale) KeyRegistry.bFlatMajor, bFlatMajor);

        gMinor = new GMinorChord(KeyRegistry.gMinor, "Gmin");
        chordsByKey.put((Scale) KeyRegistry.gMinor, gMinor);

        eFlatMajor = new EFlatMajorChord(KeyRegistry.eFlatMajor, "Ebmaj");
        chordsByKey.put((Scale) KeyRegistry.eFlatMajor, eFlatMajor);

        cMinor = new CMinorChord(KeyRegistry.cMinor, "Cmin");
        chordsByKey.put((Scale) KeyRegistry.cMinor, cMinor);

        aFlatMajor = new AFlatMajorChord(KeyRegistry.aFlatMajor, "Abmaj");
        chordsByKey.put((Scale) KeyRegistry.aFlatMajor, aFlatMajor);

        fMinor = new FMinorChord(KeyRegistry.fMinor, "Fmin");
        chordsByKey.put((Scale) KeyRegistry.fMinor, fMinor);

        dFlatMajor = new DFlatMajorChord(KeyRegistry.dFlatMajor, "Dbmaj");
        chordsByKey.put((Scale) KeyRegistry.dFlatMajor, dFlatMajor);

        bFlatMinor = new BFlatMinorChord(KeyRegistry.bFlatMinor, "Bbmin");
        chordsByKey.put((Scale) KeyRegistry.bFlatMinor, bFlatMinor);

        gFlatMajor = new GFlatMajorChord(KeyRegistry.gFlatMajor, "Gbmaj");
        chordsByKey.put((Scale) KeyRegistry.gFlatMajor, gFlatMajor);

        eFlatMinor = new EFlatMinorChord(KeyRegistry.eFlatMinor, "Ebmin");
        chordsByKey.put((Scale) KeyRegistry.eFlatMinor, eFlatMinor);

        // Cb major sounds the same as B major, as do several other sharp and flat pairs here, such
        // as F#maj and Gbmaj. Each still gets its own chord and table entry, and the pair shares
        // one entry only if Scale treats their KeyRegistry values as equal.
        cFlatMajor = new CFlatMajorChord(KeyRegistry.cFlatMajor, "Cbmaj");
        chordsByKey.put((Scale) KeyRegistry.cFlatMajor, cFlatMajor);

        aFlatMinor = new AFlatMinorChord(KeyRegistry.aFlatMinor, "Abmin");
        chordsByKey.put((Scale) KeyRegistry.aFlatMinor, aFlatMinor);
    }
}
