/*
 * Dotted half rest symbol; SymbolTable creates it with text "Rh.".
 */
package app.midi.store.tables.symbols;

import jniz.decorator.Component;

public class DottedHalfRest extends RestSymbol
{
public DottedHalfRest( Component absDecorator, String charToPlay )
{super( absDecorator, charToPlay );
}}
