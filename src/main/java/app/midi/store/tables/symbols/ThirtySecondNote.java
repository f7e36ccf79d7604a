package app.midi.store.tables.symbols;

import jniz.decorator.Component;

/**
 * No state of its own; SymbolTable creates it with play text "t".
 */
public class ThirtySecondNote extends NoteSymbol
{
	public ThirtySecondNote( Component absDecorator, String charToPlay )
	{
		super( absDecorator, charToPlay );
	}
}
