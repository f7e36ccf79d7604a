/*
 * Marks an off-beat note as an échappée when it is reached by a simple interval, its voice's root
 * degree equals that of the chord where that interval starts, and the following interval of any
 * size leads to a chord with a different root degree, outer notes one range apart. It mirrors
 * CambiataRule with the simple-interval test moved to the previous interval; NonHarmonicTones
 * tries this rule first, so a note meeting both is marked échappée.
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
 * Off-beat note reached by step, equal to the previous chord's root degree, left toward a
 * different root degree.
 */
public class EchappeeRule extends NonHarmonicRule {

    public EchappeeRule() {
        super(Language.messages.getString("rule_nonharmonictones_echappee"),
                Language.messages.getString("rule_nonharmonictones_echappee_error"));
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
            // itemPitch was checked against -1 above, so a match also proves previousChordRoot was
            // found.
            if(itemPitch == previousChordRoot) {
                Interval nextInterval = IntervalManager.findNextInterval(item);
                int nextChordRoot = getNextChordRoot(nextInterval);
                if( nextInterval != null ) {
                    if (previousChordRoot != nextChordRoot) {
                        if (Math.abs(previousInterval.firstRange - nextInterval.lastRange) == 1) {
                            return NonHarmonicTones.echappeeTone;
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
