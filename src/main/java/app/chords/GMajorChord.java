/*
 * ChordLibrary builds it from KeyRegistry.gMajor and "Gmaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class GMajorChord extends Chord {

    public GMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
