package garnotor;

import harmony.chord.Chord;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.lang.Language;

public class SeventhDoublingRule extends ChordRule {
														
	public SeventhDoublingRule() {
		super(Language.messages.getString("rule_interval_seventhdoubling"), 
				Language.messages.getString("rule_interval_seventhdoubling_error"));
	}

	@Override
	public void checkChord(Chord chord){
		// Reported only when the chord has degree four and getLeadingToneCount exceeds 1; the
		// degree 6 items are marked.
		if(chord.isDominant() && chord.getLeadingToneCount() > 1){
			ViolationRegistry.violations.add(new Violation(this, Language.messages.getString("rule_interval_seventhdoubling_error"), chord.getNotesOfDegree(6)));
		}
	}
	
}
