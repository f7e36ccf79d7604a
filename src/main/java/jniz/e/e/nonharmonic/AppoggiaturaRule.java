/*
 * Marks a note as an appoggiatura when its voice's root degree equals that of the chord at the
 * next interval's tick, and it moves by a simple interval to a note with no non-chord tone yet.
 * Three cases then qualify, tested in turn: tick 0 resolving to a weak tick, a strong tick
 * resolving to a weak tick, or a leap of more than one range between outer notes when the previous
 * and next chords share a root degree.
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
import harmony.chord.ChordList;

/**
 * Flags a note equal to the next chord's root degree, left by step to a note with no non-chord tone.
 */
public class AppoggiaturaRule extends NonHarmonicRule {

    public AppoggiaturaRule() {
        super(Language.messages.getString("rule_nonharmonictones_appoggiature"),
              Language.messages.getString("rule_nonharmonictones_appoggiature_error"));
    }

    @Override
    public NonChordTone findNonHarmonic(int tickIndex, Item item, Chord chord) {
        // The last chord has no following chord, so with 8 chords only ticks 0 to 6 pass; tick 0
        // stays allowed here, unlike in the off-beat rules.
        if (tickIndex < 0 || tickIndex >= ChordList.chords.size() - 1) {
            return null;
        }
        if (ItemsController.getTickIndex(item) != tickIndex) {
            return null;
        }
        Interval nextInterval = IntervalManager.findNextInterval(item);
        int nextIntervalTickIndex = getTickIndex(nextInterval);
        int itemPitch = getVoicePitch(chord, item);
        // Computed before the null test: a null interval gives -1 here, and the next line rejects
        // that case anyway.
        int nextChordRoot = getNextChordRoot(nextInterval);
        // The target note must not already carry a non-chord tone, so a resolution already marked
        // by another rule is not accepted.
        if(nextInterval != null && nextInterval.isSimple && nextInterval.lastItem.nonChordTone == null && itemPitch != -1) {
            if(itemPitch == nextChordRoot) {
                if (tickIndex == 0 && (!TickList.isBeatStart(nextIntervalTickIndex) && !TickList.isAccentBeat(nextIntervalTickIndex))) {
                    return NonHarmonicTones.appoggiaturaTone;
                }
                if ((TickList.isBeatStart(tickIndex) || TickList.isAccentBeat(tickIndex))
                    && (!TickList.isBeatStart(nextIntervalTickIndex)) && (!TickList.isAccentBeat(nextIntervalTickIndex)) ) {
                    return NonHarmonicTones.appoggiaturaTone;
                }
                Interval previousInterval = IntervalManager.findIntervalForItem(item);
                int previousChordRoot = getPreviousChordRoot(previousInterval);
                if(previousChordRoot == nextChordRoot) {
                    if (previousInterval != null) {
                        // Or, with the same root degree on both sides, a leap between outer notes:
                        // ranges 3 and 5 qualify, 3 and 4 do not.
                        if (Math.abs(previousInterval.firstRange - nextInterval.lastRange) > 1) {
                            return NonHarmonicTones.appoggiaturaTone;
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
