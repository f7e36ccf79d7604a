/*
 * Marks a note as a passing tone when it is reached and left by simple intervals moving the same
 * way, both up or both down, and this voice is free at the tick before and at the tick where the
 * next interval ends. Freedom is read from the chord list: a locked item marked with a non-chord
 * tone counts as free only while that tone's rule is enabled.
 */
package jniz.e.e.nonharmonic;

import harmony.chord.Chord;
import harmony.chord.ChordList;
import jniz.e.interval.Interval;
import jniz.e.interval.IntervalManager;
import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.lang.Language;
import jniz.nonchord.NonChordTone;
import jniz.state.AppState;

public class PassingToneRule extends NonHarmonicRule {

    public PassingToneRule() {
        super(Language.messages.getString("rule_nonharmonictones_passingtones"),
              Language.messages.getString("rule_nonharmonictones_passingtones_error"));
    }

    @Override
    public NonChordTone findNonHarmonic(int tickIndex, Item item, Chord chord) {
        if (tickIndex <= 0) {
            return null;
        }
        if (ItemsController.getTickIndex(item) != tickIndex) {
            return null;
        }
        Interval previousInterval = IntervalManager.findIntervalForItem(item);
        if(previousInterval != null && previousInterval.isSimple) {
            // tickIndex was checked to be above 0, so the tick before it is at least 0.
            if(isVoiceFree(tickIndex -1, item)) {
                Interval nextInterval = IntervalManager.findNextInterval(item);
                int nextIntervalTickIndex = -1;
                if(nextInterval != null) {
                    // The tick comes from the next interval's last item, items being stored one
                    // per voice per tick: with 4 voices, item 13 gives tick 3.
                    nextIntervalTickIndex = ItemsController.items.indexOf(nextInterval.lastItem) / AppState.voices.size();
                }
                if(nextInterval != null && nextInterval.isSimple) {
                    if(isVoiceFree(nextIntervalTickIndex, item)) {
                        // A step up then down, or down then up, fails here.
                        if(( previousInterval.isAscending && nextInterval.isAscending)
                            || ( previousInterval.isDescending && nextInterval.isDescending) ) {
                            return NonHarmonicTones.passingTone;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * False outside the chord list, or when the voice's item there is locked as a non-chord tone
     * whose rule is disabled. A locked item without a non-chord tone counts as free.
     */
    public boolean isVoiceFree(int tickIndex, Item item) {
        if(tickIndex >= 0 && tickIndex < ChordList.chords.size()) {
            Chord currentChord = ChordList.chords.get(tickIndex);
            int voice = ItemsController.items.indexOf(item) % AppState.voices.size();
            if (currentChord.items.get(voice).item.locked && currentChord.items.get(voice).item.nonChordTone != null) {
                // Relies on rules and tones sharing one order, so a tone's index in tones picks
                // its rule.
                if (NonHarmonicTones.rules.get(NonHarmonicTones.tones.indexOf(currentChord.items.get(voice).item.nonChordTone)).enabled) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void checkChord(Chord c) {
    }
}
