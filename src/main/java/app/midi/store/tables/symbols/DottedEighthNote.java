/*
 * Dotted eighth note symbol; SymbolTable creates it with play text "i.".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class DottedEighthNote extends NoteSymbol
{
public DottedEighthNote( Component absDecorator, String charToPlay )
{super( absDecorator, charToPlay );}
}
