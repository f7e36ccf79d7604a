/*
 * ChordLibrary builds it from KeyRegistry.eMinor and "Emin"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class EMinorChord extends Chord {

    public EMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
