/*
 * Root of the note and rest symbol classes held in SymbolTable; it adds nothing to SymbolBase.
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;
import app.midi.store.SymbolBase;

public class BaseSymbol extends SymbolBase
{
	public BaseSymbol( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );
	}
}
