/*
 * ChordLibrary builds it from KeyRegistry.fSharpMinor and "F#min"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class FSharpMinorChord extends Chord {

    public FSharpMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
