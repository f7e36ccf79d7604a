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
 * Neighbour note: an off-beat note reached by step and left by step back to the same note, under
 * one root degree.
 */
public class AuxiliaryRule extends NonHarmonicRule {

    public AuxiliaryRule() {
        super(Language.messages.getString("rule_nonharmonictones_auxiliary"),
              Language.messages.getString("rule_nonharmonictones_auxiliary_error"));
    }

    @Override
    public NonChordTone findNonHarmonic(int tickIndex, Item item, Chord chord) {
        if (tickIndex <= 0) {
            return null;
        }
        if (TickList.isBeatStart(tickIndex) || TickList.isAccentBeat(tickIndex)) {
            return null;
        }
        if (ItemsController.getTickIndex(item) != tickIndex) {
            return null;
        }
        Interval previousInterval = IntervalManager.findIntervalForItem(item);
        int itemPitch = getVoicePitch(chord, item);
        int previousChordRoot = getPreviousChordRoot(previousInterval);
        if(previousInterval != null && previousInterval.isSimple && itemPitch != -1) {
            // The note must equal the previous chord's root degree.
            if(itemPitch == previousChordRoot) {
                Interval nextInterval = IntervalManager.findNextInterval(item);
                int nextChordRoot = getNextChordRoot(nextInterval);
                if(nextInterval != null && nextInterval.isSimple ) {
                    // Previous and next chords must share a root degree.
                    if(previousChordRoot == nextChordRoot) {
                        // Equal ranges mean the voice returns where it began, e.g. 4, then a step
                        // away, then 4.
                        if(previousInterval.firstItem.range == nextInterval.lastItem.range) {
                            return NonHarmonicTones.broderieTone;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void checkChord(Chord c) {
    }
}
