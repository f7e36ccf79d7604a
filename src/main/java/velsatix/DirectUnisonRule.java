package velsatix;

import harmony.chord.Chord;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.lang.Language;

/**
 * Flags unisons approached by similar motion. Unlike the fifth and octave rules, it has no
 * exemptions for voice position or chord type.
 */
public class DirectUnisonRule extends IntervalRule {

	public DirectUnisonRule() {
		super(Language.messages.getString("rule_interval_directunison"),Language.messages.getString("rule_interval_directunison_error"));
	}
	
	@Override
	public void checkInterval(Interval interval) {
	
		// set current values
		prepare(interval);
		
		// not first chord
		if(chordIndex<=0) {
			return;
		}
		
		// find next interval is interval is AB
		if(!IntervalManager.isSameTickInterval(interval)) {
			return;
		}
		
		// is target interval
		if(!interval.isUnison) {
			return;
		}
		
		// select chord
		if(!selectChords(interval)) {
			return;
		}
		
		// compute motion
		if(!computeMotion()) {
			return;
		}
		
		// check motion
		checkMotion(interval);

	}
	
	/**
	 * Reaches the report only when the distance changes and both melodic steps move in the same
	 * direction.
	 */
	public void checkMotion(Interval interval) {
		// stop if voices have same motion
    	if(currentDistance==previousDistance) {
			return;
		}
		if(!findMelodicIntervals(interval)) {
			return;
		}
    	// both voices move in the same direction
    	if(!(firstMelodicInterval.isAscending && lastMelodicInterval.isAscending || firstMelodicInterval.isDescending && lastMelodicInterval.isDescending)) {
    		return;
    	}
    	reportDirectUnison(interval);
	}
    
    /**
     * Every such approach is reported, for extreme and inner voices alike.
     */
    public void reportDirectUnison(Interval interval) {
        report=Language.messages.getString("rule_interval_directunison_error")+"%";
        ViolationRegistry.violations.add(new Violation(this,report,previousInterval.firstItem,previousInterval.lastItem,interval.firstItem,interval.lastItem));
    }
	
	@Override
	public void checkChord(Chord chord) {
		
	}

}
