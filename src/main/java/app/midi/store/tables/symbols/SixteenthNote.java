/*
 * Sixteenth note symbol; SymbolTable creates it with play text "s".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class SixteenthNote extends NoteSymbol
{
	public SixteenthNote( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );
	}
}
