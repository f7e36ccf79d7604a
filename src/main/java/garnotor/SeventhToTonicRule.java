/*
 * Checks a dominant chord that holds a leading tone and is followed by a chord containing the
 * tonic pitch class. In that case each voice listed under degree key 6 must rise by a simple
 * interval onto a tonic pitch, or a violation is registered. checkChord filters the chord, then
 * calls checkSeventhVoice once per note under that key, and checkSeventhVoice compares each voice
 * against nextChord.
 */
package garnotor;

import jniz.items.Item;
import harmony.chord.Chord;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.lang.Language;

public class SeventhToTonicRule extends ChordRule {
	
	public SeventhToTonicRule() {
		super(Language.messages.getString("rule_interval_seventhtotonic"),Language.messages.getString("rule_interval_seventhtotonic_error"));
	}
	
	@Override
	public void checkChord(Chord chord) {
	
		// is 4
		if(!chord.isDominant()) {
			return;
		}
		
		// avoid 7
		if(chord.getLeadingToneCount()<=0) {
			return;
		}
		
		// present
		if(!findNextChord(chord)) {
			return;
		}
		
		// is tonic
		if(!nextChord.containsPitchClass(chord.getTonicSemitones())) {
			return;
		}
		
		for(int i=0;i<chord.arrangement.degreeMap.get(6).notes.size();i++) {
			checkSeventhVoice(chord,i);
		}
		
	}
	
	public void checkSeventhVoice(Chord chord,int idx) {
		
		int seventhVoice=chord.arrangement.degreeMap.get(6).voices.get(idx);
		
		Item item=chord.items.get(seventhVoice).item;
		Item nextItem=nextChord.items.get(seventhVoice).item;
		Interval interval=IntervalManager.findInterval(item,nextItem);
		int nextSemitones=nextChord.items.get(seventhVoice).item.getSemitones();
		
		// A null interval, here or on the second attempt, ends the check for this voice with no
		// report.
		if(interval!=null) {
			// If the same voice fails, the voice is remapped through nextChord.indexMap and the
			// move is tested again. A violation is raised only when both attempts fail, and it is
			// reported against the remapped item.
			if(!chord.isTonicPitch(nextSemitones) || !interval.isAscending || !interval.isSimple) {
				
				// second chance
				seventhVoice=nextChord.indexMap.get(seventhVoice); 
				nextItem=nextChord.items.get(seventhVoice).item;
				interval=IntervalManager.findInterval(item,nextItem);
				nextSemitones=nextChord.items.get(seventhVoice).item.getSemitones();
				
				if(interval!=null) {
					if(!chord.isTonicPitch(nextSemitones) || !interval.isAscending || !interval.isSimple) {
						ViolationRegistry.violations.add(new Violation(this,Language.messages.getString("rule_interval_seventhtotonic_error"),item,nextItem));
					}
				}
			}
		}

	}

}
