/*
 * ChordLibrary builds it from KeyRegistry.cSharpMajor and "C#maj"; it adds nothing to Chord.
 */
package app.chords;

import jniz.decorator.Component;

public class CSharpMajorChord extends Chord {

    public CSharpMajorChord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
