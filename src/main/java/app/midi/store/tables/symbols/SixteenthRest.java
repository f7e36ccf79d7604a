/*
 * Sixteenth rest symbol; SymbolTable creates it with play text "Rs".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class SixteenthRest extends RestSymbol
{
	public SixteenthRest( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );
	}
}
