/*
 * Dotted whole note symbol; SymbolTable creates it with play text "w.".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class DottedWholeNote extends NoteSymbol
{
	public DottedWholeNote( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );
	}
}
