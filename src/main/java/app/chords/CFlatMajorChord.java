/*
 * ChordLibrary builds it from KeyRegistry.cFlatMajor and "Cbmaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class CFlatMajorChord extends Chord {

    public CFlatMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
