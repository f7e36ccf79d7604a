/*
 * Marks a tied-over note as a suspension when it sits on a strong tick, its voice's root degree
 * matches that of the chord at the next interval's tick, and it moves by a simple interval onto a
 * weak tick.
 */
package jniz.e.e.nonharmonic;

import harmony.chord.Chord;
import harmony.chord.ChordList;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.items.Item;
import jniz.lang.Language;
import jniz.nonchord.NonChordTone;
import jniz.timer.TickList;

/**
 * Strong-beat note equal to the next chord's root degree, left by step onto a weak tick.
 */
public class SuspensionRule extends NonHarmonicRule {

    public SuspensionRule() {
        super(Language.messages.getString("rule_nonharmonictones_suspensiontones"),
              Language.messages.getString("rule_nonharmonictones_suspensiontones_error"));
    }

    @Override
    public NonChordTone findNonHarmonic(int tickIndex, Item item, Chord chord) {
        // Only a note tied from the previous note can be a suspension; any other leaves at once.
        if (!item.tiedFromPrevious) {
            return null;
        }
        if (tickIndex <= 0) {
            return null;
        }
        // The last chord has no successor: with 8 chords, tick 7 is rejected.
        if (tickIndex >= ChordList.chords.size() - 1) {
            return null;
        }
        // Unlike the off-beat rules, this one requires a beat start or an accented beat.
        if (TickList.isBeatStart(tickIndex) || TickList.isAccentBeat(tickIndex)) {
            Interval nextInterval = IntervalManager.findNextInterval(item);
            // A null interval gives -1 here; that value is only used after the null test below.
            int nextIntervalTickIndex = getTickIndex(nextInterval);
            int itemPitch = getVoicePitch(chord, item);
            if (nextInterval != null && nextInterval.isSimple && itemPitch != -1) {
                int nextChordRoot = getNextChordRoot(nextInterval);
                if (itemPitch == nextChordRoot) {
                    if ((!TickList.isBeatStart(nextIntervalTickIndex)) && (!TickList.isAccentBeat(nextIntervalTickIndex))) {
                        return NonHarmonicTones.suspensionTone;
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
