/*
 * Searches pitch values for the free voices of one tick, writing each candidate straight into the
 * score's items and keeping those that pass the chord, scale, interval, repeat and rule checks.
 * All state is static and shared: the constructor sets the masks and tied flags, resetState clears
 * the lists, and updateLockedVoices marks the voices that may not move. Only after that can
 * solveTick or countSolutions run, since collectFreeVoices reads both flag lists. solveTick
 * restores the starting pitches after the search and sorts the results by distance from them.
 * applySolution then writes a chosen result back.
 */
package solver;

import java.util.ArrayList;
import java.util.Collections;

import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.gui.frames.SolverFrame;
import harmony.chord.ChordList;
import jniz.e.feedback.ViolationRegistry;
import jniz.e.interval.IntervalManager;
import jniz.rules.RuleEngine;
import garnotor.RuleRegistry;
import velsatix.Rules;
import jniz.o.duration.Duration;
import app.music.key.Scale;
import jniz.music.pitch.PitchNames;
import jniz.state.AppState;
import jniz.timer.TickList;
import jniz.tonality.TonalityCollection;

public class Solver
    {

    public static boolean[] scaleMask; //config of allowed scale degrees
    public static boolean[] intervalMask; //config of allowed sub-octave intervals
    public static ArrayList<VoiceRange> voices; //list of voices to solve
    public static ArrayList<Boolean> lockedVoices; //list of voices whose item at the tick is not free
    public static ArrayList<Boolean> tiedVoices; //list of voices excluded from the search
    public static ArrayList<Solution> solutions;
    /**
     * One more than the highest enabled interval-mask index, or 0 if none is enabled; fitsRange
     * compares the chord's best size against it.
     */
    public static int maxAllowedRange;
    /**
     * The longest duration among pitched items at the tick, never shorter than the tick itself;
     * solveTick uses it to decide how many following ticks to check.
     */
    public static Duration currentDuration;
    /**
     * Tonic step of the tick's key, added to chord degrees before reading scaleMask.
     */
    public static int pitchOffset;
    public static int solutionCount;

    /**
     * Every scale degree starts allowed and only the first two interval-mask entries start
     * enabled; tiedVoices gets one entry per current voice.
     */
    public Solver()
        {
        //initialize scale mask
        scaleMask = new boolean[PitchNames.names.length];
        for (int i = 0; i < scaleMask.length; i++)
            scaleMask[i] = true;

        //initialize interval mask
        intervalMask = new boolean[PitchNames.names.length - 3];
        for (int i = 0; i < intervalMask.length; i++)
            intervalMask[i] = false;
        intervalMask[0] = true;
        intervalMask[1] = true;

        //initialize tied voices
        tiedVoices = new ArrayList<Boolean>();
        for (int i = 0; i < AppState.voices.size(); i++)
            tiedVoices.add(false);
        }

    /**
     * Each voice starts unlocked, so updateLockedVoices must run before a search to apply the real
     * locks.
     */
    public static void resetState()
        {
        //clear voice list
        solutions = new ArrayList<Solution>();
        voices = new ArrayList<VoiceRange>();

        lockedVoices = new ArrayList<Boolean>();
        for (int i = 0; i < AppState.voices.size(); i++)
            {
            lockedVoices.add(false);
            }
        }

    public static void updateLockedVoices(int tickIdx)
        {
        if (tickIdx < 0 || tickIdx >= TickList.ticks.size())
            return;

        // Items of tick t start at t times the voice count: with four voices, tick 2 covers items
        // 8 to 11.
        int startIdx = tickIdx * AppState.voices.size();
        currentDuration = TickList.ticks.get(tickIdx).duration;

        for (int i = 0; i < AppState.voices.size(); i++)
            {
            // currentDuration ends as the longest duration among pitched items, never shorter than
            // the tick. A voice counts as free only with no non-chord tone or parent, not tied
            // from or to a neighbour, and a range other than -1.
            if (ItemsController.items.get(i + startIdx).range > -1 && ItemsController.items.get(i + startIdx).duration.getRatio() > TickList.ticks.get(tickIdx).duration.getRatio())
                currentDuration = ItemsController.items.get(i + startIdx).duration;

            // take only the free items
            if (ItemsController.items.get(i + startIdx).nonChordTone == null && ItemsController.items.get(i + startIdx).parent == null && ItemsController.items.get(i + startIdx).tiedFromPrevious == false && ItemsController.items.get(i + startIdx).tiedToNext == false && ItemsController.items.get(i + startIdx).range != -1)
                lockedVoices.set(i, false);
            else
                lockedVoices.set(i, true);
            }
        }

    /**
     * Rebuilds the voice list from the items at the tick, keeping only voices that are unlocked,
     * untied, free of non-chord tones, parents and ties, and pitched; each one gets its clef-based
     * bounds.
     */
    public static void collectFreeVoices(int tickIdx)
        {
        if (tickIdx < 0 || tickIdx >= TickList.ticks.size())
            return;

        int startIdx = tickIdx * AppState.voices.size(); //first item from the targeted tick
        currentDuration = TickList.ticks.get(tickIdx).duration; //start with the tick duration, keep the longest item duration

        voices = new ArrayList<VoiceRange>();

        for (int i = 0; i < AppState.voices.size(); i++)
            {
            if (ItemsController.items.get(i + startIdx).range > -1 && ItemsController.items.get(i + startIdx).duration.getRatio() > TickList.ticks.get(tickIdx).duration.getRatio())
                currentDuration = ItemsController.items.get(i + startIdx).duration;

            // take only the free items
            if (lockedVoices.get(i) == false && tiedVoices.get(i) == false && ItemsController.items.get(i + startIdx).nonChordTone == null && ItemsController.items.get(i + startIdx).parent == null && ItemsController.items.get(i + startIdx).tiedFromPrevious == false && ItemsController.items.get(i + startIdx).tiedToNext == false && ItemsController.items.get(i + startIdx).range > -1)
                {
                voices.add(new VoiceRange(i, ItemsController.items.get(i + startIdx).range));
                }
            }

        }

    /**
     * Writes each free voice's starting value back into its item, undoing the pitches the search
     * left behind.
     */
    public static void applyVoiceValues(int tickIdx)
        {
        if (tickIdx < 0 || tickIdx >= TickList.ticks.size())
            return;

        int startIdx = tickIdx * AppState.voices.size(); //first item from the targeted tick

        for (int i = 0; i < voices.size(); i++)
            {
            ItemsController.items.get(voices.get(i).voiceIndex + startIdx).range = voices.get(i).startValue;
            }

        }

    /**
     * A solution holds a value for every voice, not just the free ones, so locked voices get the
     * values they had when the solution was found.
     */
    public static void applySolution(int tickIdx, int solutionIdx)
        {
        ItemsController.clearItemLists();

        int startItemIdx = tickIdx * AppState.voices.size(); //first item from the targeted tick

        for (int i = 0; i < AppState.voices.size(); i++)
            {
            ItemsController.items.get(i + startItemIdx).range = solutions.get(solutionIdx).items.get(i);
            }

        RuleEngine.checkAll();
        }

    public static void solveTick(int tickIdx)
        {
        // The checked span starts one tick early, so intervals from the previous tick are
        // included.
        int start = tickIdx, end = tickIdx;

        //adjust start and end index to check intervals
        if (tickIdx > 0)
            start--;
        float sum = 0.0f;
        // The span ends at the first tick where the summed tick lengths pass currentDuration. For
        // a half-note duration and quarter-note ticks, sums 0.25, 0.5 and 0.75 stop at tickIdx +
        // 2. currentDuration here is the value left by an earlier updateLockedVoices or
        // collectFreeVoices call, because collectFreeVoices runs after this loop.
        for (int i = tickIdx; i < TickList.ticks.size(); i++)
            {
            sum += TickList.ticks.get(i).duration.getRatio();
            end = i;
            if (sum > currentDuration.getRatio())
                break;
            }

        solutions = new ArrayList<Solution>();

        collectFreeVoices(tickIdx);

        // With mask entries 0 and 1 enabled, this yields 2.
        maxAllowedRange = 0;
        for (int i = 0; i < intervalMask.length; i++)
            {
            if (intervalMask[i])
                maxAllowedRange = i + 1;
            }

        // refresh the active rules
        Rules.refreshActive();
        RuleRegistry.refreshActiveRules();

        pitchOffset = ((Scale) TonalityCollection.tonalities.get(tickIdx).tonality).tonicStep;

        // The first voice may use its full range; the search caps each later voice at the value
        // chosen for the one before.
        if (voices.size() > 0)
            searchVoices(tickIdx, start, end, 0, voices.get(0).maxValue);

        // Restoring the start values and rebuilding intervals and the chord leaves the score as it
        // was before the search.
        applyVoiceValues(tickIdx);
        IntervalManager.rebuildRange(start, end);
        ChordList.chords.get(tickIdx).rebuild(tickIdx);
        // The flags of the last combination tried give way to those of the restored score.
        RuleEngine.checkAll();
        // Solution.compareTo orders by cost, so the cheapest solution comes first.
        Collections.sort(solutions);
        }

    /**
     * Tries every value from the cap down to the voice's minimum, so values never rise from one
     * voice to the next. Each try is written into the score item itself; the last voice triggers
     * the checks.
     */
    public static void searchVoices(int tickIdx, int start, int end, int voiceIdx, int currentRange)
        {
        int rangeMax = currentRange;
        if (rangeMax > voices.get(voiceIdx).maxValue)
            rangeMax = voices.get(voiceIdx).maxValue;
        for (int i = rangeMax; i >= voices.get(voiceIdx).minValue; i--)
            {
            Item item = ItemsController.items.get((tickIdx * AppState.voices.size()) + voices.get(voiceIdx).voiceIndex);
            item.range = i;
            voices.get(voiceIdx).currentValue = item.range;

            if (voiceIdx < voices.size() - 1)
                searchVoices(tickIdx, start, end, voiceIdx + 1, i);
            else
                {
                // The chord is rebuilt from the items now in the score so the checks below see
                // this combination.
                ChordList.chords.get(tickIdx).rebuild(tickIdx);

                if (!hasNoRepeats(tickIdx))
                    continue;

                if (ChordList.chords.get(tickIdx).complete && fitsScale(tickIdx) && fitsRange(tickIdx))
                    {
                    // Intervals and rules are rechecked only over start to end, and any recorded
                    // violation discards the combination.
                    IntervalManager.rebuildRange(start, end);
                    RuleEngine.checkRange(start, end);
                    if (ViolationRegistry.violations.size() == 0)
                        {
                        Solution s = new Solution();
                        int startItemIdx = tickIdx * AppState.voices.size();
                        for (int j = 0; j < AppState.voices.size(); j++)
                            {
                            s.items.add(ItemsController.items.get(j + startItemIdx).range);
                            }
                        for (int j = 0; j < voices.size(); j++)
                            {
                            // Cost is the total distance moved by the free voices: starts 10 and 8
                            // found at 9 and 8 cost 1.
                            s.cost += Math.abs(voices.get(j).currentValue - voices.get(j).startValue);
                            }
                        solutions.add(s);
                        }
                    }
                }
            }
        }

    /**
     * Counts combinations the search would visit, with no checks applied; lockedVoices must
     * already be set up because collectFreeVoices reads it.
     */
    public static int countSolutions(int tickIdx)
        {
        solutionCount = 0;

        collectFreeVoices(tickIdx);

        if (voices.size() > 0)
            countVoices(tickIdx, 0, voices.get(0).maxValue);

        return solutionCount;
        }

    /**
     * Mirrors the loop shape of searchVoices. Two voices each spanning 0 to 2 give 3 + 2 + 1 = 6
     * combinations.
     */
    public static void countVoices(int tickIdx, int voiceIdx, int currentRange)
        {
        int rangeMax = currentRange;
        if (rangeMax > voices.get(voiceIdx).maxValue)
            rangeMax = voices.get(voiceIdx).maxValue;
        for (int i = rangeMax; i >= voices.get(voiceIdx).minValue; i--)
            {
            if (voiceIdx < voices.size() - 1)
                countVoices(tickIdx, voiceIdx + 1, i);
            else
                {
                solutionCount++;
                }
            }

        }

    /**
     * A root degree that is negative or not below the mask length fails the check.
     */
    public static boolean fitsScale(int tickIdx)
        {
        // check if degree index is valid
        if (ChordList.chords.get(tickIdx).arrangement.rootDegree >= 0 && ChordList.chords.get(tickIdx).arrangement.rootDegree < scaleMask.length)
            {
            // The degree is shifted by the tonic step and wrapped to 7, so only the first 7 mask
            // entries are ever read. Degree 5 with offset 3 reads entry 1.
            return scaleMask[(ChordList.chords.get(tickIdx).arrangement.rootDegree + pitchOffset) % 7];
            }
        else
            return false;
        }

    /**
     * Fails when the chord's best size exceeds maxAllowedRange, or when any enabled interval has
     * -1 at the next slot of bestArrangement.
     */
    public static boolean fitsRange(int tickIdx)
        {
        //check if the overall range fits the allowed range
        if (ChordList.chords.get(tickIdx).arrangement.bestSize > maxAllowedRange)
            return false;

        //check if consecutive notes fit allowed intervals
        for (int i = 0; i < intervalMask.length; i++)
            {
            if (intervalMask[i] && ChordList.chords.get(tickIdx).arrangement.bestArrangement[i + 1] == -1)
                return false;
            }

        return true;
        }

    public static boolean hasNoRepeats(int tickIdx)
        {
        // The combo's selected index is the number of repeats allowed; tick 0, or a value at least
        // the voice count, means no limit.
        if (tickIdx <= 0 || SolverFrame.repeatCountCombo.getSelectedIndex() >= AppState.voices.size())
            return true;

        int repeatedTones = 0;
        for (int i = 0; i < voices.size(); i++)
            {
            // Only tones in stack slot below 3 (root, third, fifth) count as repeats.
            if (ChordList.chords.get(tickIdx).items.get(voices.get(i).voiceIndex).degreeInfo.degree < 3)
                {
                int prevNoteItemIdx = ((tickIdx - 1) * AppState.voices.size()) + voices.get(i).voiceIndex;
                int currentNoteItemIdx = (tickIdx * AppState.voices.size()) + voices.get(i).voiceIndex;

                // A repeat is a free voice keeping the same value as in the previous tick; with
                // one allowed, a second repeat rejects the combination.
                if (ItemsController.items.get(prevNoteItemIdx).range == ItemsController.items.get(currentNoteItemIdx).range)
                    {
                    repeatedTones++;
                    if (repeatedTones > SolverFrame.repeatCountCombo.getSelectedIndex())
                        {
                        return false;
                        }
                    }
                }
            }

        return true;
        }

    }
