/*
 * ChordLibrary builds it from KeyRegistry.eFlatMajor and "Ebmaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class EFlatMajorChord extends Chord {

    public EFlatMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
