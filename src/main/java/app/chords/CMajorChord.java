/*
 * ChordLibrary builds it from KeyRegistry.cMajor and "Cmaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class CMajorChord extends Chord {

    public CMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
