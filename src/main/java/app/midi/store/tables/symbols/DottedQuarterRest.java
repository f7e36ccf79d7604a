/*
 * Dotted quarter rest symbol; SymbolTable creates it with play text "Rq.".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class DottedQuarterRest extends RestSymbol
{
public DottedQuarterRest( Component absDecorator, String charToPlay )
{super( absDecorator, charToPlay );}
}
