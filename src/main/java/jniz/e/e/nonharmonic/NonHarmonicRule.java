/*
 * Base for the non-chord-tone rules: it gives empty interval and chord checks and leaves
 * findNonHarmonic to each subclass, which uses the helpers here to turn an item or interval into a
 * tick, a voice and a root degree. The helpers assume items are stored one per voice per tick and
 * read ChordList.chords by tick index; the two root helpers return -1 for a null interval or a
 * tick outside the chord list.
 */
package jniz.e.e.nonharmonic;

import harmony.chord.Chord;
import harmony.chord.ChordList;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.nonchord.NonChordTone;
import jniz.rules.Rule;
import jniz.state.AppState;

public abstract class NonHarmonicRule extends Rule {

    public NonHarmonicRule(String label, String error) {
        super(label, error);
    }

    @Override
    public void checkInterval(Interval interval) {

    }

    @Override
    public void checkChord(Chord chord) {

    }

    public abstract NonChordTone findNonHarmonic(int tickIndex, Item item, Chord chord);

    /**
     * Returns the root degree of the chord at the interval's tick, or -1 when the interval is null
     * or no chord exists there.
     */
    public int getNextChordRoot(Interval nextInterval) {
        int nextChordTickIndex = this.getTickIndex(nextInterval);
        // getTickIndex yields -1 for a null interval, so the lower bound also rejects that case.
        if (nextChordTickIndex >= 0 && nextChordTickIndex < ChordList.chords.size()) {
            Chord nextChord = ChordList.chords.get(nextChordTickIndex);
            return nextChord.arrangement.rootDegree;
        } else {
            return -1;
        }
    }

    public int getPreviousChordRoot(Interval interval) {
        if (null != interval) {
            Item currentItem = interval.firstItem;
            // Integer division turns the item's position into its tick: with 4 voices, item 10
            // sits at tick 2.
            int previousChordTickIndex = ItemsController.items.indexOf(currentItem) / AppState.voices.size();
            if (previousChordTickIndex >= 0 && previousChordTickIndex < ChordList.chords.size()) {

                Chord previousChord = ChordList.chords.get(previousChordTickIndex);
                return previousChord.arrangement.rootDegree;
            }
        }
        return -1;
    }

    public int getVoicePitch(Chord chord, Item item) {
        // items are stored tick by tick, one per voice
        int currentItemVoice = ItemsController.items.indexOf(item) % AppState.voices.size();
        return chord.voiceArrangements.get(currentItemVoice).rootDegree;
    }

    public int getTickIndex(Interval interval) {
        if (null != interval) {
            int intervalsByVoice = AppState.voices.size() + AppState.voices.size();
            int intervalsByTick = intervalsByVoice * AppState.voices.size();
            // The interval list holds 2 × voices × voices entries per tick, so with 4 voices index
            // 70 divided by 32 gives tick 2.
            return IntervalManager.intervals.indexOf(interval) / (intervalsByTick);
        }
        return -1;
    }
}
