/*
 * ChordLibrary builds it from KeyRegistry.fMajor and "Fmaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class FMajorChord extends Chord {

    public FMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
