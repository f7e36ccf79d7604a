/*
 * Checks the resolution of a dissonance that is neither a seventh nor a ninth, given as an upper
 * and lower item pair. Only the lower item is followed into the same voice of the next chord. A
 * simple descending move, a held semitone value or a simple ascending move passes, and anything
 * else is reported. Unlike the seventh and ninth rules it raises no flag, so the same pair can be
 * reported again.
 */
package garnotor;

import harmony.chord.Chord;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.lang.Language;

public class OtherDissonancesResolutionRule extends ChordRule {

	public OtherDissonancesResolutionRule() {
		super(Language.messages.getString("rule_interval_otherdissonancesresolution"), 
				Language.messages.getString("rule_interval_otherdissonancesresolution_error"));
	}

	@Override
	public void checkItemPair(Chord current, Chord.ItemPosition upper, Chord.ItemPosition lower, Interval interval, int upper_voice, int lower_voice){
		
		// The last chord has no next chord and is skipped, as is a next chord with the same
		// structure.
		if(findNextChord(current)){
			
			if(!current.hasSameStructure(nextChord)){
				
				message = interval.name + " (" + upper_voice + " " + lower_voice + ")" + ": ";
				message += Language.messages.getString("rule_interval_otherdissonancesresolution_error") + "@";
				message += Language.messages.getString("rule_interval_resolution_regular") + " " + Language.messages.getString("rule_interval_bydescending_step") + "%";
				message += Language.messages.getString("rule_interval_resolution_irregular") + " " + Language.messages.getString("rule_interval_byascending_step") + "%";

				// The interval from the lower item to its successor in the same voice decides the
				// result; a null interval is not reported.
				Interval nextInterval = IntervalManager.findInterval(lower.item, nextChord.items.get(lower.voice).item);
				
				if(nextInterval != null){
					// simple descending, held and simple ascending moves are accepted
					if(nextInterval.isSimple && nextInterval.isDescending); 
					else if(nextChord.items.get(lower.voice).item.getSemitones() == lower.item.getSemitones());
					else if(nextInterval.isSimple && nextInterval.isAscending);
					else {
						// The violation carries three items: the upper item, the lower item and
						// the lower item's successor.
						ViolationRegistry.violations.add(new Violation(this, message, upper.item, lower.item, nextChord.items.get(lower.voice).item));
					}
				}
			}
		}
	}
	
}
