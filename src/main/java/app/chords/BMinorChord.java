/*
 * ChordLibrary builds it from KeyRegistry.bMinor and "Bmin"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class BMinorChord extends Chord {

    public BMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
