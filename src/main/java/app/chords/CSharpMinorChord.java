/*
 * ChordLibrary builds it from KeyRegistry.cSharpMinor and "C#min"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class CSharpMinorChord extends Chord {

    public CSharpMinorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
