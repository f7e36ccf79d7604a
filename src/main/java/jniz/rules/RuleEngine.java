package jniz.rules;

import java.util.ArrayList;

import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import garnotor.RuleRegistry;
import velsatix.Rules;
import jniz.e.e.nonharmonic.NonHarmonicTones;
import jniz.items.ItemsController;

public class RuleEngine{

	public static Rules voiceRules;
	public static RuleRegistry chordRules;
	public static NonHarmonicTones nonHarmonicTones;

	/**
	 * Initializes rule engine.
	 */
	public RuleEngine(){
		// Must run before checkAll or checkRange. The RuleRegistry constructor fills the static
		// rule lists those static checks read.
		voiceRules = new Rules();
		chordRules = new RuleRegistry();
		nonHarmonicTones = new NonHarmonicTones();
	}
	
	/**
	 * Validates the composition.
	 */
	public static void checkAll(){
		
		ItemsController.clearItemLists();
		
		// A fresh list per pass, so only this pass's violations are reported.
		ViolationRegistry.violations = null;
		ViolationRegistry.violations = new ArrayList<Violation>();
		
		// The refresh rebuilds the chords, and with them the non-harmonic marks the rules read; the
		// one after the rules shows their flags. Voice rules run first; both stages append to the
		// same violation list.
		ItemsController.refreshView();
		Rules.checkActive();
		RuleRegistry.checkVisibleRange();
		
		ItemsController.refreshView();
		
	}
	
	/**
	 * Validates the specified tick range.
	 */
	public static void checkRange(int startTickIdx, int endTickIdx){
		
		// Same reset as checkAll. Unlike checkAll, the view is not refreshed here.
		ItemsController.clearItemLists();
		
		ViolationRegistry.violations = null;
		ViolationRegistry.violations = new ArrayList<Violation>();
		
		Rules.checkRange(startTickIdx, endTickIdx);
		
		// the registry rules only run when no violation was found so far
		if(ViolationRegistry.violations.size() == 0){
			RuleRegistry.checkRange(startTickIdx, endTickIdx);
		}
		
	}
	
}
