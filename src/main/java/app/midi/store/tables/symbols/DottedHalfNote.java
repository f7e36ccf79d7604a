/*
 * Dotted half note symbol; SymbolTable creates it with text "h.".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class DottedHalfNote extends NoteSymbol
{public DottedHalfNote( Component absDecorator, String charToPlay )
{super( absDecorator, charToPlay );}}
