/*
 * Finds dissonant intervals inside one chord and sends each pair to one resolution rule that
 * follows the dissonance into the next chord. The dispatch matches DissonancePreparationRule: an
 * unflagged degree 3 item goes to the seventh rule, an unflagged degree 4 item to the ninth rule,
 * and anything else to the other-dissonances rule if it is enabled. Because this rule also clears
 * the degree flags first, a rule that runs after DissonancePreparationRule on the same chord
 * starts from cleared flags.
 */
package garnotor;

import harmony.chord.Chord;
import harmony.chord.ChordList;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.lang.Language;
import jniz.items.Item;

public class DissonanceResolutionRule extends ChordRule{

	public DissonanceResolutionRule() {
		super(Language.messages.getString("rule_interval_dissonanceresolution"), 
				Language.messages.getString("rule_interval_dissonanceresolution_error"));
	}
	
	@Override
	public void checkChord(Chord chord){
		
		// This index is -1 when the chord is not in ChordList.chords; getInterval receives it as
		// given.
		int chordIdx = ChordList.chords.indexOf(chord);
		
		// Must come first, since a seventhFlag or ninthFlag raised by a resolution rule makes
		// later pairs skip that item's branch.
		resetDissonanceFlags(chord);
		
		for(int i = chord.sortedItems.size() - 1; i >= 0; i--){
			
			Item item = chord.sortedItems.get(i).item;
			
			// Items with semitone value -1 or with a non-chord tone set take no part in any pair.
			if (item.getSemitones() != -1 && item.nonChordTone == null){
				
				// Only indexes below i are paired, so every pair is checked once; three usable
				// items give the pairs 2-1, 2-0 and 1-0.
				for(int j = i - 1; j >= 0; j--){
					
					Item otherItem = chord.sortedItems.get(j).item;
					
					if (otherItem.getSemitones() != -1 && otherItem.nonChordTone == null){
						
						Interval interval = IntervalManager.getInterval(chordIdx, chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
						
						// A null interval or a consonant interval sends the pair to no rule at
						// all.
						if(interval != null){
							if(interval.isDissonant){
								
								// degree 3 is handled by the seventh rules, degree 4 by the ninth rules
								if(chord.sortedItems.get(i).degreeInfo.degree == 3 && RuleRegistry.seventhResolution.enabled && chord.sortedItems.get(i).degreeInfo.seventhFlag == false){
									
									// The first matching branch wins. A degree 3 item in position
									// i is preferred over one in j, and any seventh match is
									// preferred over a ninth.
									RuleRegistry.seventhResolution.checkItemPosition(chord, chord.sortedItems.get(i), chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
									
								} else if (chord.sortedItems.get(j).degreeInfo.degree == 3 && RuleRegistry.seventhResolution.enabled && chord.sortedItems.get(j).degreeInfo.seventhFlag == false){
									
									RuleRegistry.seventhResolution.checkItemPosition(chord, chord.sortedItems.get(j), chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
									
								} else if (chord.sortedItems.get(i).degreeInfo.degree == 4 && RuleRegistry.ninthResolution.enabled && chord.sortedItems.get(i).degreeInfo.ninthFlag == false){
									
									RuleRegistry.ninthResolution.checkItemPosition(chord, chord.sortedItems.get(i), chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
									
								} else if (chord.sortedItems.get(j).degreeInfo.degree == 4 && RuleRegistry.ninthResolution.enabled && chord.sortedItems.get(j).degreeInfo.ninthFlag == false){
									
									RuleRegistry.ninthResolution.checkItemPosition(chord, chord.sortedItems.get(j), chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
									
								} else if (RuleRegistry.otherDissonancesResolution.enabled) {
									
									// The pair rule receives both items, and the resolution is
									// judged on the lower one.
									RuleRegistry.otherDissonancesResolution.checkItemPair(chord, chord.sortedItems.get(i), chord.sortedItems.get(j), interval, chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Resets the seventh, ninth and other flags for every degree in the arrangement's map.
	 */
	public void resetDissonanceFlags(Chord chord){
		for(Integer i : chord.arrangement.degreeMap.keySet()){
			
			chord.arrangement.degreeMap.get(i).seventhFlag = false;
			chord.arrangement.degreeMap.get(i).ninthFlag = false;
			chord.arrangement.degreeMap.get(i).otherFlag = false;
			
		}
	}
	
}
