/*
 * Marks an off-beat note as a cambiata when its voice's root degree equals that of the chord where
 * the previous interval starts, and it then moves by a simple interval into a chord with a
 * different root degree, outer notes one range apart. The previous interval may be of any size
 * here.
 */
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
 * Off-beat note equal to the previous chord's root degree, left by step toward a different root
 * degree.
 */
public class CambiataRule extends NonHarmonicRule {

    public CambiataRule() {
        super(Language.messages.getString("rule_nonharmonictones_cambiata"),
              Language.messages.getString("rule_nonharmonictones_cambiata_error"));
    }

    @Override
    public NonChordTone findNonHarmonic(int tickIndex, Item item, Chord chord) {
        if (tickIndex <= 0) {
            return null;
        }
        if (TickList.isBeatStart(tickIndex) || TickList.isAccentBeat(tickIndex)) {
            return null;
        }
        // Only the tick where the item starts is examined, so a held note is not tested again at
        // later ticks.
        if (ItemsController.getTickIndex(item) != tickIndex) {
            return null;
        }
        Interval previousInterval = IntervalManager.findIntervalForItem(item);
        int itemPitch = getVoicePitch(chord, item);
        int previousChordRoot = getPreviousChordRoot(previousInterval);
        if(previousInterval != null && itemPitch != -1) {
            if(itemPitch == previousChordRoot) {
                Interval nextInterval = IntervalManager.findNextInterval(item);
                int nextChordRoot = getNextChordRoot(nextInterval);
                if(nextInterval != null && nextInterval.isSimple ) {
                    if(previousChordRoot != nextChordRoot) {
                        // Outer notes must be exactly one range apart: ranges 3 and 4 qualify, 3
                        // and 5 or 3 and 3 do not.
                        if(Math.abs(previousInterval.firstRange - nextInterval.lastRange) == 1) {
                            return NonHarmonicTones.cambiataTone;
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
