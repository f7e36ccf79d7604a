/*
 * ChordLibrary builds it from KeyRegistry.dFlatMajor and "Dbmaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class DFlatMajorChord extends Chord {

    public DFlatMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
