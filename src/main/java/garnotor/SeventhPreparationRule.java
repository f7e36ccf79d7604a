/*
 * Checks that a dissonant seventh, passed in by DissonancePreparationRule, is prepared: the
 * previous chord must hold the same semitone value in the same voice. On a mismatch the rule
 * raises seventhFlag, which makes later pairs in that chord skip this item's seventh branch, and
 * records a violation.
 */
package garnotor;

import harmony.chord.Chord;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.lang.Language;
import jniz.items.Item;

public class SeventhPreparationRule extends ChordRule{

	public SeventhPreparationRule() {
		super(Language.messages.getString("rule_interval_seventhpreparation"), 
				Language.messages.getString("rule_interval_seventhpreparation_error"));
	}

	@Override
	public void checkItemPosition(Chord current, Chord.ItemPosition itempos, int upper_voice, int lower_voice){
		
		// No check is made when isDominant is true, or when findPreviousChord fails because this
		// is the first chord.
		if(current.isDominant()){
			
		} else if(findPreviousChord(current)){
			
			// Only runs when the chord differs from the previous one per hasSameStructure; the
			// first chord is skipped.
			if(!current.hasSameStructure(previousChord)){
				
				message = Language.messages.getString("rule_interval_dissonance") + ": ";
				message += Language.messages.getString("rule_interval_seventhpreparation_error") + " (" + upper_voice + " " + lower_voice + ")" + "@";
				message += Language.messages.getString("rule_interval_seventhpreparation_dominantchord") + "%";
				
				Item previousChordItem = previousChord.items.get(itempos.voice).item;
				
				// Only a changed semitone value is reported. The earlier item comes first in the
				// violation, followed by the current one.
				if(previousChordItem.getSemitones() != itempos.item.getSemitones()){
					itempos.degreeInfo.seventhFlag = true;
					ViolationRegistry.violations.add(new Violation(this, message, previousChordItem, itempos.item));
				}
			}
		}
	}	
}
