/*
 * ChordLibrary builds it from KeyRegistry.aMajor and "Amaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class AMajorChord extends Chord {

    public AMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
