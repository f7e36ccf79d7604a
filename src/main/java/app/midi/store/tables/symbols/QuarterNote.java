/*
 * Quarter note symbol; SymbolTable creates it with play text "q".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class QuarterNote extends NoteSymbol
{
	public QuarterNote( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );
	}
}
