/*
 * Construction rebuilds both static tables: the duration-to-symbol table and the chord library.
 */
package app.midi.store.tables;

import app.chords.ChordLibrary;
import app.midi.store.tables.symbols.SymbolTable;

public class TableHolder
{
	public static SymbolTable symbols;
	public static ChordLibrary chords;
	
	public TableHolder()
	{
		symbols = new SymbolTable();
		chords = new ChordLibrary();
	}
}
