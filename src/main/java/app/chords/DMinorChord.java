/*
 * ChordLibrary builds it from KeyRegistry.dMinor and "Dmin"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class DMinorChord extends Chord {

    public DMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
