/*
 * ChordLibrary builds it from KeyRegistry.fMinor and "Fmin"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class FMinorChord extends Chord {

    public FMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
