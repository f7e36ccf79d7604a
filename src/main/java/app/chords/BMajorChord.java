/*
 * ChordLibrary builds it from KeyRegistry.bMajor and "Bmaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class BMajorChord extends Chord {

    public BMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
