/*
 * ChordLibrary builds it from KeyRegistry.bFlatMajor and "Bbmaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class BFlatMajorChord extends Chord {

    public BFlatMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
