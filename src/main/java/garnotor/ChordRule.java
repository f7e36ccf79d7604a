/*
 * The chord rules in this package build on this class. It gives every check hook an empty body, so
 * each subclass overrides only the one it needs. It also finds a chord's neighbours in
 * ChordList.chords and stores them in the nextChord and previousChord fields, which the subclass
 * reads straight after a true return.
 */
package garnotor;

import harmony.chord.Chord;
import harmony.chord.ChordList;
import jniz.e.interval.Interval;
import jniz.rules.Rule;

public class ChordRule extends Rule{

	public Chord nextChord;
	public Chord previousChord;
	public String message;
	
	public ChordRule(String label, String error) {
		super(label, error);
	}

	@Override
	public void checkInterval(Interval interval){
		
	}
	
	@Override
	public void checkChord(Chord chord){
		
	}
	
	public void checkItemPosition(Chord current, Chord.ItemPosition itempos, int upper_voice, int lower_voice){
		
	}

	public void checkItemPair(Chord current, Chord.ItemPosition upper, Chord.ItemPosition lower, Interval interval, int upper_voice, int lower_voice){
		
	}
	
	/**
	 * Uses the first index where indexOf matches. It returns false when that is -1 or the last
	 * index; for example, index 4 of 6 chords sets nextChord to the chord at index 5.
	 */
	public boolean findNextChord(Chord current){
		int currentpos = ChordList.chords.indexOf(current);
		if(currentpos < 0 || currentpos >= ChordList.chords.size() - 1){
			return false;
		} else {	
			nextChord = ChordList.chords.get(ChordList.chords.indexOf(current) + 1);
			return true;
		}
	}
	
	/**
	 * Returns false for index -1 or 0, so the first chord has no predecessor; index 3 sets
	 * previousChord to the chord at index 2.
	 */
	public boolean findPreviousChord(Chord current){
		
		int currentpos = ChordList.chords.indexOf(current);
		if(currentpos <= 0 || currentpos >= ChordList.chords.size()){
			return false;
		} else {
			previousChord = ChordList.chords.get(ChordList.chords.indexOf(current) - 1);
			return true;
		}
	}
	
}
