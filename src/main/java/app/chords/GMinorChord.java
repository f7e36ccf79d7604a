/*
 * ChordLibrary builds it from KeyRegistry.gMinor and "Gmin"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class GMinorChord extends Chord {

    public GMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
