/*
 * ChordLibrary builds it from KeyRegistry.eMajor and "Emaj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class EMajorChord extends Chord {

    public EMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
