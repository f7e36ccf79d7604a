/*
 * Checks how a dissonant ninth, passed in by DissonanceResolutionRule, moves into the next chord
 * in the same voice. A simple descending move, a held semitone value or a simple ascending move
 * passes; any other move raises ninthFlag and records a violation. Nothing is checked for the last
 * chord, or when the next chord has the same structure.
 */
package garnotor;

import harmony.chord.Chord;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.lang.Language;

public class NinthResolutionRule extends ChordRule{

	public NinthResolutionRule() {
		super(Language.messages.getString("rule_interval_ninthresolution"), 
				Language.messages.getString("rule_interval_ninthresolution_error"));
	}
	
	@Override
	public void checkItemPosition(Chord current, Chord.ItemPosition itempos, int upper_voice, int lower_voice){
			
		if(findNextChord(current)){
			
			if(!current.hasSameStructure(nextChord)){
				
				message = Language.messages.getString("rule_interval_dissonance") + ": ";
				message += Language.messages.getString("rule_interval_ninthresolution_error") + " (" + upper_voice + " " + lower_voice + ")"  + "@";
				message += Language.messages.getString("rule_interval_resolution_regular") + " " + Language.messages.getString("rule_interval_bydescending_step") + "%";
				message += Language.messages.getString("rule_interval_resolution_irregular") + " " + Language.messages.getString("rule_interval_byascending_step") + "%";
	
				// Measured from the current item to the item in the same voice of the next chord;
				// a null result skips the check.
				Interval nextInterval = IntervalManager.findInterval(itempos.item, nextChord.items.get(itempos.voice).item);
				
				if(nextInterval != null){
					// simple descending, held and simple ascending moves are accepted
					if(nextInterval.isSimple && nextInterval.isDescending); 
					else if(nextChord.items.get(itempos.voice).item.getSemitones() == itempos.item.getSemitones());
					else if(nextInterval.isSimple && nextInterval.isAscending);
					else {
						// Reached, for example, by a move whose interval has isSimple false and
						// whose semitone value changes. The raised flag makes the ninth branches
						// in DissonanceResolutionRule skip this item for later pairs.
						itempos.degreeInfo.ninthFlag = true;
						ViolationRegistry.violations.add(new Violation(this, message, nextChord.items.get(itempos.voice).item, itempos.item));
					}
				}
				
			}
		}
		
	}
	
}
