/*
 * Common base for the key-named chord types; it extends SymbolBase and passes both constructor
 * arguments to it unchanged.
 */
package app.chords;

import app.midi.store.SymbolBase;
import jniz.decorator.Component;

public class Chord extends SymbolBase {
    public Chord(Component absDecorator, String charToPlay) {
        super(absDecorator, charToPlay);
    }
}
