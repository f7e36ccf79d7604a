package app.core;

import harmony.chord.ChordList;
import jniz.e.feedback.ViolationRegistry;
import jniz.e.interval.IntervalManager;
import jniz.rules.RuleEngine;

public class Registry {
	public static IntervalManager primaryComponent;
	public static ChordList secondaryComponent;
	public static RuleEngine elementFactory;
	public static Flags flags;

	public static ViolationRegistry settings;

	/**
	 * Each construction replaces every static component and, through new Flags, resets
	 * Flags.enabled to false.
	 */
	public Registry() {
		elementFactory = new RuleEngine();
		flags=new Flags();

		primaryComponent = new IntervalManager();
		secondaryComponent = new ChordList();
		settings = new ViolationRegistry();
	}
}
