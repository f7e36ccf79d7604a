/*
 * Keeps one flat static list of Interval slots that mirrors ItemsController.items, which is laid
 * out tick by tick with one item per voice. For V voices each tick owns 2·V·V slots: each voice's
 * block of 2·V holds first its intervals from every voice of the previous tick, then its intervals
 * to every voice of the same tick, with null where there is no pitched pair. fillTick or
 * insertTickPlaceholders creates slots, rebuildRange fills them in place with set, removeTickBlock
 * deletes them, and the find and get methods turn items or voice numbers into slot positions. The
 * layout must exist before rebuildRange runs, since set on a missing position throws.
 */
package jniz.e.interval;

import java.util.ArrayList;

import jniz.o.pitch.model.Pitch;
import jniz.o.duration.DottedNoteDuration;
import jniz.o.duration.NoteDuration;
import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.state.AppState;
import jniz.timer.TickList;
import app.notation.clef.PercussionClef;

public class IntervalManager {
	/**
	 * All index arithmetic here assumes AppState.voices.size() has not changed since the list was
	 * laid out; a new IntervalManager or rebuildAll replaces the list.
	 */
	public static ArrayList<Interval> intervals;

	/**
	 * Starts an empty list; no slots exist until fillTick or rebuildAll runs.
	 */
	public IntervalManager() {
		intervals = null;
		intervals = new ArrayList<Interval>();
	}

	/*
	 * Appends the intervals of one tick. For each voice: its intervals with every
	 * voice of the previous tick, followed by placeholders for its intervals with
	 * the voices of the same tick.
	 */
	public static void fillTick(int tickIndex) {
		// Appends, so ticks must be filled in increasing order from an empty list for the slots to
		// sit at tickIndex·2V·V; each voice adds V previous-tick slots and V null same-tick slots,
		// so 3 voices add 18 slots per tick.
		for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
			Item item = ItemsController.items.get(tickIndex * AppState.voices.size() + voiceIndex);
			// Percussion voices pass tick 0 so addIntervals writes only nulls for them.
			if (AppState.voices.get(voiceIndex).clef instanceof PercussionClef) {
				addIntervals(item, tickIndex * AppState.voices.size() + voiceIndex, 0);
			} else {
				addIntervals(item, tickIndex * AppState.voices.size() + voiceIndex, tickIndex);
			}
			addNullIntervals();
		}
	}

	/**
	 * With tickIndex 0 there is no previous tick, so V nulls are appended; otherwise one slot per
	 * voice of the previous tick, holding an Interval only when the item has no parent and both
	 * items are notes. rebuildRange later recomputes these slots.
	 */
	public static void addIntervals(Item item, int itemIndex, int tickIndex) {
		if (tickIndex == 0) {
			for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
				intervals.add(null);
			}
			return;
		}
		Pitch currentNote = null;
		if (item.duration instanceof NoteDuration || item.duration instanceof DottedNoteDuration) {
			currentNote = ItemsController.getPitchInfo(item);
		}
		for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
			// (tickIndex - 1)·V + voiceIndex is that voice's item on the previous tick.
			Item prevItem = ItemsController.items.get((tickIndex - 1) * AppState.voices.size() + voiceIndex);
			Pitch prevNote = null;
			if (prevItem.duration instanceof NoteDuration || prevItem.duration instanceof DottedNoteDuration) {
				prevNote = ItemsController.getPitchInfo(prevItem);
			}
			if (item.parent == null && currentNote != null && prevNote != null) {
				intervals.add(new Interval(prevItem, item, prevNote, currentNote,prevItem.range, item.range));
			} else {
				intervals.add(null);
			}
		}
	}

	/**
	 * Reserves the same-tick half of a voice block; rebuildRange fills it later.
	 */
	public static void addNullIntervals() {
		for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
			intervals.add(null);
		}
	}

	/*
	 * Inserts a block of null intervals at the position of the given tick.
	 */
	public static void insertTickPlaceholders(int tickIndex) {
		// Each voice inserts 2·V nulls at the tick's base, opening the whole 2·V·V block and
		// shifting every later tick up by one block; all inserts hit the same index and are null,
		// so their order does not matter. The items list must already hold this tick's items,
		// since each is fetched.
		for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
			Item item = ItemsController.items.get(tickIndex * AppState.voices.size() + voiceIndex);
			insertNulls(item, tickIndex * AppState.voices.size() + voiceIndex, tickIndex);
			insertNullsForVoices(item, tickIndex * AppState.voices.size() + voiceIndex, tickIndex);
		}

	}

	public static void insertNulls(Item item, int itemIndex, int tickIndex) {
		// tickIndex·2V·V is the first slot of the tick; with 2 voices, tick 3 starts at 24.
		int intervalIndex = tickIndex * (AppState.voices.size() + AppState.voices.size()) * AppState.voices.size();
		for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
			intervals.add(intervalIndex, null);
		}
	}

	public static void insertNullsForVoices(Item item, int itemIndex, int tickIndex) {
		int intervalIndex = tickIndex * (AppState.voices.size() + AppState.voices.size()) * AppState.voices.size();
		for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
			intervals.add(intervalIndex, null);
		}
	}

	/*
	 * Removes the block of intervals of the given tick.
	 */
	public static void removeTickBlock(int tickIndex) {
		// Each voice removes 2·V entries at the tick's base; later entries slide down after each
		// remove, so the same index reaches the whole 2·V·V block and the next tick takes its
		// place.
		for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
			removeTickIntervals(tickIndex * AppState.voices.size() + voiceIndex, tickIndex);
			removeTickIntervalsAlt(tickIndex * AppState.voices.size() + voiceIndex, tickIndex);
		}
	}

	public static void removeTickIntervals(int itemIndex, int tickIndex) {
		int intervalIndex = tickIndex * (AppState.voices.size() + AppState.voices.size()) * AppState.voices.size();
		for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
			intervals.remove(intervalIndex);
		}
	}

	public static void removeTickIntervalsAlt(int itemIndex, int tickIndex) {
		int intervalIndex = tickIndex * (AppState.voices.size() + AppState.voices.size()) * AppState.voices.size();
		for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
			intervals.remove(intervalIndex);
		}
	}

	/* 
	 * Rebuilds the whole list tick by tick, voice by voice, then recomputes every tick.
	 */
	public static void rebuildAll() {
		// Discards every slot, including Interval objects that rebuildRange would otherwise refill
		// in place.
		intervals = null;
		intervals = new ArrayList<Interval>();
		// fillTick lays out every block; rebuildRange then fills the same-tick pairs of every
		// tick.
		for (int tickIndex = 0; tickIndex < TickList.ticks.size(); tickIndex++) {
			IntervalManager.fillTick(tickIndex);
		}
		// With no ticks the end is -1 and rebuildRange's loop does not run.
		IntervalManager.rebuildRange(0, TickList.ticks.size() - 1);
	}

	/*
	 * Recomputes the intervals of the ticks within the given range.
	 */
	public static void rebuildRange(int tickIndexStart, int tickIndexEnd) {
		// Bounds are clamped to existing ticks; a start past the end simply yields no iterations.
		if (tickIndexStart < 0) {
			tickIndexStart = 0;
		} 
		if (tickIndexEnd >= TickList.ticks.size()) {
			tickIndexEnd = TickList.ticks.size() - 1;
		}
		for (int tickIndex = tickIndexStart; tickIndex <= tickIndexEnd; tickIndex++) {
			// Walks the tick voice block by voice block: previous-tick half at intervalIndex,
			// same-tick half at intervalIndex + V, then advances by 2·V.
			int intervalIndex = tickIndex * (AppState.voices.size() + AppState.voices.size()) * AppState.voices.size();
			for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
				Item item = ItemsController.items.get(tickIndex * AppState.voices.size() + voiceIndex);
				// Passes the tick's first item index rather than the voice's, because
				// computeIntervals subtracts V and adds each voice number to reach every
				// previous-tick item.
				computeIntervals(item, tickIndex * AppState.voices.size(), tickIndex, intervalIndex, AppState.voices.get(voiceIndex).clef instanceof PercussionClef);
				computeVoiceIntervals(item, tickIndex * AppState.voices.size() + voiceIndex, tickIndex, intervalIndex + AppState.voices.size(),voiceIndex, AppState.voices.get(voiceIndex).clef instanceof PercussionClef);
				intervalIndex += AppState.voices.size();
				intervalIndex += AppState.voices.size();
			}
		}
	}

	/*
	 * Called by rebuildRange: intervals between the item and the item of each
	 * voice on the previous tick.
	 */
	public static void computeIntervals(Item item, int itemIndex, int tickIndex, int intervalIndex, boolean percu) {
		// Tick 0 slots keep what fillTick or insertTickPlaceholders left there, which is null.
		if (tickIndex == 0) return;
		Pitch currentNote = null;
		if (item.duration instanceof NoteDuration || item.duration instanceof DottedNoteDuration) {
			currentNote = ItemsController.getPitchInfo(item);
		}
		for (int voiceIndex = 0; voiceIndex < AppState.voices.size(); voiceIndex++) {
			// Any pair involving a percussion voice is stored as null.
			if (percu || AppState.voices.get(voiceIndex).clef instanceof PercussionClef) {
				intervals.set(intervalIndex + voiceIndex, null);
				continue;
			}
			Item prevItem = ItemsController.items.get(itemIndex - AppState.voices.size() + voiceIndex);
			// An item with a parent is replaced by that parent, so the interval starts from the
			// parent's pitch and range.
			if (prevItem.parent != null) prevItem = prevItem.parent;
			Pitch prevNote = null;
			if (prevItem.duration instanceof NoteDuration || prevItem.duration instanceof DottedNoteDuration) {
				prevNote = ItemsController.getPitchInfo(prevItem);
			}
			// The current item itself must have no parent; an item that has one gets null in every
			// previous-tick slot.
			if (item.parent == null && currentNote != null && prevNote != null) {
				// An existing Interval is refilled through init, so any reference to the object in
				// that slot sees the new values.
				if (intervals.get(intervalIndex + voiceIndex) != null) {
					intervals.get(intervalIndex + voiceIndex).init(prevItem, item, prevNote, currentNote,prevItem.range, item.range);
				} else {
					intervals.set(intervalIndex + voiceIndex, new Interval(prevItem, item, prevNote, currentNote,prevItem.range, item.range));
				}
			} else {
				intervals.set(intervalIndex + voiceIndex, null);
			}
		}
	}

	/*
	 * Called by rebuildRange: intervals between the item and the items of the
	 * other voices on the same tick.
	 */
	public static void computeVoiceIntervals(Item item, int itemIndex, int tickIndex, int intervalIndex, int voiceIndex, boolean percu) {
		Pitch currentNote = null;
		// Both sides are replaced by their parents, and the diagonal slot where otherVoiceIndex
		// equals voiceIndex is always set to null.
		if (item.parent != null) item = item.parent;
		if (item.duration instanceof NoteDuration || item.duration instanceof DottedNoteDuration) {
			currentNote = ItemsController.getPitchInfo(item);
		}
		for (int otherVoiceIndex = 0; otherVoiceIndex < AppState.voices.size(); otherVoiceIndex++) {
			if (percu || AppState.voices.get(otherVoiceIndex).clef instanceof PercussionClef) {
				intervals.set(intervalIndex + otherVoiceIndex, null);
				continue;
			}
			Item otherItem = ItemsController.items.get(tickIndex * AppState.voices.size() + otherVoiceIndex);
			if (otherItem.parent != null) otherItem = otherItem.parent;
			Pitch otherNote = null;
			// The other item's pitch is requested without a duration check, so whether a non-note
			// there yields a null slot depends on what getPitchInfo returns.
			otherNote = ItemsController.getPitchInfo(otherItem);
			if (voiceIndex != otherVoiceIndex && currentNote != null && otherNote != null) {
				if (intervals.get(intervalIndex + otherVoiceIndex) != null) {
					// This voice is first and the other voice last, so each same-tick pair is
					// stored twice, once in each voice's block, in opposite directions.
					intervals.get(intervalIndex + otherVoiceIndex).init(item, otherItem, currentNote, otherNote, item.range, otherItem.range);
				} else {
					intervals.set(intervalIndex + otherVoiceIndex, new Interval(item, otherItem, currentNote, otherNote,item.range, otherItem.range));
				}
			} else {
				intervals.set(intervalIndex + otherVoiceIndex, null);
			}
		}
	}

	public static int intervalIndex(int tickIndex, int voiceIndex) {
		// Arguments are relative to AppState.currentIndex and currentColumn; the result is the
		// first slot of that voice's block, e.g. 3 voices, absolute tick 2, voice 1: 2·6·3 + 6·1 =
		// 42.
		tickIndex += AppState.currentIndex;
		voiceIndex += AppState.currentColumn;
		int nbrIntervalsByTick = tickIndex * (AppState.voices.size() + AppState.voices.size()) * AppState.voices.size();
		int nbrIntervalsByVoice = (AppState.voices.size() + AppState.voices.size()) * voiceIndex;
		return nbrIntervalsByTick + nbrIntervalsByVoice;
	}

	public static int tickIntervalBase(int tickIndex){
		return tickIndex * (AppState.voices.size() + AppState.voices.size()) * AppState.voices.size();
	}

	public static int tickIntervalEnd(int tickIndex){
		// Inclusive last slot of the tick; with 2 voices tick 0 spans 0 to 7.
		return (tickIndex + 1) * (AppState.voices.size() + AppState.voices.size()) * AppState.voices.size() - 1;
	}

	/**
	 * The position within its voice block decides: below V is the previous-tick half. An Interval
	 * not in the list gives indexOf -1, and -1 % n is -1 in Java, so the answer is false.
	 */
	public static boolean isSameTickInterval(Interval i) {
		int nbrIntervalsByTick = (AppState.voices.size() + AppState.voices.size()) * AppState.voices.size();
		int nbrIntervalsByVoice = AppState.voices.size() + AppState.voices.size();
		int rest = (intervals.indexOf(i) % nbrIntervalsByTick) % nbrIntervalsByVoice;
		if (rest < AppState.voices.size()) {
			return false;
		}
		return true;
	}

	public static Interval findPreviousTickInterval(int tickIndex, int firstVoice, int lastVoice) {
		int nbrIntervalsByVoice = AppState.voices.size() + AppState.voices.size();
		int nbrIntervalsByTick = nbrIntervalsByVoice * AppState.voices.size();
		if (tickIndex == 0) return null;
		// Same-tick half of tick tickIndex - 1, from firstVoice to lastVoice; with 2 voices, tick
		// 3, voices 1 and 0: 16 + 4 + 2 + 0 = 22.
		int intervalIndex = (tickIndex - 1) * nbrIntervalsByTick + firstVoice * nbrIntervalsByVoice + AppState.voices.size() + lastVoice;
		if (intervalIndex >= 0 && intervalIndex < intervals.size())
			return intervals.get(intervalIndex);
		return null;
	}

	/**
	 * Only lastItem's tick is used; firstItem contributes just its voice, choosing a slot in the
	 * previous-tick half of lastItem's block, e.g. 2 voices, lastItem at index 7 (tick 3, voice
	 * 1), firstItem in voice 0: 24 + 4 + 0 = 28.
	 */
	public static Interval findInterval(Item firstItem, Item lastItem) {
		int nbrIntervalsByTick = (AppState.voices.size() +AppState.voices.size()) * AppState.voices.size();
		int lastTick = ItemsController.items.indexOf(lastItem) / AppState.voices.size();
		int lastVoice = ItemsController.items.indexOf(lastItem) % AppState.voices.size();
		int firstVoice = ItemsController.items.indexOf(firstItem) % AppState.voices.size();
		int intervalIndex = nbrIntervalsByTick * lastTick + lastVoice * (AppState.voices.size() + AppState.voices.size()) + firstVoice;
		if (intervalIndex >= 0 && intervalIndex < intervals.size())
			return intervals.get(intervalIndex);
		return null;
	}

	public static Interval findNextInterval(Item firstItem) {
		int nbrIntervalsByTick = (AppState.voices.size() +AppState.voices.size()) * AppState.voices.size();
		int firstVoice = ItemsController.items.indexOf(firstItem) % AppState.voices.size();
		int nextIndex = ItemsController.items.indexOf(firstItem) + AppState.voices.size();
		// Steps one tick at a time in the same voice, skipping items that have a parent; the first
		// parentless item decides and a null stored in its slot is returned as is, while only an
		// out-of-range slot lets the scan go on.
		while (nextIndex >= 0 && nextIndex < ItemsController.items.size()) {
			if (ItemsController.items.get(nextIndex).parent == null) {
				int tick = nextIndex / AppState.voices.size();
				int intervalIndex = computeIntervalIndex(nbrIntervalsByTick, tick, firstVoice);
				if (intervalIndex >= 0 && intervalIndex < intervals.size())
					return intervals.get(intervalIndex);
			}
			nextIndex += AppState.voices.size();
		}
		return null;
	}

	public static int computeIntervalIndex(int nbrIntervalsByTick, int tick, int firstVoice) {
		// Previous-tick slot where both voices are the same, e.g. 2 voices, tick 3, voice 1: 24 +
		// 4 + 1 = 29.
		return nbrIntervalsByTick * tick + firstVoice * (AppState.voices.size() + AppState.voices.size()) + firstVoice;
	}

	/**
	 * Returns the slot for the step into firstItem from its own voice on the previous tick.
	 */
	public static Interval findIntervalForItem(Item firstItem) {
		int nbrIntervalsByTick = (AppState.voices.size() +AppState.voices.size()) * AppState.voices.size();
		int firstVoice = ItemsController.items.indexOf(firstItem) % AppState.voices.size();
		int tick = ItemsController.items.indexOf(firstItem) / AppState.voices.size();
		int intervalIndex = computeIntervalIndex(nbrIntervalsByTick, tick, firstVoice);
		if (intervalIndex >= 0 && intervalIndex < intervals.size())
			return intervals.get(intervalIndex);
		return null;
	}

	/**
	 * Slot in item's voice block, previous-tick half, for previousItem's voice; previousItem's own
	 * tick is not compared with item's.
	 */
	public static Interval findIntervalBetween(Item previousItem, Item item) {
		int nbrIntervalsByTick = (AppState.voices.size() +AppState.voices.size()) * AppState.voices.size();
		int tick = ItemsController.items.indexOf(item) / AppState.voices.size();
		int previousVoice = ItemsController.items.indexOf(previousItem) % AppState.voices.size();
		int firstVoice = ItemsController.items.indexOf(item) % AppState.voices.size();
		int intervalIndex = nbrIntervalsByTick * tick + firstVoice * (AppState.voices.size() + AppState.voices.size()) + previousVoice;
		if (intervalIndex >= 0 && intervalIndex < intervals.size())
			return intervals.get(intervalIndex);
		return null;
	}


	/**
	 * Out-of-range tick or voice numbers give null before any arithmetic; the read is in the
	 * same-tick half, so equal voices hit the diagonal slot, which fillTick,
	 * insertTickPlaceholders and rebuildRange all leave null.
	 */
	public static Interval getInterval(int tickIndex, int firstVoice, int lastVoice) {
		if (tickIndex < 0 || tickIndex >= TickList.ticks.size() || firstVoice < 0 || firstVoice >= AppState.voices.size() || lastVoice < 0 || lastVoice >= AppState.voices.size()) {
			return null;
		}
		int nbrIntervalsByTick = (AppState.voices.size() + AppState.voices.size()) * AppState.voices.size();
		int nbrIntervalsByVoice = AppState.voices.size() + AppState.voices.size();
		int intervalIndex = tickIndex * nbrIntervalsByTick;
		intervalIndex += (firstVoice * nbrIntervalsByVoice) + AppState.voices.size() + lastVoice;
		if (intervalIndex >= 0 && intervalIndex < intervals.size())
			return intervals.get(intervalIndex);
		return null;
	}
}
