package jniz.e.e.nonharmonic;

import harmony.chord.Chord;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.lang.Language;
import jniz.nonchord.NonChordTone;
import jniz.timer.TickList;

/**
 * Flags an off-beat note that moves by perfect unison onto a beat and differs from the next
 * chord's root degree.
 */
public class AnticipationRule extends NonHarmonicRule {
    public AnticipationRule() {
        super(Language.messages.getString("rule_nonharmonictones_anticipation"),
              Language.messages.getString("rule_nonharmonictones_anticipation_error"));
    }

    @Override
    public void checkChord(Chord c) {

    }

    @Override
    public NonChordTone findNonHarmonic(int tickIndex, Item item, Chord chord) {
        if (tickIndex <= 0) {
            return null;
        }
        // Only weak ticks qualify; a beat start or an accented beat counts as strong.
        if (TickList.isBeatStart(tickIndex) || TickList.isAccentBeat(tickIndex)) {
            return null;
        }
        // Skips items that only sustain from an earlier tick.
        if (ItemsController.getTickIndex(item) != tickIndex) {
            return null;
        }
        Interval nextInterval = IntervalManager.findNextInterval(item);
        int nextIntervalTickIndex = getTickIndex(nextInterval);
        int itemPitch = getVoicePitch(chord, item);
        // A pitch of -1 is treated as no pitch for this voice.
        if(nextInterval != null && nextInterval.isPerfectUnison && itemPitch != -1) {
            int nextChordRoot = getNextChordRoot(nextInterval);
            if(itemPitch != nextChordRoot) {
                if (TickList.isBeatStart(nextIntervalTickIndex) || TickList.isAccentBeat(nextIntervalTickIndex)) {
                    return NonHarmonicTones.anticipationTone;
                }
            }
        }
        return null;
    }
}
