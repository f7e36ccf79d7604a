/*
 * ChordLibrary builds it from KeyRegistry.bFlatMinor and "Bbmin"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class BFlatMinorChord extends Chord {

    public BFlatMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
