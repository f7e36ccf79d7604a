/*
 * Holds one instance of each interval rule and runs the enabled ones over interval slots. The
 * constructor fills the static fields and allRules. activeRules is rebuilt from the enabled flags
 * by refreshActive, which checkActive calls but checkRange does not.
 */
package velsatix;

import java.util.ArrayList;

import jniz.state.AppState;
import jniz.items.ItemsController;
import jniz.e.interval.IntervalManager;
import jniz.rules.Rule;
import jniz.e.feedback.ViolationRegistry;

public class Rules {

    public static SuccessiveFifthsRule successiveFifths;
    public static SuccessiveOctavesRule successiveOctaves;
    public static SuccessiveUnisonsRule successiveUnisons;
	public static CrossingVoicesRule crossingVoices;
	public static DirectFifthRule directFifth;
	public static DirectUnisonRule directUnison;
	public static DirectOctaveRule directOctave;
	
	public static ArrayList<Rule> allRules,activeRules;
	
	public Rules() {
		
		// Building a Rules object replaces every static field, so rules created earlier are
		// dropped from both lists.
		activeRules=new ArrayList<Rule>();
		allRules=new ArrayList<Rule>();
		
		successiveFifths=new SuccessiveFifthsRule();
		allRules.add(successiveFifths);
		
		successiveOctaves=new SuccessiveOctavesRule();
		allRules.add(successiveOctaves);
		
		successiveUnisons=new SuccessiveUnisonsRule();
		allRules.add(successiveUnisons);
		
		crossingVoices=new CrossingVoicesRule();
		allRules.add(crossingVoices);
		
		directFifth=new DirectFifthRule();
		allRules.add(directFifth);
		
		directUnison=new DirectUnisonRule();
		allRules.add(directUnison);
		
		directOctave=new DirectOctaveRule();
		allRules.add(directOctave);
		
	}
	
	public static void checkActive() {

		// The scan covers the columns from currentIndex to currentIndex+columnCount, with the
		// upper bound clamped to the slot count.
		int firstIntervalIdx=IntervalManager.tickIntervalBase(AppState.currentIndex);
		int lastIntervalIdx=IntervalManager.tickIntervalBase(AppState.currentIndex+AppState.columnCount);
		if(lastIntervalIdx>=IntervalManager.intervals.size()) {
			lastIntervalIdx=IntervalManager.intervals.size();
		}
		refreshActive();

		for(int i=firstIntervalIdx;i<lastIntervalIdx;i++) {
			if(IntervalManager.intervals.get(i)!=null) {
				if(IntervalManager.intervals.get(i).semitones>=0) {
					// Empty slots and negative semitones are skipped. Only the orientation whose
					// first item comes earlier in the item list is checked, so a pair stored in
					// reverse order is not run.
					if(ItemsController.items.indexOf(IntervalManager.intervals.get(i).firstItem)<ItemsController.items.indexOf(IntervalManager.intervals.get(i).lastItem)) {
						for(Rule rule:Rules.activeRules) {
							rule.checkInterval(IntervalManager.intervals.get(i));
						}
					}
				}
			}
		}

	}

	public static void checkRange(int startTickIdx,int endTickIdx) {
		
		int firstIntervalIdx=IntervalManager.tickIntervalBase(startTickIdx);
		int lastIntervalIdx=IntervalManager.tickIntervalEnd(endTickIdx);
		if(lastIntervalIdx>=IntervalManager.intervals.size()) {
			lastIntervalIdx=IntervalManager.intervals.size();
		}
		
		for(int i=firstIntervalIdx;i<lastIntervalIdx;i++) {
			if(IntervalManager.intervals.get(i)!=null) {
				if(IntervalManager.intervals.get(i).semitones>=0) {
					if(ItemsController.items.indexOf(IntervalManager.intervals.get(i).firstItem)<ItemsController.items.indexOf(IntervalManager.intervals.get(i).lastItem)) {
						for(Rule rule:Rules.activeRules) {
							rule.checkInterval(IntervalManager.intervals.get(i));
							// stop at the first violation
							if(ViolationRegistry.violations.size()>0) {
								i=lastIntervalIdx;
								break;
							}
						}
					}
				}
			}
		}
		
	}
	
	public static void setAllActive(boolean mode) {
		// Only the flags change here; activeRules follows after refreshActive.
		for(Rule r:allRules) {
			r.enabled=mode;
		}
	}
	
	public static void refreshActive() {
		activeRules=new ArrayList<Rule>();
		for(Rule r:allRules) {
			if(r.enabled) {
				activeRules.add(r);
			}
		}
	}
	
}
