/*
 * Half note symbol; SymbolTable creates it with play text "h".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class HalfNote extends NoteSymbol
{
	public HalfNote( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );		
	}
}
