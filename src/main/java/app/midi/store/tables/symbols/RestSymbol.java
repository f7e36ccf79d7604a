/*
 * Parent of all rest-duration symbols; it adds nothing to BaseSymbol.
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class RestSymbol extends BaseSymbol
{
	public RestSymbol( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );
	}
}
