package velsatix;

import harmony.chord.Chord;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.lang.Language;

/**
 * Flags fifths approached by similar motion, where both voices step in the same direction into a
 * fifth.
 */
public class DirectFifthRule extends IntervalRule {

	public DirectFifthRule() {
		super(Language.messages.getString("rule_interval_directfifth"),Language.messages.getString("rule_interval_directfifth_error"));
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
		if(!interval.isFifth) {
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
	
	public void checkMotion(Interval interval) {
		// stop if voices have same motion
    	if(currentDistance==previousDistance) {
			return;
		}
		// The motion check needs both melodic steps; without them nothing is reported.
		if(!findMelodicIntervals(interval)) {
			return;
		}
    	// both voices move in the same direction
    	if(!(firstMelodicInterval.isAscending && lastMelodicInterval.isAscending || firstMelodicInterval.isDescending && lastMelodicInterval.isDescending)) {
    		return;
    	}
    	reportDirectFifth(interval);
	}
    
    /**
     * Extreme voices in a chord on I, IV or V are flagged only when the upper voice's step is not
     * simple. On other degrees they are always flagged unless the upper voice descends by a
     * minor second.
     */
    public void reportDirectFifth(Interval interval) {
    	if(areExtremeVoices(interval,chord,firstVoice,lastVoice)) {
	        report=Language.messages.getString("rule_interval_extremevoices")+": "+Language.messages.getString("yes")+"@";
			if(chord.isPrimary()) {
	            report=report+Language.messages.getString("rule_chord_strongdegrees")+": "+Language.messages.getString("yes")+"@";
	            if(!firstMelodicInterval.isSimple) {
	                report=report+Language.messages.getString("rule_interval_uppervoice")+" "+Language.messages.getString("rule_interval_bystep")+"%";
					// Items go in as the previous pair followed by the current pair.
					ViolationRegistry.violations.add(new Violation(this,report,previousInterval.firstItem,previousInterval.lastItem,interval.firstItem,interval.lastItem));
	            }
			// not I, IV or V
			} else {
				// stop if the upper voice descends by half step
				if(firstMelodicInterval.isDescending && firstMelodicInterval.isMinorSecond) {
					return;
				}
	            report=report+Language.messages.getString("rule_chord_strongdegrees")+": "+Language.messages.getString("no")+"@";
				report=report+Language.messages.getString("rule_interval_uppervoice")+" "+Language.messages.getString("rule_interval_bydescending_halfstep")+"%";
		        ViolationRegistry.violations.add(new Violation(this,report,previousInterval.firstItem,previousInterval.lastItem,interval.firstItem,interval.lastItem));
			}
		// not the extreme voices
		} else {
			report=Language.messages.getString("rule_interval_extremevoices")+": "+Language.messages.getString("no")+"@";
			// Inner voices are exempt when the upper voice moves simply, when the previous chord
			// already contains the interval, or when the lower voice moves simply in a chord on I, IV
			// or V.
			if(
				firstMelodicInterval.isSimple ||
				previousChord.containsIntervalPitch(interval) ||
				lastMelodicInterval.isSimple && chord.isPrimary()
			) {
                return;
            }
            report=report+Language.messages.getString("rule_interval_uppervoice")+" "+Language.messages.getString("rule_interval_bystep")+" "+Language.messages.getString("or")+"%";
            report=report+Language.messages.getString("chord_previous")+" "+Language.messages.getString("chord_mustcontains")+" "+Language.messages.getString("or")+"%";
			report=report+Language.messages.getString("rule_interval_lowervoice")+" "+Language.messages.getString("rule_interval_bystep")+" "+Language.messages.getString("on")+" "+Language.messages.getString("rule_chord_strongdegrees")+"%";
            ViolationRegistry.violations.add(new Violation(this,report,previousInterval.firstItem,previousInterval.lastItem,interval.firstItem,interval.lastItem));
		}
    }
	
	
	@Override
	public void checkChord(Chord chord) {
		
	}

}
