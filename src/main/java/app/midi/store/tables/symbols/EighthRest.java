/*
 * Eighth rest symbol; SymbolTable creates it with play text "Ri".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class EighthRest extends RestSymbol
{
	public EighthRest( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );
	}
}
