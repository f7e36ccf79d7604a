/*
 * ChordLibrary builds it from KeyRegistry.aFlatMinor and "Abmin"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class AFlatMinorChord extends Chord {

    public AFlatMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
