/*
 * Keeps the score's ticks in one static, XML-bound list, where each tick holds its own Duration
 * and the running sum of all durations up to and including it, stored as a reduced fraction.
 * Entering a duration on a staff panel (addTick) either appends a tick or changes the one under
 * the panel, after checking the span against the last time signature. Appending also grows the key
 * list, inserts items and adds a chord at the same index. Beat offsets for measure panels come
 * from each tick's start, which is its sum minus its own duration. The transient Duration survives
 * serialization through durationIndex: recomputeDurationIndex fills it and restoreDurations maps
 * it back.
 */
package jniz.timer;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.gui.frames.MainFrame;
import app.ui.panel.DurationPanel;
import app.ui.panel.MeasurePanel;
import app.ui.panel.PanelsController;
import app.ui.panel.StaffPanel;
import harmony.chord.ChordList;
import jniz.rules.RuleEngine;
import jniz.state2.StateStore;
import jniz.lang.Language;
import jniz.config.ServiceRegistry;
import jniz.o.duration.Duration;
import jniz.o.duration.DurationTable;
import music.meter.TimeSignature;
import jniz.state.AppState;
import jniz.tonality.TonalityCollection;
import jniz.tonality.TonalityEntry;

@XmlRootElement(name = "ti", namespace = "jniz.timer")
@XmlType(name = "ti", namespace = "jniz.timer")
public class TickList
    {

    /**
     * Static and shared by every caller; each new TickList instance replaces it with an empty
     * list.
     */
    public @XmlElementWrapper(name = "t")
    @XmlElement(name = "t")
    static ArrayList<TickData> ticks;

    /**
     * Building a TickList wipes the shared tick list and closes any open solver frame.
     */
    public TickList()
        {
        ticks = new ArrayList<TickData>();

        if (MainFrame.solverFrame != null)
            MainFrame.solverFrame.dispose();
        }

    /**
     * The tick index is the panel's column on screen plus the page offset AppState.currentIndex,
     * so column 1 with offset 8 is tick 9.
     */
    public static void addTick(StaffPanel p)
        {
        int tickIdx = PanelsController.itemColumn(p) + AppState.currentIndex;
        int voiceIdx = PanelsController.itemRow(p);

        // Any column at or past the end appends exactly one tick at ticks.size(), whatever the
        // column, so ticks never leave gaps.
        if (tickIdx >= ticks.size())
            addTickAt(p, ticks.size(), voiceIdx);
        else
            changeDuration(p, tickIdx, voiceIdx);

        // Rules, the modified flag and the saved state are updated even when the duration check
        // rejected the entry.
        RuleEngine.checkAll();
        AppState.modified = true;

        // The solver frame stays open only while it shows the tick just edited.
        if (MainFrame.solverFrame != null && tickIdx != MainFrame.solverFrame.tickIndex)
            MainFrame.solverFrame.dispose();

        StateStore.saveState();
        }

    public static void addTickAt(StaffPanel p, int tickIdx, int voiceIdx)
        {
        // On failure isDurationValid has already shown the error dialog, so nothing is added and
        // nothing more is reported here.
        if (isDurationValid(tickIdx, (Duration) DurationPanel.durationDecorator.getDecorator()))
            {
            Duration d = (Duration) DurationPanel.durationDecorator.getDecorator();

            // The dot swaps in the dotted entry at the same index, as in changeDuration.
            if (DurationPanel.dotted && d.denominator < DurationTable.simpleDurations.get(DurationTable.simpleDurations.size() - 1).denominator)
                d = DurationTable.dottedDurations.get(DurationTable.simpleDurations.indexOf(d));

            // Dot and tie modifiers apply to one insertion only.
            DurationPanel.dotted = false;
            // Both flags are cleared before the new tick is built, whether or not the dot was
            // applied.
            DurationPanel.tied = false;

            // For the first tick the running sum is simply its own duration; the else branch would
            // otherwise multiply by the 0 that getPrevDenominator returns for index 0.
            int num = d.numerator, den = d.denominator;

            if (tickIdx == 0)
                ticks.add(new TickData(num, den, d));
            else
                {
                // cumulate tick durations
                num *= getPrevDenominator(tickIdx);
                // Adds the previous sum to this duration over a common denominator. Previous sum
                // 1/2 plus 1/4 gives num 1*2 + 1*4 = 6 and den 4*2 = 8, reduced by gcd 2 to 3/4.
                num += getPrevNumerator(tickIdx) * den;

                den *= getPrevDenominator(tickIdx);

                // reduce fraction for correct durationsums
                int pgcd = ServiceRegistry.gcd.gcd(num, den);

                num /= pgcd;
                den /= pgcd;

                ticks.add(new TickData(num, den, d));
                }

            // The key list grows in step with the ticks: a new tick copies the key of the last
            // entry, and an empty list starts from AppState.currentTonality.
            if (TonalityCollection.tonalities.size() > 0)
                {
                TonalityEntry tp = TonalityCollection.tonalities.get(TonalityCollection.tonalities.size() - 1);
                TonalityCollection.tonalities.add(new TonalityEntry(tp.tonality));
                }
            else
                TonalityCollection.tonalities.add(AppState.currentTonality);

            // insert the items of the new tick
            ItemsController.insertDuration(p, tickIdx, voiceIdx, d);
            // add the chord of the new tick
            ChordList.addChord(tickIdx);
            }
        }

    /**
     * Splices a tick in right after tickIdx, with a running sum taken from tick tickIdx and the
     * given duration, then copies the duplicated item into it.
     */
    public static int insertTickAfter(Item duplicatedItem, int tickIdx, Duration duration)
        {
        int num = duration.numerator;
        int den = duration.denominator;

        // cumulate tick durations
        num *= getPrevDenominator(tickIdx + 1);
        // Same cumulation as in addTickAt; tickIdx + 1 is at least 1, so the previous sum always
        // exists here.
        num += getPrevNumerator(tickIdx + 1) * den;

        den *= getPrevDenominator(tickIdx + 1);

        // reduce fraction for correct durationsums
        int pgcd = ServiceRegistry.gcd.gcd(num, den);
        num /= pgcd;
        den /= pgcd;

        TickData tn = new TickData(num, den, duration);
        // Only the new tick's sum is computed; the sums stored in later ticks are not touched
        // here.
        ticks.add(tickIdx + 1, tn);

        if (TonalityCollection.tonalities.size() > 0)
            {
            // the new tick takes the key of the tick it follows, at its own place in the key list
            TonalityEntry tp = TonalityCollection.tonalities.get(tickIdx);
            // Only when keys exist does the new tick get a key, a copy of the key at tickIdx
            // placed at tickIdx + 1.
            TonalityCollection.tonalities.add(tickIdx + 1, new TonalityEntry(tp.tonality));
            }

        // Items are laid out tick by tick, one per voice, so the item's list index divided by the
        // voice count gives its tick.
        ItemsController.copyItemToTick(ItemsController.items.indexOf(duplicatedItem) / AppState.voices.size(), tickIdx + 1, duplicatedItem, duration);

        // TickData keeps Object identity for equals, so this finds the inserted object at tickIdx
        // + 1.
        return ticks.indexOf(tn);
        }

    /**
     * Out-of-range indexes are ignored; only the tick entry goes, and no other list is touched
     * here.
     */
    public static void removeTick(int tick)
        {
        if (tick < 0 || tick >= ticks.size())
            return;

        ticks.remove(tick);
        }

    public static boolean isDurationValid(int tickIdx, Duration d)
        {
        TimeSignature t = (TimeSignature) AppState.getLastTimeSignature().getDecorator();
        // The new span starts at the previous tick's running sum and lasts d; the last time
        // signature decides if that span is acceptable.
        if (t.isAlignedSpan(getPrevNumerator(tickIdx), getPrevDenominator(tickIdx), d.numerator, d.denominator))
            {
            return true;
            }
        else
            {
            // The view is refreshed before the modal error dialog, and the caller gets false.
            ItemsController.refreshView();
            JOptionPane.showMessageDialog(null, Language.messages.getString("timer_durationtoobig"), Language.messages.getString("timer_duration_error_title"), JOptionPane.ERROR_MESSAGE);
            return false;
            }
        }

    /**
     * Delegates to the last time signature with the raw tick index.
     */
    public static boolean isBeatStart(int tickIdx)
        {
        TimeSignature t = (TimeSignature) AppState.getLastTimeSignature().getDecorator();
        return t.isBeatStart(tickIdx);
        }

    public static boolean isAccentBeat(int tickIdx)
        {
        TimeSignature t = (TimeSignature) AppState.getLastTimeSignature().getDecorator();
        return t.isAccentBeat(tickIdx);
        }

    public static void changeDuration(StaffPanel p, int tickIdx, int voiceIdx)
        {
        if (isDurationValid(tickIdx, (Duration) DurationPanel.durationDecorator.getDecorator()))
            {
            Duration d = (Duration) DurationPanel.durationDecorator.getDecorator();
            // The denominator of the last simple-table entry; a duration with this denominator is
            // never swapped for a dotted one.
            int minDen = DurationTable.simpleDurations.get(DurationTable.simpleDurations.size() - 1).denominator;

            // With the dot set, a value below that denominator takes the dotted-table entry at the same
            // index.
            if (DurationPanel.dotted && d.denominator < minDen)
                d = DurationTable.dottedDurations.get(DurationTable.simpleDurations.indexOf(d));

            // Same length as the tick: the duration is applied in place. A tie is
            // accepted only when the panel already shows the selected symbol.
            if (ticks.get(tickIdx).duration.numerator == d.numerator && ticks.get(tickIdx).duration.denominator == d.denominator)
                {
                if (!DurationPanel.tied || p.symbol == DurationPanel.durationDecorator)
                    {
                    // The item list index of the panel is passed along with the tick so the item
                    // layer can locate the exact item.
                    ItemsController.applyDuration(tickIdx, p, PanelsController.itemPanels.indexOf(p), d);
                    }

                else
                    JOptionPane.showMessageDialog(null, Language.messages.getString("timer_tie_error"), Language.messages.getString("timer_duration_error_title"), JOptionPane.ERROR_MESSAGE);
                }
            else if (!DurationPanel.tied)
                {
                // A shorter duration replaces, a longer one extends. A tie of different
                // length is rejected below.
                if (d.getRatio() < ticks.get(tickIdx).duration.getRatio())
                    ItemsController.replaceDuration(tickIdx, p, PanelsController.itemPanels.indexOf(p), (Duration) DurationPanel.durationDecorator.getDecorator());
                else
                    ItemsController.extendDuration(tickIdx, p, PanelsController.itemPanels.indexOf(p), d);
                }
            else
                {
                ItemsController.refreshView();
                JOptionPane.showMessageDialog(null, Language.messages.getString("timer_tie_error"), Language.messages.getString("timer_duration_error_title"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }

    /**
     * Rewrites one tick's duration and recomputes only its own running sum from the previous
     * tick's. With a previous sum of 3/4 and a new 1/8 it stores (1*4 + 3*8)/32 = 28/32, reduced
     * to 7/8.
     */
    public static void setDuration(int tickIdx, Duration d)
        {
        // set current duration
        ticks.get(tickIdx).duration = d;
        ticks.get(tickIdx).numerator = d.numerator;
        ticks.get(tickIdx).denominator = d.denominator;

        // if tick index isn't first, cumulate it with the previous tick
        if (tickIdx > 0)
            {
            // cumulate durations
            ticks.get(tickIdx).numerator *= getPrevDenominator(tickIdx);
            ticks.get(tickIdx).numerator += getPrevNumerator(tickIdx) * ticks.get(tickIdx).denominator;
            ticks.get(tickIdx).denominator *= getPrevDenominator(tickIdx);

            // reduce fraction
            int pgcd = ServiceRegistry.gcd.gcd(ticks.get(tickIdx).numerator, ticks.get(tickIdx).denominator);
            ticks.get(tickIdx).numerator /= pgcd;
            ticks.get(tickIdx).denominator /= pgcd;
            }
        }

    /**
     * Index 0 yields 0, so the "previous sum" of the first tick is 0 over 0; cumulating callers
     * branch on index 0 instead of dividing by it.
     */
    public static int getPrevNumerator(int tickIdx)
        {
        if (tickIdx == 0)
            return 0;
        else
            return ticks.get(tickIdx - 1).numerator;
        }

    public static int getPrevDenominator(int tickIdx)
        {
        if (tickIdx == 0)
            return 0;
        else
            return ticks.get(tickIdx - 1).denominator;
        }

    /**
     * True when the tick under the panel ends on a whole-measure running sum under the last time
     * signature; false for columns past the last tick.
     */
    public static boolean endsMeasure(StaffPanel p)
        {
        int tickIdx = PanelsController.itemColumn(p) + AppState.currentIndex;

        if (tickIdx >= ticks.size())
            return false;

        TimeSignature t = (TimeSignature) AppState.getLastTimeSignature().getDecorator();
        return t.isWholeMeasure(ticks.get(tickIdx).numerator, ticks.get(tickIdx).denominator);
        }

    public static int getBeatOffset(MeasurePanel p)
        {
        // Measure panels are indexed like item columns, offset by the page start
        // AppState.currentIndex.
        int tickIdx = PanelsController.measureIndex(p) + AppState.currentIndex;

        if (ticks.size() != 0 && tickIdx < ticks.size())
            {
            TimeSignature t = (TimeSignature) AppState.getLastTimeSignature().getDecorator();
            // Start of the tick as a fraction: running sum minus its own duration over a common
            // denominator. Sum 3/4 with a 1/4 duration gives (3*4 - 4*1)/16 = 8/16.
            int num = (ticks.get(tickIdx).numerator * ticks.get(tickIdx).duration.denominator - ticks.get(tickIdx).denominator * ticks.get(tickIdx).duration.numerator);
            int den = ticks.get(tickIdx).denominator * ticks.get(tickIdx).duration.denominator;
            float offset = t.measureFraction(num, den);

            // A start that falls between whole values is compared with the previous tick's start;
            // for the first panel on the page it is just truncated.
            if ((int) offset != offset && PanelsController.measureIndex(p) != 0)
                {
                num = (ticks.get(tickIdx - 1).numerator * ticks.get(tickIdx - 1).duration.denominator - ticks.get(tickIdx - 1).denominator * ticks.get(tickIdx - 1).duration.numerator);
                den = ticks.get(tickIdx - 1).denominator * ticks.get(tickIdx - 1).duration.denominator;
                float offsetOld = t.measureFraction(num, den);

                // If the previous tick started within the same whole unit, no new value begins
                // here and -1 is returned; otherwise the next whole value is returned. Offset 2.5
                // after 1.0 gives 3, and 2.5 after 2.0 gives -1.
                if ((int) offset == (int) offsetOld)
                    return -1;
                else
                    return (int) offset + 1;
                }
            return (int) offset;
            }
        else
            return -1;
        }

    /**
     * Writes each tick's durationIndex from its Duration id so the XML form carries the duration.
     */
    public static void recomputeDurationIndex()
        {
        // restoreDurations reads simpleDurations, then dottedDurations, at this index, so the two
        // mappings must stay inverse.
        for (TickData td : ticks)
            td.durationIndex = td.duration.id + 2;
        }

    public static void restoreDurations()
        {
        // Indexes below the simple-table size pick a simple duration; larger ones pick from the
        // dotted table, with the simple-table size subtracted from the index.
        for (TickData td : ticks)
            td.duration = td.durationIndex < DurationTable.simpleDurations.size() ? DurationTable.simpleDurations.get(td.durationIndex) : DurationTable.dottedDurations.get(td.durationIndex - DurationTable.simpleDurations.size());
        }

    /**
     * Throws away the chord list and rebuilds one chord per tick, in tick order, so chord i
     * matches tick i.
     */
    public static void rebuildChords()
        {
        ChordList.chords = null;
        ChordList.chords = new ArrayList<>();
        for (TickData tc : ticks)
            ChordList.addChord(ticks.indexOf(tc));
        }

    }
