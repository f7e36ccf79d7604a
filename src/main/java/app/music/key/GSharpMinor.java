/*
 * Scale that passes its constructor arguments through unchanged and then builds its notes from the
 * minor step pattern.
 */
package app.music.key;

public class GSharpMinor extends Scale {

    public GSharpMinor(String label, String shortLabel, int semi, int octave, boolean[] sharpPositions, boolean[] flatPositions, String mode, int fifths) {
        super(label, shortLabel, semi, octave, sharpPositions, flatPositions, mode, fifths);

        buildNotes(true);
    }//GSharpMinor

}
