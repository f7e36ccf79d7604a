/*
 * Dotted whole rest symbol; SymbolTable creates it with text "Rw.".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class DottedWholeRest extends RestSymbol
{
public DottedWholeRest( Component absDecorator, String charToPlay )
{super( absDecorator, charToPlay );}
}
