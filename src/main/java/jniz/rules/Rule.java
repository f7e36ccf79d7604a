package jniz.rules;

import harmony.chord.Chord;
import jniz.e.interval.Interval;

/**
 * The base type for all rules: it holds the label, the error text and an enabled switch, and
 * declares both check hooks.
 */
public abstract class Rule{

	public String label;
	public String error;
	
	/**
	 * Starts as true in the constructor. RuleRegistry reads it to build activeRules, and the
	 * dissonance rules read it before delegating.
	 */
	public boolean enabled;
	
	public Rule(String label, String error){
		this.label = label;
		this.error = error;
		this.enabled = true;
	}
	
	public abstract void checkInterval(Interval interval);
	
	public abstract void checkChord(Chord chord);
	
}
