/*
 * Dotted quarter note symbol; SymbolTable creates it with play text "q.".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class DottedQuarterNote extends NoteSymbol
{
public DottedQuarterNote( Component absDecorator, String charToPlay )
{super( absDecorator, charToPlay );}
}
