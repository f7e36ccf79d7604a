/*
 * Flags two notes of the same tick whose pitch order contradicts their voice order, since a lower
 * voice index is expected to sound higher.
 */
package velsatix;

import jniz.state.AppState;
import jniz.items.Item;
import jniz.items.ItemsController;
import harmony.chord.Chord;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.lang.Language;

public class CrossingVoicesRule extends IntervalRule {
	
	public CrossingVoicesRule() {
		super(Language.messages.getString("rule_interval_crossingvoices"),Language.messages.getString("rule_interval_crossingvoices_error"));
	}
	
	@Override
	public void checkInterval(Interval interval) {
	
		// find next interval is interval is AB
		if(!IntervalManager.isSameTickInterval(interval)) {
			return;
		}
		
		Item firstItem=interval.firstItem,lastItem=interval.lastItem;
		// A voice number is the item's list position modulo the voice count. With voices 0 and 1
		// at 60 and 64 semitones, 0<1 and 60<64, so the pair is reported; equal pitches never are.
		int firstVoice=ItemsController.items.indexOf(firstItem)%AppState.voices.size();
		int lastVoice=ItemsController.items.indexOf(lastItem)%AppState.voices.size();
		if(firstVoice<lastVoice && firstItem.getSemitones()<lastItem.getSemitones() || firstVoice>lastVoice && firstItem.getSemitones()>lastItem.getSemitones()) {
			prepare(interval);
			ViolationRegistry.violations.add(new Violation(this,currentPrefix,firstItem,lastItem));
		}
		
	}

	@Override
	public void checkChord(Chord chord) {}

}
