/*
 * ChordLibrary builds it from KeyRegistry.eFlatMinor and "Ebmin"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class EFlatMinorChord extends Chord {

    public EFlatMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
