/*
 * Dotted sixteenth rest symbol; SymbolTable creates it with play text "Rs.".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class DottedSixteenthRest extends RestSymbol
{
public DottedSixteenthRest( Component absDecorator, String charToPlay )
{super( absDecorator, charToPlay );}
}
