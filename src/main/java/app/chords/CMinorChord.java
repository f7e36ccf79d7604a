/*
 * ChordLibrary builds it from KeyRegistry.cMinor and "Cmin"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class CMinorChord extends Chord {

    public CMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
