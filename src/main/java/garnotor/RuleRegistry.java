/*
 * Creates every chord rule once, stores them in static fields and runs the enabled ones over a
 * span of ChordList.chords. The constructor must run before any static method, because all of them
 * read the fields it sets. Eight rules are placed in allRules, and refreshActiveRules copies the
 * enabled ones into activeRules, so each chord is checked by every active rule in allRules order.
 * The seventh and ninth rules stay out of both lists. They are reached only through the dissonance
 * rules, which read their enabled flags directly.
 */
package garnotor;

import java.util.ArrayList;

import harmony.chord.ChordList;
import jniz.e.feedback.ViolationRegistry;
import jniz.rules.Rule;
import jniz.state.AppState;

public class RuleRegistry{

	public static boolean romanNotation;
	
	public static SeventhToTonicRule seventhToTonic;
	public static SeventhDoublingRule seventhDoubling;
	public static FalseRelationRule falseRelation;
	public static TritoneRelationRule tritoneRelation;
	
	public static DissonancePreparationRule dissonancePreparation;
	public static OtherDissonancesPreparationRule otherDissonancesPreparation;
	public static DissonanceResolutionRule dissonanceResolution;
	public static OtherDissonancesResolutionRule otherDissonancesResolution;
	
	public static SeventhPreparationRule seventhPreparation;
	public static SeventhResolutionRule seventhResolution;
	
	public static NinthPreparationRule ninthPreparation;
	public static NinthResolutionRule ninthResolution;
	
	/**
	 * checkRange iterates this list as it was last rebuilt; it stays empty until
	 * refreshActiveRules runs.
	 */
	public static ArrayList<Rule> activeRules;
	public static ArrayList<Rule> allRules;
	
	public RuleRegistry(){
		
		romanNotation = false;
					
		activeRules = new ArrayList<Rule>();
		allRules = new ArrayList<Rule>();
		
		seventhToTonic = new SeventhToTonicRule();
		allRules.add(seventhToTonic);
		
		seventhDoubling = new SeventhDoublingRule();
		allRules.add(seventhDoubling);
		
		falseRelation = new FalseRelationRule();
		allRules.add(falseRelation);
		
		tritoneRelation = new TritoneRelationRule();
		allRules.add(tritoneRelation);
		
		dissonancePreparation = new DissonancePreparationRule();
		allRules.add(dissonancePreparation);
		
		otherDissonancesPreparation = new OtherDissonancesPreparationRule();
		allRules.add(otherDissonancesPreparation);
		
		dissonanceResolution = new DissonanceResolutionRule();
		allRules.add(dissonanceResolution);
		
		otherDissonancesResolution = new OtherDissonancesResolutionRule();
		allRules.add(otherDissonancesResolution);
		
		// these are invoked by the dissonance rules, not run on their own
		seventhPreparation = new SeventhPreparationRule();
		
		seventhResolution = new SeventhResolutionRule();
		
		ninthPreparation = new NinthPreparationRule();
		
		ninthResolution = new NinthResolutionRule();
		
	}
	
	/**
	 * Checks from AppState.currentIndex up to, but not including, currentIndex plus columnCount,
	 * clamped to the list. For example, index 10, 8 columns and 15 chords check chords 10 to 14.
	 * With no chords, first_tick becomes -1 and the i >= 0 test skips the loop.
	 */
	public static void checkVisibleRange(){
		
		int first_tick = AppState.currentIndex;
		if(first_tick >= ChordList.chords.size()){ 
			first_tick = ChordList.chords.size() -1;
		}
		int last_tick = AppState.currentIndex + AppState.columnCount;
		if(last_tick >= ChordList.chords.size()){
			last_tick = ChordList.chords.size();
		}
		
		// Rebuilt here so that enabled flags changed since the previous call take effect.
		refreshActiveRules();
		
		for(int i = first_tick; i >= 0 && i < last_tick; i++){
			for(Rule rule : activeRules){
				rule.checkChord(ChordList.chords.get(i));
			}
		}
		
	}
	
	/**
	 * Unlike checkVisibleRange, the end index is inclusive and clamped to the last chord, and
	 * activeRules is not rebuilt first.
	 */
	public static void checkRange(int startTickIdx, int endTickIdx){
		
		int first_tick = startTickIdx;
		if(first_tick >= ChordList.chords.size()){ 
			first_tick = ChordList.chords.size() -1;
		}
		int last_tick = endTickIdx;
		if(last_tick >= ChordList.chords.size()){
			last_tick = ChordList.chords.size() - 1;
		}
		for(int i = first_tick; i >= 0 && i <= last_tick; i++){
			for(Rule rule : activeRules){
				rule.checkChord(ChordList.chords.get(i));
				// Stops at the first chord where the list is non-empty. Setting i to last_tick and
				// breaking lets the loop's i++ move i past the end; a violation already present
				// when the call starts stops it after the first rule.
				if(ViolationRegistry.violations.size() > 0){
					i = last_tick;
					break;
				}
			}
		}
		
	}
	
	/**
	 * Assigns a new list, so a loop already iterating the old activeRules is not affected.
	 */
	public static void refreshActiveRules(){
		
		activeRules = new ArrayList<Rule>();
		
		for(Rule rule : allRules){
			if(rule.enabled){
				activeRules.add(rule);
			}
		}
		
	}
	
	/**
	 * Sets the flag on the four rules that check a chord alone or against its previous chord; the
	 * change takes effect once activeRules is rebuilt.
	 */
	public static void setFirstGroupEnabled(boolean mode){
		
		seventhToTonic.enabled = mode;
		seventhDoubling.enabled = mode;
		falseRelation.enabled = mode;
		tritoneRelation.enabled = mode;
		
	}
	
	/**
	 * The preparation group. The seventh and ninth flags act at the next check, while the other
	 * two act only after activeRules is rebuilt.
	 */
	public static void setSecondGroupEnabled(boolean mode){
		
		dissonancePreparation.enabled = mode;
		otherDissonancesPreparation.enabled = mode;
		seventhPreparation.enabled = mode;
		ninthPreparation.enabled = mode;
		
	}
	
	/**
	 * The resolution group follows the same timing: the seventh and ninth flags act at the next
	 * check, and the two listed rules only after the rebuild.
	 */
	public static void setThirdGroupEnabled(boolean mode){
		
		dissonanceResolution.enabled = mode;
		otherDissonancesResolution.enabled = mode;
		seventhResolution.enabled = mode;
		ninthResolution.enabled = mode;
		
	}
	
}
