/*
 * ChordLibrary builds it from KeyRegistry.dMajor and "Dmaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class DMajorChord extends Chord {

    public DMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
