/*
 * Flags a tritone cross relation between the extreme voices when a dominant chord in root position
 * moves to a subdominant chord in root position. The previous highest voice is measured against
 * the current bass, and the previous bass against the current highest voice. Each tritone found
 * adds its own violation, so one chord pair can add two.
 */
package garnotor;

import jniz.items.Item;
import harmony.chord.Chord;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.lang.Language;

public class TritoneRelationRule extends ChordRule {
	
	public TritoneRelationRule() {
		super(Language.messages.getString("rule_interval_tritonerelation"),Language.messages.getString("rule_interval_tritonerelation_error"));
	}
	
	@Override
	public void checkChord(Chord chord) {
	
		// is 4
		if(!findPreviousChord(chord) || !previousChord.isDominant() || !chord.isSubdominant()) {
			return;
		}
		
		// bass
		if(previousChord.arrangement.rootDegree!=previousChord.bassDegree || chord.arrangement.rootDegree!=chord.bassDegree) {
			return;
		}
		
		// The report text uses '@' and '%' as separators, as the reports of the other rules do.
		message=Language.messages.getString("rule_interval_tritonerelation_error")+"@";
		super.message=message+Language.messages.getString("rule_interval_tritonerelation_extremevoices")+"%";
			
		
		Interval melInterval=IntervalManager.findIntervalBetween(previousChord.items.get(previousChord.highestVoice).item,chord.items.get(chord.bassVoice).item);
		if(melInterval!=null) {
			if(melInterval.isTritone) {
				Item previousItem=previousChord.items.get(previousChord.highestVoice).item;
				ViolationRegistry.violations.add(new Violation(this,message,chord.items.get(chord.bassVoice).item,previousItem));
			}
		}
		
		melInterval=IntervalManager.findIntervalBetween(previousChord.items.get(previousChord.bassVoice).item,chord.items.get(chord.highestVoice).item);
		if(melInterval!=null) {
			if(melInterval.isTritone) {
				Item previousItem=previousChord.items.get(previousChord.bassVoice).item;
				ViolationRegistry.violations.add(new Violation(this,message,chord.items.get(chord.highestVoice).item,previousItem));
			}
		}
		
	}

}
