/*
 * ChordLibrary builds it from KeyRegistry.dSharpMinor and "D#min"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class DSharpMinorChord extends Chord {

    public DSharpMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
