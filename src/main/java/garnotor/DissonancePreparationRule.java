/*
 * Finds dissonant intervals inside one chord and passes each one to exactly one preparation rule.
 * A pair goes to the seventh rule when an item has degree 3 and is unflagged, to the ninth rule
 * when an item has degree 4 and is unflagged, and otherwise to the other-dissonances rule when
 * that rule is enabled. The seventh and ninth rules raise flags that later pairs in the same chord
 * test, so the flags are cleared before the scan.
 */
package garnotor;

import harmony.chord.Chord;
import harmony.chord.ChordList;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.lang.Language;

public class DissonancePreparationRule extends ChordRule{
	
	public DissonancePreparationRule() {
		super(Language.messages.getString("rule_interval_dissonancepreparation"), 
				Language.messages.getString("rule_interval_dissonancepreparation_error"));
	}

	/**
	 * Checks each pair of items with a semitone value other than -1 and no non-chord tone. Dissonant
	 * pairs go to the seventh, ninth or other-dissonance preparation rule.
	 */
	@Override
	public void checkChord(Chord chord){
		
		// This index is -1 if the chord is not in ChordList.chords; it is passed unchanged to
		// IntervalManager.getInterval.
		int chordIdx = ChordList.chords.indexOf(chord);
		
		// Must run before the scan, because the branches below skip an item whose seventhFlag or
		// ninthFlag is already set.
		resetDissonanceFlags(chord);
		
		// i runs down from the top and j only below i, so each unordered pair is visited once;
		// four items give six pairs: 3-2, 3-1, 3-0, 2-1, 2-0, 1-0.
		for(int i = chord.sortedItems.size() - 1; i >= 0; i--){
			if(chord.sortedItems.get(i).item.getSemitones() != -1){
				if(chord.sortedItems.get(i).item.nonChordTone == null){
						for(int j = i - 1; j >= 0; j--){
							if(chord.sortedItems.get(j).item.getSemitones() != -1){
								if(chord.sortedItems.get(j).item.nonChordTone == null){
										Interval interval = IntervalManager.getInterval(chordIdx, chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
										if(interval != null){
											if(interval.isDissonant){

												// degree 3 is handled by the seventh rules, degree 4 by the ninth rules
												if(chord.sortedItems.get(i).degreeInfo.degree == 3 && RuleRegistry.seventhPreparation.enabled && chord.sortedItems.get(i).degreeInfo.seventhFlag == false){
													
													// The branch order decides ties. If i has degree 3
													// but its seventhFlag is set, and j has degree 4 and
													// is unflagged, the pair goes to the ninth rule
													// instead.
													RuleRegistry.seventhPreparation.checkItemPosition(chord, chord.sortedItems.get(i), chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
													
												} else if (chord.sortedItems.get(j).degreeInfo.degree == 3 && RuleRegistry.seventhPreparation.enabled && chord.sortedItems.get(j).degreeInfo.seventhFlag == false){
													
													// The item checked here is j, but the voices are
													// still passed as i's voice then j's, so the message
													// keeps the pair's order.
													RuleRegistry.seventhPreparation.checkItemPosition(chord, chord.sortedItems.get(j), chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
													
												
												} else if (chord.sortedItems.get(i).degreeInfo.degree == 4 && RuleRegistry.ninthPreparation.enabled && chord.sortedItems.get(i).degreeInfo.ninthFlag == false){
													
													RuleRegistry.ninthPreparation.checkItemPosition(chord, chord.sortedItems.get(i), chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
													
												} else if (chord.sortedItems.get(j).degreeInfo.degree == 4 && RuleRegistry.ninthPreparation.enabled && chord.sortedItems.get(j).degreeInfo.ninthFlag == false){
													
													RuleRegistry.ninthPreparation.checkItemPosition(chord, chord.sortedItems.get(j), chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
													
												} else if (RuleRegistry.otherDissonancesPreparation.enabled) {	
													// Only reached when no seventh or ninth branch
													// matched. Here both items and the interval go to
													// the pair rule, not a single item.
													RuleRegistry.otherDissonancesPreparation.checkItemPair(chord, chord.sortedItems.get(i), chord.sortedItems.get(j), interval, chord.sortedItems.get(i).voice, chord.sortedItems.get(j).voice);
												}
											}
										}
								}
							}
						}
				}
			}
		}
	}
	
	/**
	 * Clears all three flags on every entry of the chord's degree map; an empty map leaves nothing
	 * to clear.
	 */
	public void resetDissonanceFlags(Chord chord){
		for(Integer i : chord.arrangement.degreeMap.keySet()){
			
			chord.arrangement.degreeMap.get(i).seventhFlag = false;
			chord.arrangement.degreeMap.get(i).ninthFlag = false;
			chord.arrangement.degreeMap.get(i).otherFlag = false;
			
		}
	}
}
