/*
 * Builds the core services and keeps each in a static field, so a later construction replaces what
 * other code reads.
 */
package app.core;

import harmony.chord.ChordList;
import jniz.e.feedback.ViolationRegistry;
import jniz.e.interval.IntervalManager;
import jniz.rules.RuleEngine;

public class Registry {
	public static IntervalManager intervalManager;
	public static ChordList chordList;
	public static RuleEngine ruleEngine;
	public static Flags flags;

	public static ViolationRegistry violationRegistry;

	public Registry() {
		ruleEngine = new RuleEngine();
		// Constructing Flags also resets Flags.enabled to false.
		flags=new Flags();

		intervalManager = new IntervalManager();
		chordList = new ChordList();
		violationRegistry = new ViolationRegistry();
	}
}
