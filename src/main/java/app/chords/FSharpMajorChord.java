/*
 * ChordLibrary builds it from KeyRegistry.fSharpMajor and "F#maj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class FSharpMajorChord extends Chord {

    public FSharpMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
