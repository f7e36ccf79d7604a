/*
 * Half rest symbol; SymbolTable creates it with play text "Rh".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class HalfRest extends RestSymbol
{
	public HalfRest( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );		
	}
}
