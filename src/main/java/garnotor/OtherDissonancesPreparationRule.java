package garnotor;

import harmony.chord.Chord;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.e.interval.Interval;
import jniz.lang.Language;
import jniz.items.Item;

public class OtherDissonancesPreparationRule extends ChordRule {

	public OtherDissonancesPreparationRule() {
		super(Language.messages.getString("rule_interval_otherdissonancespreparation"), 
				Language.messages.getString("rule_interval_otherdissonancespreparation_error"));
	}
	
	@Override
	public void checkItemPair(Chord current, Chord.ItemPosition upper, Chord.ItemPosition lower, Interval interval, int upper_voice, int lower_voice){
		
		if(findPreviousChord(current)){
			
			// Uses equals, unlike the other rules, which use hasSameStructure.
			if(!current.equals(previousChord)){
				
				message = interval.name + " (" + upper_voice + " " + lower_voice + ")" + ": ";
				message += Language.messages.getString("rule_interval_otherdissonancespreparation_error") + "@";
				
				// Only the lower item must have the same semitone value as the previous chord's item
				// in that voice position.
				if(previousChord.items.get(lower.voice).item.getSemitones() != lower.item.getSemitones()){
					
					Item lowerPrevious = previousChord.items.get(lower.voice).item;	
					// Reports upper, lower and the previous lower item, and sets no flag, so each
					// dissonant pair reports on its own.
					ViolationRegistry.violations.add(new Violation(this, message, upper.item, lower.item, lowerPrevious));
					
				}
			}
		}
	}
	
}
