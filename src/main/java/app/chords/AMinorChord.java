/*
 * ChordLibrary builds it from KeyRegistry.aMinor and "Amin"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class AMinorChord extends Chord {

    public AMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
