package velsatix;

import harmony.chord.Chord;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.lang.Language;

/**
 * Flags octaves approached by similar motion, with separate exemptions for the extreme voices and
 * for the inner voices.
 */
public class DirectOctaveRule extends IntervalRule {

	public DirectOctaveRule() {
		super(Language.messages.getString("rule_interval_directoctave"),Language.messages.getString("rule_interval_directoctave_error"));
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
		if(!interval.isOctave) {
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
		if(!findMelodicIntervals(interval)) {
			return;
		}
    	// both voices move in the same direction
    	if(!(firstMelodicInterval.isAscending && lastMelodicInterval.isAscending || firstMelodicInterval.isDescending && lastMelodicInterval.isDescending)) {
    		return;
    	}
    	reportDirectOctave(interval);
	}
    
    public void reportDirectOctave(Interval interval) {
    	if(areExtremeVoices(interval,chord,firstVoice,lastVoice)) {
	        report=Language.messages.getString("rule_interval_extremevoices")+": "+Language.messages.getString("yes")+"@";
            report=report+Language.messages.getString("rule_chord_strongdegrees")+" "+Language.messages.getString("with")+":%";
			// Reads as !primary || !(minorSecond || (descending && majorSecond)). The rule is
			// exempt only in a chord on I, IV or V whose upper voice moves a minor second either way
			// or descends a major second.
			if(!chord.isPrimary() ||
				!firstMelodicInterval.isMinorSecond && (
				!firstMelodicInterval.isDescending
				||
				!firstMelodicInterval.isMajorSecond
			)) {
	            report=report+Language.messages.getString("rule_interval_uppervoice")+" "+Language.messages.getString("rule_interval_by_halfstep")+" "+Language.messages.getString("or")+"%";
                report=report+Language.messages.getString("rule_interval_uppervoice")+" "+Language.messages.getString("rule_interval_bydescending_majorsecond")+"%";
				ViolationRegistry.violations.add(new Violation(this,report,previousInterval.firstItem,previousInterval.lastItem,interval.firstItem,interval.lastItem));
			}
		// not the extreme voices
		} else {
			report=Language.messages.getString("rule_interval_extremevoices")+": "+Language.messages.getString("no")+"@";
			// Inner voices are exempt when the upper voice moves simply, when the two chords share
			// notes, or when the lower voice moves simply in a chord on I, IV or V.
			if(
				firstMelodicInterval.isSimple ||
				previousChord.sharesPitchClass(chord) ||
				lastMelodicInterval.isSimple && chord.isPrimary()
			) {
                return;
            }
            report=report+Language.messages.getString("rule_interval_uppervoice")+" "+Language.messages.getString("rule_interval_bystep")+" "+Language.messages.getString("or")+"%";
            report=report+Language.messages.getString("chord_both")+" "+Language.messages.getString("rule_chord_commonnotes")+" "+Language.messages.getString("or")+"%";
			report=report+Language.messages.getString("rule_interval_lowervoice")+" "+Language.messages.getString("rule_interval_byascending_step")+"%";
            ViolationRegistry.violations.add(new Violation(this,report,previousInterval.firstItem,previousInterval.lastItem,interval.firstItem,interval.lastItem));
		}
    }
	
	@Override
	public void checkChord(Chord chord) {
		
	}

}
