/*
 * ChordLibrary builds it from KeyRegistry.gFlatMajor and "Gbmaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class GFlatMajorChord extends Chord {

    public GFlatMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
