/*
 * ChordLibrary builds it from KeyRegistry.aFlatMajor and "Abmaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class AFlatMajorChord extends Chord {

    public AFlatMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
