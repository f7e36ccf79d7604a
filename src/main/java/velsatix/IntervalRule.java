/*
 * Shared base for rules that judge an interval against the matching interval of the previous
 * chord. prepare fills chordIndex, chord and the two voices with their sorted positions, and
 * selectChords finds the previous chord. computeMotion maps the voices back onto that chord and
 * fills previousInterval, the pitches and the distances; findMelodicIntervals then pairs the old
 * and new notes. All of this is instance state, so each check overwrites whatever the last one
 * left.
 */
package velsatix;

import jniz.state.AppState;
import jniz.items.Item;
import jniz.items.ItemsController;
import harmony.chord.Chord;
import harmony.chord.ChordList;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.rules.Rule;
import jniz.lang.Language;

public abstract class IntervalRule extends Rule {
	
	public int firstVoice,lastVoice,firstVoicePosition,lastVoicePosition,currentFirstPitch,currentLastPitch,currentDistance;
	public Chord chord;
	public int chordIndex;
	public Integer previousFirstVoice,previousLastVoice;
	public Chord previousChord;
	public Interval previousInterval;
	public int previousFirstPitch,previousLastPitch,previousDistance;
	public Interval firstMelodicInterval,lastMelodicInterval;
	
	String currentPrefix,report;
	
	public IntervalRule(String name,String error) {
		super(name,error);
	}
	
	// The column is that of the interval's slot, as a held note's head item lies in an earlier one.
	public Chord chordOf(Interval interval) {
		// The slot index is divided by tickIntervalBase(1) to get the column: if that value is 10,
		// slot 23 gives chord 2.
		return ChordList.chords.get(IntervalManager.intervals.indexOf(interval)/IntervalManager.tickIntervalBase(1));
	}
	
	public boolean selectChords(Interval interval) {
		chord=chordOf(interval);
		previousChord=ChordList.getPreviousChord(chord);
		// A null previous chord makes every motion check that relies on this stop here.
		if(previousChord==null) {
			return false;
		}
		return true;
	}
	
	public void setPreviousPitches(int firsVoice,int lasVoice) {
		previousFirstPitch=previousChord.items.get(firsVoice).item.getSemitones();
		previousLastPitch=previousChord.items.get(lasVoice).item.getSemitones();
	}
	
	public void setCurrentPitches(int firsVoice,int lasVoice) {
		currentFirstPitch=chord.items.get(firsVoice).item.getSemitones();
		currentLastPitch=chord.items.get(lasVoice).item.getSemitones();
	}
	
	public boolean samePitches() {
		// True only when both voices repeat their pitch, such as 60 and 67 followed by 60 and 67.
		if(currentFirstPitch==previousFirstPitch && currentLastPitch==previousLastPitch) {
			return true;
		} else {
			return false;
		}
	}
    
    public boolean areExtremeVoices(Interval interval,Chord chord,int firsVoice,int lasVoice) {
    	// Order matters here: firsVoice must be the highest voice and lasVoice the bass, and the
    	// interval argument is not read.
    	if(chord.highestVoice==firsVoice && chord.bassVoice==lasVoice) {
			return true;
    	} else {
    		return false;
    	}
    }
    
    public boolean findMelodicIntervals(Interval interval) {
    	Item firstItem=previousInterval.firstItem;
    	Item lastItem=interval.firstItem;
    	// If the current first voice sounds below the last one, the current items swap, so the
    	// pairing follows pitch order rather than item order.
    	if(chord.items.get(firstVoice).item.getSemitones()<chord.items.get(lastVoice).item.getSemitones()) {
    		lastItem=interval.lastItem;
    	}
    	firstMelodicInterval=IntervalManager.findInterval(firstItem,lastItem);
    	firstItem=previousInterval.lastItem;
    	lastItem=interval.lastItem;
    	if(chord.items.get(firstVoice).item.getSemitones()<chord.items.get(lastVoice).item.getSemitones()) {
    		lastItem=interval.firstItem;
    	}
    	lastMelodicInterval=IntervalManager.findInterval(firstItem,lastItem);
    	// If either melodic step is missing, the whole check stops.
    	if(firstMelodicInterval==null || lastMelodicInterval==null) {
    		return false;
    	}
    	return true;
    }
    
    /**
     * Must run first in every check; chordIndex, the voices and their positions feed everything
     * after it.
     */
    public void prepare(Interval interval) {
		currentPrefix=Language.messages.getString("rule_interval_current")+": ";
		// This uses the same column formula as chordOf, and an item's voice slot is its list
		// position modulo the voice count.
		chordIndex=IntervalManager.intervals.indexOf(interval)/IntervalManager.tickIntervalBase(1);
		chord=ChordList.chords.get(chordIndex);
		firstVoice=chord.items.get(ItemsController.items.indexOf(interval.firstItem)%AppState.voices.size()).voice;
		lastVoice=chord.items.get(ItemsController.items.indexOf(interval.lastItem)%AppState.voices.size()).voice;
		firstVoicePosition=chord.items.get(firstVoice).sortedPosition;
		lastVoicePosition=chord.items.get(lastVoice).sortedPosition;
    }
	
	public boolean computeMotion() {
		// resolveLastVoice runs only after resolveFirstVoice succeeds, and it may overwrite
		// previousFirstVoice, so this order must stay.
		if(resolveFirstVoice()>=0 && resolveLastVoice()>=0) {
			previousInterval=IntervalManager.findPreviousTickInterval(chordIndex,previousFirstVoice,previousLastVoice);
	    	if(previousInterval!=null) {
		    	setCurrentPitches(firstVoice,lastVoice);
		    	setPreviousPitches(previousFirstVoice,previousLastVoice);
		    	// Distances are absolute, so 67 over 60 and 60 over 67 both give 7.
		    	currentDistance=Math.abs(currentFirstPitch-currentLastPitch);
		    	previousDistance=Math.abs(previousFirstPitch-previousLastPitch);
		    	return true;
	    	}
		}
		return false;
    }
	
	/**
	 * Returns -1 when the previous chord's item at this position has a negative semitone value.
	 */
	public int resolveFirstVoice() {
    	Item item=previousChord.sortedItems.get(firstVoicePosition).item;
    	if(item.getSemitones()>=0) {
    		previousFirstVoice=previousChord.sortedItems.get(firstVoicePosition).voice;
    	} else {
    		previousFirstVoice=-1;
    	}
    	return previousFirstVoice;
    }
	
	public int resolveLastVoice() {
    	Item item=previousChord.sortedItems.get(lastVoicePosition).item;
    	if(item.getSemitones()>=0) {
    		previousLastVoice=previousChord.sortedItems.get(lastVoicePosition).voice;
    	} else {
    		previousLastVoice=-1;
    	}
    	// position 0 against the bass: compare with the previous chord's first sorted voice and bass
    	if(firstVoicePosition==0 && lastVoice==chord.bassVoice) {
    			previousFirstVoice=previousChord.sortedItems.get(0).voice;
    			previousLastVoice=previousChord.bassVoice;
    	}
    	return previousLastVoice;
    }
	
}
