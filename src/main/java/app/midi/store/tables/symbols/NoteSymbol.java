/*
 * Parent of all note-duration symbols; it adds nothing to BaseSymbol.
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class NoteSymbol extends BaseSymbol
{
	public NoteSymbol( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );
	}
}
