/*
 * Builds a popup of thirty key choices laid out as fifteen rows of two, and turns a click on any
 * of them into a key change for one run of the score's tonality list. Each item's text comes from
 * a Scale label in KeyRegistry, and every item except the first two also gets a hard-coded count
 * of sharps or flats. All thirty click handlers follow the same path. Each wraps its registry key
 * in a new TonalityEntry, makes it the current tonality when the static selectedIndex is 0, and
 * hands it to TonalityCollection.replaceRun at that index. It then recomputes intervals and chords
 * over the whole tick list and reruns RuleEngine.checkAll. The static selectedIndex must hold the
 * target run before an item fires, because each handler reads it only at click time.
 */
package app.score.menu.popup;

import javax.swing.JPopupMenu;

import harmony.chord.ChordList;
import jniz.e.interval.IntervalManager;
import jniz.rules.RuleEngine;
import app.music.key.KeyRegistry;
import app.music.key.Scale;
import jniz.state.AppState;
import jniz.timer.TickList;
import jniz.tonality.TonalityCollection;
import jniz.tonality.TonalityEntry;
import app.ui.panel.BasePanel;

// Popup menu for choosing a key; the suffix shows its number of sharps (#) or flats (b).
public class TonalityMenu extends JPopupMenu {
	/**
	 * primaryItem and secondaryItem are the only items whose label has no accidental suffix. They
	 * fill row one of the grid, primaryItem on the left and secondaryItem on the right.
	 */
	public javax.swing.JMenuItem primaryItem;
	public javax.swing.JMenuItem secondaryItem;

	/**
	 * Sharp-side items, numbered 1 to 7 by the count shown in their label suffix. Each plain item
	 * and its Alt partner carry the same count and sit side by side in one grid row. This is
	 * because they are added in pairs and GridLayout fills each row left to right before starting
	 * the next.
	 */
	public javax.swing.JMenuItem sharp1Item;
	public javax.swing.JMenuItem sharp1AltItem;
	public javax.swing.JMenuItem sharp2Item;
	public javax.swing.JMenuItem sharp2AltItem;
	public javax.swing.JMenuItem sharp3Item;
	public javax.swing.JMenuItem sharp3AltItem;
	public javax.swing.JMenuItem sharp4Item;
	public javax.swing.JMenuItem sharp4AltItem;
	public javax.swing.JMenuItem sharp5Item;
	public javax.swing.JMenuItem sharp5AltItem;
	public javax.swing.JMenuItem sharp6Item;
	public javax.swing.JMenuItem sharp6AltItem;
	public javax.swing.JMenuItem sharp7Item;
	public javax.swing.JMenuItem sharp7AltItem;

	/**
	 * Flat-side items, mirroring the sharp side with the same pairing and row-per-pair placement.
	 * Their suffix reads "Nb" instead of "N#", for N from 1 to 7.
	 */
	public javax.swing.JMenuItem flat1Item;
	public javax.swing.JMenuItem flat1AltItem;
	public javax.swing.JMenuItem flat2Item;
	public javax.swing.JMenuItem flat2AltItem;
	public javax.swing.JMenuItem flat3Item;
	public javax.swing.JMenuItem flat3AltItem;
	public javax.swing.JMenuItem flat4Item;
	public javax.swing.JMenuItem flat4AltItem;
	public javax.swing.JMenuItem flat5Item;
	public javax.swing.JMenuItem flat5AltItem;
	public javax.swing.JMenuItem flat6Item;
	public javax.swing.JMenuItem flat6AltItem;
	public javax.swing.JMenuItem flat7Item;
	public javax.swing.JMenuItem flat7AltItem;

	public static int clickX;
	public static int clickY;

	public static BasePanel activeTonality;

	/**
	 * Index of the tonality run that the next click replaces. It is static, so one value is shared
	 * by every TonalityMenu instance. Handlers read it when they fire, not when they are built, so
	 * it must be set before an item is chosen. Index 0 also updates AppState.currentTonality.
	 */
	public static int selectedIndex;

	/**
	 * Creates and adds all thirty items in a fixed order, and that add order is also their grid
	 * position. Moving an add call therefore moves the item on screen. Every (Scale) cast runs
	 * here, so a registry entry that is not a Scale fails construction with a ClassCastException
	 * rather than failing later on click.
	 */
	public TonalityMenu() {
		// Fifteen rows by two columns holds exactly the thirty items added below. With the row
		// count fixed at 15, GridLayout derives the column count from the number of components: 30
		// items give (30+14)/15 = 2 columns. A thirty-first item would give (31+14)/15 = 3 columns
		// and open a third column.
		setLayout(new java.awt.GridLayout(15, 2));

		// The cast to Scale is used only to read the label text. The handler passes the uncast
		// KeyRegistry field to TonalityEntry.
		primaryItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.cMajor).label);
		// The listeners are anonymous classes that capture no local state. Every input they use
		// (selectedIndex, TickList.ticks and the KeyRegistry field) is a static value read when
		// the item fires.
		primaryItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// A new TonalityEntry is built on every click. Repeating the same choice for two
				// runs therefore stores two distinct entry objects.
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.cMajor);
				// the first run also defines the current tonality
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				// When selectedIndex is 0, the same entry object becomes both
				// AppState.currentTonality and the stored run. Anything that changes it through
				// one reference is seen through the other.
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				// The rebuild covers every tick, from 0 through size minus 1, not just the
				// replaced run. With 40 ticks, for example, the range passed is 0 to 39.
				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				// Chords are refreshed over the same full range right after intervals. Every
				// handler keeps this order: intervals, then chords, then rules.
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				// Rule checking runs last, once both refreshes for the new key have been made.
				RuleEngine.checkAll();

			}
		});
		add(primaryItem);
		// Added second, so it takes the right-hand cell of row one, beside primaryItem.
		secondaryItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.aMinor).label);
		secondaryItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.aMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				// TickList.ticks.size() is read at click time, so the range tracks the current
				// length of the tick list, not its length when the menu was built.
				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(secondaryItem);
		// From here on each label gets a suffix. For this item the text is the Scale label
		// followed by " (1#)".
		sharp1Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.gMajor).label + " (1#)");
		sharp1Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.gMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp1Item);
		// Alt partner of sharp1Item: same " (1#)" suffix, different registry key, right-hand
		// column of row two.
		sharp1AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.eMinor).label + " (1#)");
		sharp1AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.eMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp1AltItem);
		sharp2Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.dMajor).label + " (2#)");
		sharp2Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.dMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp2Item);
		sharp2AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.bMinor).label + " (2#)");
		sharp2AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.bMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp2AltItem);
		// Each handler below repeats the primaryItem body, with only the KeyRegistry field
		// changed. A change to the update sequence has to be made in all thirty listeners for the
		// items to stay consistent.
		sharp3Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.aMajor).label + " (3#)");
		sharp3Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.aMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp3Item);
		// The " (3#)" suffix is literal text, not computed from the Scale. If the key behind an
		// item is changed, its suffix has to be edited by hand to match.
		sharp3AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.fSharpMinor).label + " (3#)");
		sharp3AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.fSharpMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp3AltItem);
		sharp4Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.eMajor).label + " (4#)");
		sharp4Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.eMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp4Item);
		sharp4AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.cSharpMinor).label + " (4#)");
		sharp4AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.cSharpMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp4AltItem);
		// Row seven of the grid. sharp5AltItem, added next, fills the right-hand cell.
		sharp5Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.bMajor).label + " (5#)");
		sharp5Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.bMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp5Item);
		sharp5AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.gSharpMinor).label + " (5#)");
		sharp5AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.gSharpMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				// checkAll is the last call here, as in every other handler, so it always follows
				// the interval and chord refreshes.
				RuleEngine.checkAll();

			}
		});
		add(sharp5AltItem);
		sharp6Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.fSharpMajor).label + " (6#)");
		sharp6Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.fSharpMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp6Item);
		sharp6AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.dSharpMinor).label + " (6#)");
		sharp6AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.dSharpMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp6AltItem);
		// The last sharp-side pair takes row eight, so the sharp items fill rows two through
		// eight.
		sharp7Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.cSharpMajor).label + " (7#)");
		sharp7Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.cSharpMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp7Item);
		sharp7AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.aSharpMinor).label + " (7#)");
		sharp7AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.aSharpMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(sharp7AltItem);
		// The first flat-side pair starts row nine, and the flat items fill rows nine through
		// fifteen.
		flat1Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.fMajor).label + " (1b)");
		flat1Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.fMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat1Item);
		flat1AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.dMinor).label + " (1b)");
		flat1AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.dMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat1AltItem);
		// Same structure as the sharp side. Only the KeyRegistry field and the "b" in the suffix
		// differ.
		flat2Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.bFlatMajor).label + " (2b)");
		flat2Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.bFlatMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat2Item);
		flat2AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.gMinor).label + " (2b)");
		flat2AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.gMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat2AltItem);
		flat3Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.eFlatMajor).label + " (3b)");
		flat3Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.eFlatMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat3Item);
		flat3AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.cMinor).label + " (3b)");
		flat3AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.cMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat3AltItem);
		// Row twelve of the grid, with flat4AltItem beside it.
		flat4Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.aFlatMajor).label + " (4b)");
		flat4Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.aFlatMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat4Item);
		flat4AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.fMinor).label + " (4b)");
		flat4AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.fMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat4AltItem);
		flat5Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.dFlatMajor).label + " (5b)");
		flat5Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.dFlatMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat5Item);
		flat5AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.bFlatMinor).label + " (5b)");
		flat5AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.bFlatMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat5AltItem);
		// Row fourteen. Its label ends in " (6b)", like flat6AltItem beside it.
		flat6Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.gFlatMajor).label + " (6b)");
		flat6Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.gFlatMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat6Item);
		flat6AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.eFlatMinor).label + " (6b)");
		flat6AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.eFlatMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat6AltItem);
		flat7Item = new javax.swing.JMenuItem(((Scale) KeyRegistry.cFlatMajor).label + " (7b)");
		flat7Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.cFlatMajor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat7Item);
		// Final item, in the bottom-right cell of row fifteen. It is the thirtieth component and
		// fills the 15 by 2 grid exactly.
		flat7AltItem = new javax.swing.JMenuItem(((Scale) KeyRegistry.aFlatMinor).label + " (7b)");
		flat7AltItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				TonalityEntry tEntry = new TonalityEntry(KeyRegistry.aFlatMinor);
				if (selectedIndex == 0)
					AppState.currentTonality = tEntry;
				// As in every handler, the run at selectedIndex is replaced before the whole-range
				// refresh, so the refresh works with the new entry already stored.
				TonalityCollection.replaceRun(selectedIndex, tEntry);

				IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
				ChordList.refreshRange(0, TickList.ticks.size() - 1);
				RuleEngine.checkAll();
			}
		});
		add(flat7AltItem);
	}
}
