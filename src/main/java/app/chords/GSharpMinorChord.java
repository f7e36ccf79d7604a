/*
 * ChordLibrary builds it from KeyRegistry.gSharpMinor and "G#min"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class GSharpMinorChord extends Chord {

    public GSharpMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
