/*
 * Common base for playable symbols; it passes the wrapped component and play text to
 * TextDecorator.
 */
package app.midi.store;

import jniz.decorator.Component;
import app.score.TextDecorator;

public class SymbolBase extends TextDecorator
{
	public SymbolBase( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );
	}
}
