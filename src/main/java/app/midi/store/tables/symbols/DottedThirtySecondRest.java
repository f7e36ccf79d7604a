package app.midi.store.tables.symbols;

import jniz.decorator.Component;

/**
 * No state of its own; SymbolTable creates it with play text "Rt.".
 */
public class DottedThirtySecondRest extends RestSymbol
{
public DottedThirtySecondRest( Component absDecorator, String charToPlay )
{super( absDecorator, charToPlay );}
}
