/*
 * Constructing one rebuilds the shared static TableHolder, replacing any earlier tables.
 */
package app.midi.store;

import app.midi.store.tables.TableHolder;

public class StoreHolder
{
	public static TableHolder tables;

	public StoreHolder()
	{
		tables = new TableHolder();
	}
}
