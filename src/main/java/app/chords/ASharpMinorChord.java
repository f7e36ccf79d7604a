/*
 * ChordLibrary builds it from KeyRegistry.aSharpMinor and "A#min"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class ASharpMinorChord extends Chord {

    public ASharpMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
