/*
 * Dotted eighth rest symbol; SymbolTable creates it with play text "Ri.".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class DottedEighthRest extends RestSymbol
{
public DottedEighthRest( Component absDecorator, String charToPlay )
{super( absDecorator, charToPlay );}
}
