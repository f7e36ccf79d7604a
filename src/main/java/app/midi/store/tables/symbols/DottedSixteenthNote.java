/*
 * Dotted sixteenth note symbol; SymbolTable creates it with play text "s.".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class DottedSixteenthNote extends NoteSymbol
{
public DottedSixteenthNote( Component absDecorator, String charToPlay )
{super( absDecorator, charToPlay );}
}
