/*
 * Reports a false relation between a chord and the chord before it. Every item of the current
 * chord is compared with every item of the previous one, and a pair whose ranges differ by a
 * multiple of 7 and whose semitones differ by 1 or 11 is a candidate. The first chord is skipped
 * because findPreviousChord returns false for it.
 */
package garnotor;

import harmony.chord.Chord;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.lang.Language;
import jniz.music.pitch.PitchNames;

public class FalseRelationRule extends ChordRule {
	
	public FalseRelationRule() {
		super(Language.messages.getString("rule_interval_falserelation"), 
				Language.messages.getString("rule_interval_falserelation_error"));
	}

	@Override
	public void checkChord(Chord chord){
		
		if(findPreviousChord(chord)){
			
			// Both loops run over full item lists, so n current items and m previous items give n
			// times m comparisons.
			for(int i = 0; i < chord.items.size(); i++){
				for(int j = 0; j < previousChord.items.size(); j++){
					
					message = Language.messages.getString("rule_interval_falserelation_error") + "@";
					message += Language.messages.getString("rule_interval_falserelation_samevoice") + "%";
					
					int range = chord.items.get(i).item.range;
					int previousRange = previousChord.items.get(j).item.range;

					// The semitone test uses getSemitones: a difference of 1 or
					// OCTAVE_SEMITONES - 1, modulo OCTAVE_SEMITONES.
					int semitones = chord.items.get(i).item.getSemitones();
					int previousSemitones = previousChord.items.get(j).item.getSemitones();
					
					// An item with range -1 takes part in no comparison.
					if(range == -1 || previousRange == -1) continue;
					
					// same step name, altered by a semitone
					if(Math.abs(range - previousRange) % 7 == 0 && (Math.abs(semitones - previousSemitones) % PitchNames.OCTAVE_SEMITONES == 1 || Math.abs(semitones - previousSemitones) % PitchNames.OCTAVE_SEMITONES == 11)){
						// Equal indexes are treated as the same voice. There, ranges 3 and 3 with
						// semitones 6 and 7 pass, while ranges 3 and 10 are reported; across
						// different indexes every match is reported.
						if(i == j){
							if(range != previousRange){
								ViolationRegistry.violations.add(new Violation(this, message, chord.items.get(i).item, previousChord.items.get(j).item));
							}
						} else {
							ViolationRegistry.violations.add(new Violation(this, message, chord.items.get(i).item, previousChord.items.get(j).item));
						}
					}
					
				}
			}
			
		}
		
	}
	
}
