package velsatix;

import harmony.chord.Chord;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.lang.Language;

/**
 * Flags a unison reached from a unison between the same positions of the previous chord, unless both
 * pitches are repeated.
 */
public class SuccessiveUnisonsRule extends IntervalRule {
	
	public SuccessiveUnisonsRule() {
		super(Language.messages.getString("rule_interval_successiveunisons"),Language.messages.getString("rule_interval_successiveunisons_error"));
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
		checkSuccession(interval);
		
	}
	
	/**
	 * Items go in as the current pair followed by the previous pair, the reverse of the
	 * direct-motion rules.
	 */
	public void checkSuccession(Interval interval) {
		if(!samePitches() && previousInterval.isUnison) {
			report=Language.messages.getString("rule_interval_successiveunisons_error")+"%";
			ViolationRegistry.violations.add(new Violation(this,report,interval.firstItem,interval.lastItem,previousInterval.firstItem,previousInterval.lastItem));
		}
	}
	
	@Override
	public void checkChord(Chord chord) {
		
	}

}
