/*
 * Keeps the score as one flat static list of items and edits it from the staff panels on screen.
 * Each row of the list is one tick, with one item per voice at index tick*voices.size()+voice, and
 * toItemIndex maps a panel index to that index through currentIndex and currentColumn. A long note
 * is a head item whose later rows in the same voice are continuations pointing to it through
 * parent. Duration edits grow or shrink these chains and add or drop ticks, keeping the chord,
 * tonality and interval lists aligned with the rows. After an edit, refreshView redraws the
 * visible panels and rebuilds nearby intervals and chords, while stave changes go through
 * refreshAll, which rebuilds the whole window. saveItemState and restoreItemState turn references
 * into list indexes and back around XML binding.
 */
package jniz.items;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import harmony.chord.Chord;
import harmony.chord.ChordList;
import jniz.e.interval.IntervalManager;
import jniz.rules.RuleEngine;
import jniz.lang.Language;
import app.notation.clef.Clefs;
import app.notation.clef.PercussionClef;
import app.skin.glyph.GlyphRegistry;
import app.skin.spacing.BlankGlyph;
import app.xml.voice.VoiceEntry;
import app.score.ServiceRegistry;
import app.ui.panel.StaffPanel;
import jniz.window.MainWindow;
import solver.Solver;
import jniz.state.AppState;
import jniz.o.accidental.Accidental;
import jniz.o.duration.Duration;
import jniz.o.duration.DottedNoteDuration;
import jniz.o.duration.DurationTable;
import jniz.o.duration.NoteDuration;
import jniz.o.duration.DottedDuration;
import app.music.key.Scale;
import jniz.o.pitch.model.Pitch;
import jniz.timer.TickData;
import jniz.timer.TickList;

import static jniz.e.e.nonharmonic.NonHarmonicTones.tones;
import static jniz.launcher.Launcher.solver;
import static app.skin.spacing.SpacedGlyphs.glyphs;
import static jniz.gui.frames.MainFrame.solverFrame;
import static jniz.gui.frames.MainFrame.scoreView;
import static jniz.gui.frames.MainFrame.intervalsLayer;
import static app.ui.panel.DurationPanel.tied;
import static app.ui.panel.DurationPanel.dotted;
import static app.ui.panel.PanelsController.nextColumnPanel;
import static app.ui.panel.PanelsController.previousColumnPanel;
import static app.ui.panel.PanelsController.itemPanels;
import static jniz.window.MainWindow.frame;
import static app.score.menu.popup.StavePopupMenu.selectedStave;
import static jniz.state.AppState.voices;
import static jniz.state.AppState.zoom;
import static app.music.key.KeyRegistry.cMajor;
import static jniz.o.pitch.model.PitchTable.pitches;
import static jniz.timer.TickList.ticks;
import static jniz.tonality.TonalityCollection.tonalities;

@XmlRootElement (name = "it", namespace = "jniz.perspective.items")
@XmlType (name = "it", namespace = "jniz.perspective.items")
public class ItemsController {
	// All items in row order, shared by every static method here; creating a controller instance
	// replaces this list.
	@XmlElementWrapper (name = "i")
	@XmlElement (name = "i")
	public static ArrayList<Item> items;
	
	// XML binding creates instances through this no-argument constructor, and each new instance
	// swaps the shared list for an empty one, so any items held before are dropped.
	public ItemsController() {
		items = new ArrayList<Item> ();
	}
	
	// Appends one row at the end of the list: the voice at voiceIndex shifted by currentColumn
	// gets the note or rest with the panel's pitch and accidental, and the other voices get rests
	// of the same length; tickIndex only reaches IntervalManager.fillTick.
	public static void insertDuration(StaffPanel itemPanel, int tickIndex, int voiceIndex, Duration duration) {
		Duration restDuration = duration;
		
		// Notes map to their rest counterpart by sortOrder, through simpleDurations or, for dotted
		// notes, dottedDurations; rests are used as given.
		if(duration instanceof NoteDuration || duration instanceof DottedNoteDuration) {
			restDuration = (duration instanceof DottedDuration ? DurationTable.dottedDurations : DurationTable.simpleDurations).get(duration.sortOrder);
		}
		
		// For example, with 3 voices, voiceIndex 0 and currentColumn 1, voice 1 gets the panel's
		// item and voices 0 and 2 get rests.
		for(int voice = 0; voice < AppState.voices.size(); ++voice) {
			if(voice == voiceIndex+AppState.currentColumn) {
				items.add(new Item(duration, itemPanel.getPitch(), itemPanel.accidental));
				// The item just added is the last in the list, so it is the one played.
				ServiceRegistry.musicPlayer.playItem(items.get(items.size()-1));
			}
			else {
				items.add(new Item(restDuration, -1, null));
			}
		}
		
		// The tick's intervals are filled before the redraw, which then rebuilds intervals and
		// chords around the view.
		IntervalManager.fillTick(tickIndex);
		refreshView();
	}
	
	// Inserts a row at nextTickIndex. The voice holding itemRef gets a standalone rest, and every
	// other voice gets a rest that continues the note sounding at startTickIndex in that voice.
	public static void copyItemToTick(int startTickIndex, int nextTickIndex, Item itemRef, Duration duration) {
		Duration restDuration = duration;
		
		if(duration instanceof NoteDuration) {
			restDuration = DurationTable.simpleDurations.get(duration.sortOrder);
		}
		
		for(int voice = 0; voice < AppState.voices.size(); ++voice) {
			// The voice of itemRef is its current list position modulo the voice count; an absent
			// item gives -1, which matches no voice.
			if(voice == items.indexOf(itemRef) % AppState.voices.size()) {
				// Voices are inserted in increasing order, so each add at
				// nextTickIndex*voices.size()+voice lands just after the previous one and the row
				// stays in voice order.
				items.add(nextTickIndex*AppState.voices.size()+voice, new Item(restDuration, -1, null));
			}
			else {
				Item newItem = new Item(restDuration, -1, null);
				
				// A continuation of a continuation takes that item's head as parent, so parent
				// always points at a head and chains stay one level deep.
				if(items.get(startTickIndex*AppState.voices.size()+voice).parent == null) {
					newItem.parent = items.get(startTickIndex*AppState.voices.size()+voice);
				}
				else {
					newItem.parent = items.get(startTickIndex*AppState.voices.size()+voice).parent;
				}
				
				items.add(nextTickIndex*AppState.voices.size()+voice, newItem);
			}
		}
	}
	
	// Clears all voices.size()*columnCount visible panels, then draws only head items;
	// continuations stay blank. Example: with 3 voices, currentColumn 1 and currentIndex 2, panel
	// index 4 is voice 1, reads item 10 and draws it on panel 3.
	public static void refreshView() {
		for(int index = 0; index < AppState.voices.size()*AppState.columnCount; index++) {
			((StaffPanel)itemPanels.get(index)).pitchOffset = -1;
			((StaffPanel)itemPanels.get(index)).accidental = null;
			((StaffPanel)itemPanels.get(index)).symbol = null;
			((StaffPanel)itemPanels.get(index)).showTopMark = false;
			
			// The item index is the panel index offset by currentIndex whole rows.
			int itemIndex = index+(AppState.currentIndex*AppState.voices.size());
			
			if(index % AppState.voices.size() >= AppState.currentColumn && itemIndex < items.size() && items.get(itemIndex).parent == null) {
				((StaffPanel)itemPanels.get(index-AppState.currentColumn)).setPitch(items.get(itemIndex).range);
				((StaffPanel)itemPanels.get(index-AppState.currentColumn)).accidental = items.get(itemIndex).accidentDecorator;
				((StaffPanel)itemPanels.get(index-AppState.currentColumn)).symbol = GlyphRegistry.symbolToGlyph.get(items.get(itemIndex).duration);
				((StaffPanel)itemPanels.get(index-AppState.currentColumn)).selected = false;
				// A dotted value shares its glyph with the plain one, so its dot is the top mark.
				((StaffPanel)itemPanels.get(index-AppState.currentColumn)).showTopMark = items.get(itemIndex).duration instanceof DottedDuration;
				
				// An item carrying any violations is shown as selected.
				if(items.get(itemIndex).violations.size() > 0) {
					((StaffPanel)itemPanels.get(index-AppState.currentColumn)).selected = true;
				}
			}
		}
		
		// Intervals and chords are rebuilt from one tick before the first visible one, so the link
		// into the view from the left is rebuilt too.
		scoreView.refresh();
		
		int startTickIndex = AppState.currentIndex;
		
		if(startTickIndex > 0) {
			startTickIndex--;
		}
		
		int lastTickIndex = AppState.columnCount+AppState.currentIndex;
		
		// The start is clamped to the last tick; with no ticks at all it becomes -1.
		if(startTickIndex >= ticks.size()) {
			startTickIndex = ticks.size()-1;
		}
		
		IntervalManager.rebuildRange(startTickIndex, lastTickIndex);
		ChordList.rebuildRange(startTickIndex, lastTickIndex);
	}
	
	// Works only on head items. It clears the dot, turns the item's old continuations back into
	// standalone rests, and only then sets the new duration, so a shorter value leaves rests in
	// the rows it no longer covers.
	public static void applyDuration(int tickIndex, StaffPanel itemPanel, int itemPanelIndex, Duration duration) {
		if(getItemAt(itemPanelIndex).parent == null) {
			getItemAt(itemPanelIndex).dotted = false;
			itemPanel.showTopMark = false;
			// findLastTiedIndex gives the last continuation row, or the item itself when there is
			// none, in which case nothing is reset.
			resetItemsInRange(toItemIndex(itemPanelIndex), findLastTiedIndex(toItemIndex(itemPanelIndex)));
			getItemAt(itemPanelIndex).duration = duration;
			
			if(duration instanceof NoteDuration || duration instanceof DottedNoteDuration) {
				getItemAt(itemPanelIndex).range = itemPanel.getPitch();
				getItemAt(itemPanelIndex).accidentDecorator = itemPanel.accidental;
				ServiceRegistry.musicPlayer.playItem(getItemAt(itemPanelIndex));
				// Clears the item's own tie flags and the links from the rows above and below
				// before a new tie may be set.
				updateItemPanel(itemPanel, itemPanelIndex);
				
				// If tied is set and the next row of the same voice holds a note with the same
				// semitone, both notes get tie marks.
				if(tied && getNextItemIndex(itemPanelIndex) < items.size() && getNextItemAt(itemPanelIndex).range >= 0 && getItemPitch(getItemAt(itemPanelIndex)) == getItemPitch(getNextItemAt(itemPanelIndex))) {
					getItemAt(itemPanelIndex).tiedToNext = true;
					itemPanel.showUpperMark = true;
					
					getNextItemAt(itemPanelIndex).tiedFromPrevious = true;
					nextColumnPanel(itemPanelIndex).showLowerMark = true;
				}
			}
			else {
				// A rest keeps no pitch, marked by range -1 as in the rests created elsewhere
				// here.
				getItemAt(itemPanelIndex).range = -1;
			}
			
			refreshView();
		}
	}
	
	// The dotted and tied flags are cleared before applying, so the change never produces a
	// tie or a dot mark.
	public static void replaceDuration(int tickIndex, StaffPanel itemPanel, int itemPanelIndex, Duration duration) {
		if(getItemAt(itemPanelIndex).parent == null) {
			dotted = false;
			tied = false;
			applyDuration(tickIndex, itemPanel, itemPanelIndex, duration);
			
			// The tick's old value is read after applyDuration, which leaves ticks alone, and
			// before setDuration overwrites it; addTicksForDuration needs it to know how much time
			// the new ticks must fill.
			Duration oldDuration = ticks.get(toItemIndex(itemPanelIndex)/AppState.voices.size()).duration;
			
			TickList.setDuration(toItemIndex(itemPanelIndex)/AppState.voices.size(), duration);
			// Returns the index of the last tick inserted; the loop below adds interval
			// placeholders for each tick after tickIndex up to it.
			int lastTickIndex = addTicksForDuration(oldDuration, getItemAt(itemPanelIndex), toItemIndex(itemPanelIndex)/AppState.voices.size(), duration);
			// Continuation items in the edited tick take the rest form of the new value.
			updateTickDuration(toItemIndex(itemPanelIndex)/AppState.voices.size(), duration);
			
			for(int index = tickIndex+1; index <= lastTickIndex; ++index) {
				IntervalManager.insertTickPlaceholders(index);
			}
			
			refreshView();
		}
	}
	
	// Lengthens a head note so it covers following rows of its voice. findCompatibleItemIndex
	// finds the row where the new length ends exactly; the rows between become continuations, and
	// ticks left holding only continuations are removed so the head's own tick carries the longer
	// value.
	public static void extendDuration(int tickIndex, StaffPanel itemPanel, int itemPanelIndex, Duration duration) {
		if(getItemAt(itemPanelIndex).parent == null) {
			int lastIndex = findCompatibleItemIndex(getItemAt(itemPanelIndex), toItemIndex(itemPanelIndex), duration);
			
			// Failure returns -1 after a dialog, and nothing changes; any match lies at least one
			// row past the item, so it is positive.
			if(lastIndex > 0) {
				tied = false;
				applyDuration(tickIndex, itemPanel, itemPanelIndex, duration);
				// Rows of this voice up to lastIndex are turned into plain rests first, dropping
				// any chains they belonged to, before they are re-parented.
				resetItemsInRange(toItemIndex(itemPanelIndex), lastIndex);
				
				// Steps one row at a time in the same voice, making each row after the head a
				// continuation of it.
				for(int index = toItemIndex(itemPanelIndex)+AppState.voices.size(); index <= lastIndex; index += AppState.voices.size()) {
					items.get(index).parent = getItemAt(itemPanelIndex);
				}
				
				// Item index of the next row divided by the voice count gives the next tick index;
				// ticks where every voice is now a continuation are dropped. Only then does the head's
				// tick grow to the new duration, its continuations with it.
				if(removeEmptyTicks(toItemIndex(itemPanelIndex+AppState.voices.size())/AppState.voices.size(), lastIndex/AppState.voices.size()) > 0) {
					updateTickDuration(toItemIndex(itemPanelIndex)/AppState.voices.size(), duration);
					updateSmallestDuration(toItemIndex(itemPanelIndex)/AppState.voices.size(), duration);
				}
				
				// applyDuration always clears the dot, so the dotted flag from the duration panel
				// is applied again after the extension.
				if(dotted) {
					getItemAt(itemPanelIndex).dotted = true;
					itemPanel.showTopMark = true;
				}
				
				refreshView();
			}
		}
	}
	
	// Only continuation items take the rest form. Dotted values map through dottedDurations, and other
	// notes through simpleDurations.
	public static void updateTickDuration(int tickIndex, Duration duration) {
		Duration restDuration = duration;
		
		if(duration instanceof NoteDuration || duration instanceof DottedNoteDuration) {
			if(duration instanceof DottedDuration) {
				restDuration = DurationTable.dottedDurations.get(duration.sortOrder);
			}
			else {
				restDuration = DurationTable.simpleDurations.get(duration.sortOrder);
			}
		}
		
		for(int voice = 0; voice < AppState.voices.size(); ++voice) {
			if(items.get(tickIndex*AppState.voices.size()+voice).parent != null) {
				items.get(tickIndex*AppState.voices.size()+voice).duration = restDuration;
			}
		}
	}
	
	// Returns how many ticks were removed, and 0 when any item in the range is a head.
	public static int removeEmptyTicks(int startTickIndex, int lastTickIndex) {
		int ticksRemoved = 0;
		
		// Ticks go only when every tick of the range holds continuations alone, so the tick before
		// them grows by exactly the range.
		for(int index = startTickIndex*AppState.voices.size(); index < (lastTickIndex+1)*AppState.voices.size(); ++index) {
			if(items.get(index).parent == null) {
				return ticksRemoved;
			}
		}
		
		// After a removal the following ticks shift down to startTickIndex, so the loop keeps
		// checking that same tick, once per tick in the range.
		for(int index = startTickIndex; index <= lastTickIndex; ++index) {
			int voice = 0;
			
			for(voice = 0; voice < AppState.voices.size() && items.get(startTickIndex*AppState.voices.size()+voice).parent != null; ++voice);
			
			if(voice == AppState.voices.size()) {
				for(voice = 0; voice < AppState.voices.size(); ++voice) {
					// Removing at the row start voices.size() times deletes the whole row, since
					// each removal shifts the next item into place.
					items.remove(startTickIndex*AppState.voices.size());
				}
				
				// The tick, its interval block, chord and tonality at the same index go too,
				// keeping these lists aligned with the item rows.
				TickList.removeTick(startTickIndex);
				IntervalManager.removeTickBlock(startTickIndex);
				// Chords and keys are kept one per tick, so each removed tick drops its chord and key too.
				ChordList.chords.remove(startTickIndex);
				tonalities.remove(startTickIndex);
				ticksRemoved++;
			}
		}
		
		return ticksRemoved;
	}
	
	// Finds the shortest duration among all voices of the tick
	public static void updateSmallestDuration(int tickIndex, Duration duration) {
		int index = 0;
		// Starting from the given duration means the tick is never set longer than it; a voice
		// with an equal ratio does not replace it.
		Duration smallestDuration = duration;
		
		for(index = 0; index < AppState.voices.size(); ++index) {
			if(items.get(tickIndex*AppState.voices.size()+index).duration.getRatio() < smallestDuration.getRatio()) {
				smallestDuration = items.get(tickIndex*AppState.voices.size()+index).duration;
			}
		}
		
		TickList.setDuration(tickIndex, smallestDuration);
	}
	
	// Clears the tie flags on the item and on the links from its neighbours above and below; each
	// step touches a different flag, so their order does not matter.
	public static void updateItemPanel(StaffPanel itemPanel, int itemPanelIndex) {
		clearTieFlags(itemPanel, itemPanelIndex);
		clearPreviousLink(itemPanel, itemPanelIndex);
		clearNextLink(itemPanel, itemPanelIndex);
	}
	
	// Only the item's flags and the given panel's marks change; neighbouring rows are handled by
	// the two calls that follow.
	public static void clearTieFlags(StaffPanel itemPanel, int itemPanelIndex) {
		getItemAt(itemPanelIndex).tiedToNext = false;
		itemPanel.showUpperMark = false;
		
		getItemAt(itemPanelIndex).tiedFromPrevious = false;
		itemPanel.showLowerMark = false;
	}
	
	public static void clearPreviousLink(StaffPanel itemPanel, int itemPanelIndex) {
		// No previous row exists on the first tick. previousColumnPanel may return null, in which case only
		// the item flag is cleared.
		if(getPreviousItemIndex(itemPanelIndex) >= 0) {
			getPreviousItemAt(itemPanelIndex).tiedToNext = false;
			StaffPanel prevItemPanel = previousColumnPanel(itemPanelIndex);
			if(prevItemPanel != null) {
				prevItemPanel.showUpperMark = false;
			}
		}
	}
	
	// The last tick has no row below, so nothing is cleared there; nextColumnPanel may return
	// null, and then only the item flag changes.
	public static void clearNextLink(StaffPanel itemPanel, int itemPanelIndex) {
		if(getNextItemIndex(itemPanelIndex) < items.size()) {
			getNextItemAt(itemPanelIndex).tiedFromPrevious = false;
			StaffPanel nextItemPanel = nextColumnPanel(itemPanelIndex);
			if(nextItemPanel!= null) {
				nextItemPanel.showLowerMark = false;
			}
		}
	}
	
	// An item not in the list has index -1, which divides to tick 0 when there are two or more
	// voices.
	public static int getTickIndex(Item item) {
		return items.indexOf(item)/AppState.voices.size();
	}
	
	// Returns null when the panel maps past the end of the list.
	public static Item getItemAt(int itemPanelIndex) {
		if(toItemIndex(itemPanelIndex) < items.size()) {
			return items.get(toItemIndex(itemPanelIndex));
		}
		
		return null;
	}
	
	public static StaffPanel getPanelOf(Item item) {
		int itemIndex = items.indexOf(item);
		
		// Returns null for items outside the visible ticks currentIndex to currentIndex+columnCount-1,
		// and for voices scrolled off by currentColumn; the inverse of toItemIndex.
		if(itemIndex >= 0 && itemIndex%AppState.voices.size() >= AppState.currentColumn && itemIndex/AppState.voices.size() >= AppState.currentIndex && itemIndex/AppState.voices.size() < AppState.currentIndex+AppState.columnCount) {
			return (StaffPanel)itemPanels.get(itemIndex-AppState.currentColumn-(AppState.currentIndex*AppState.voices.size()));
		}
		
		return null;
	}
	
	// For example, with 4 voices, currentIndex 3 and panel 2, the item index is 2+12 = 14. The
	// voices scrolled by currentColumn are added, as refreshView draws them.
	public static int toItemIndex(int itemPanelIndex) {
		return itemPanelIndex+AppState.currentColumn+(AppState.voices.size()*AppState.currentIndex);
	}
	
	public static Item getNextItemAt(int itemPanelIndex) {
		if(getNextItemIndex(itemPanelIndex) < items.size()) {
			return items.get(getNextItemIndex(itemPanelIndex));
		}
		
		return null;
	}
	
	// The same voice in the next row is exactly voices.size() items later.
	public static int getNextItemIndex(int itemPanelIndex) {
		return toItemIndex(itemPanelIndex)+AppState.voices.size();
	}
	
	// Has no bounds check; clearPreviousLink tests getPreviousItemIndex for at least 0 first.
	public static Item getPreviousItemAt(int itemPanelIndex) {
		return items.get(getPreviousItemIndex(itemPanelIndex));
	}
	
	public static int getPreviousItemIndex(int itemPanelIndex) {
		return toItemIndex(itemPanelIndex)-AppState.voices.size();
	}
	
	// With an explicit accidental, the pitch is the C major degree plus the accidental's alter;
	// otherwise it comes from the key in force at this tick. Range is offset by the scale's
	// tonicStep.
	public static int getItemPitch(Item item) {
		// applyDuration compares these semitone values for ties, so two spellings with the same
		// semitone count are treated as the same pitch.
		Scale CMton = (Scale)cMajor;
		Scale ton = (Scale)tonalities.get(items.indexOf(item)/AppState.voices.size()).tonality;
		
		if(!(item.accidentDecorator instanceof BlankGlyph)) {
			return CMton.notes.get(item.range-CMton.tonicStep).semitones+((Accidental)item.accidentDecorator.getDecorator()).alter;
		}
		else {
			return ton.notes.get(item.range-ton.tonicStep).semitones;
		}
	}
	
	// The item at startIndex itself is skipped. From the next row of its voice up to lastIndex, or
	// to the list end, each item becomes a standalone rest of its tick's rest form, losing pitch,
	// accidental and parent; with lastIndex equal to startIndex nothing changes.
	public static void resetItemsInRange(int startIndex, int lastIndex) {
		for(startIndex += AppState.voices.size(); startIndex < items.size() && startIndex <= lastIndex; startIndex += AppState.voices.size()) {
			Duration restDuration = ticks.get(startIndex/AppState.voices.size()).duration;
			
			if(restDuration instanceof NoteDuration || restDuration instanceof DottedNoteDuration) {
				restDuration = (restDuration instanceof DottedDuration ? DurationTable.dottedDurations : DurationTable.simpleDurations).get(restDuration.sortOrder);
			}
			
			items.get(startIndex).duration = restDuration;
			items.get(startIndex).range = -1;
			items.get(startIndex).accidentDecorator = null;
			items.get(startIndex).parent = null;
		}
	}
	
	// Searches the item's voice for the row whose span, from the start of the item's tick to that
	// row's tick fraction, equals duration in lowest terms. Example: the previous tick holds 1/4
	// and duration is 1/2; a tick holding 3/4 gives (3*4-4*1)/(4*4) = 8/16, and gcd 8 reduces it
	// to 1/2, a match.
	public static int findCompatibleItemIndex(Item item, int itemIndex, Duration duration) {
		int startNumeratorSum = 0;
		int startDenominatorSum = 0;
		
		// A first-tick item has no earlier tick, so the start stays 0/0 and the zero denominator
		// is handled below.
		if(itemIndex >= AppState.voices.size()) {
			startNumeratorSum = ticks.get(itemIndex/AppState.voices.size()-1).numerator;
			startDenominatorSum = ticks.get(itemIndex/AppState.voices.size()-1).denominator;
		}
		
		int nextItemIndex = itemIndex+AppState.voices.size();
		// The target is reduced by its gcd so that both fractions are compared in lowest terms.
		int durationPgcd = jniz.config.ServiceRegistry.gcd.gcd(duration.numerator, duration.denominator);
		
		for(; nextItemIndex < items.size(); nextItemIndex += AppState.voices.size() ) {
			TickData nextTick = ticks.get(nextItemIndex/AppState.voices.size());
			int numeratorToTest = nextTick.numerator*startDenominatorSum;
			numeratorToTest -= nextTick.denominator*startNumeratorSum;
			
			int denominatorToTest = nextTick.denominator*startDenominatorSum;
			
			// With a 0/0 start, the span is the next tick's own fraction.
			if(denominatorToTest == 0) {
				numeratorToTest = nextTick.numerator;
				denominatorToTest = nextTick.denominator;
			}
			
			int sumPgcd = jniz.config.ServiceRegistry.gcd.gcd(numeratorToTest, denominatorToTest);
			
			// A match also requires the item at that row to have exactly its tick's duration, and the
			// next row not to continue a note begun inside the range, so a duration longer than the
			// tick cannot be cut.
			if(duration.numerator/durationPgcd == numeratorToTest/sumPgcd && duration.denominator/durationPgcd == denominatorToTest/sumPgcd && items.get(nextItemIndex).duration.denominator == nextTick.duration.denominator && items.get(nextItemIndex).duration.numerator == nextTick.duration.numerator && (nextItemIndex+AppState.voices.size() >= items.size() || items.get(nextItemIndex+AppState.voices.size()).parent == null || items.get(nextItemIndex+AppState.voices.size()).parent == item)) {
				return nextItemIndex;
			}
			else {
				// Once the span passes the duration without matching, the search stops with the
				// doesn't-fit message; the view is redrawn before the modal dialog opens.
				float toTestDivision = ((float)numeratorToTest)/denominatorToTest;
				float durationDivision = ((float)duration.numerator)/duration.denominator;
				
				if(toTestDivision > durationDivision) {
					refreshView();
					JOptionPane.showMessageDialog(null, Language.messages.getString("itemscontroller_durationdontfit"), Language.messages.getString("timer_duration_error_title"), JOptionPane.ERROR_MESSAGE);
					return -1;
				}
			}
		}
		
		// Reached when the voice runs out of rows before the span reaches the duration.
		refreshView();
		JOptionPane.showMessageDialog(null, Language.messages.getString("itemscontroller_durationtoobig"), Language.messages.getString("timer_duration_error_title"), JOptionPane.ERROR_MESSAGE);
		return -1;
	}
	
	// Returns the index of the last tick inserted, or tickRefIndex when the new and old values
	// already match. Each inserted tick gets a new Chord at its index so chords stay one per tick.
	public static int addTicksForDuration(Duration oldDuration, Item itemRef, int tickRefIndex, Duration defaultDuration) {
		int newTickIndex = tickRefIndex;
		
		// Steps from the new duration through simpleDurations by id until the ratio equals the old
		// duration (a dotted one's plain value), inserting one tick per step.
		Duration plainDuration = oldDuration instanceof DottedDuration ? DurationTable.simpleDurations.get(DurationTable.dottedDurations.indexOf(oldDuration)) : oldDuration;
		for(Duration current = defaultDuration; current.getRatio() != plainDuration.getRatio(); current = DurationTable.simpleDurations.get(current.id)) {
			newTickIndex = TickList.insertTickAfter(itemRef, newTickIndex, current);
			ChordList.chords.add(newTickIndex, new Chord(newTickIndex));
		}
		
		// The dot of a dotted old duration, half its plain value, fills one more tick.
		if(plainDuration != oldDuration) {
			newTickIndex = TickList.insertTickAfter(itemRef, newTickIndex, DurationTable.simpleDurations.get(DurationTable.dottedDurations.indexOf(oldDuration)+2));
			ChordList.chords.add(newTickIndex, new Chord(newTickIndex));
		}
		
		return newTickIndex;
	}
	
	// Walks down the voice while the next row's parent is exactly this item; since parents always
	// point at heads, this covers the whole chain. Returns startIndex when there is no
	// continuation.
	public static int findLastTiedIndex(int startIndex) {
		Item item = items.get(startIndex);
		
		for(; startIndex+AppState.voices.size() < items.size() && items.get(startIndex+AppState.voices.size()).parent == item; startIndex += AppState.voices.size());
		
		return startIndex;
	}
	
	// Returns null for rests, and for items in a percussion voice without an accidental. With an
	// accidental, it takes the C major pitch on the same staff step and moves alter places along
	// the pitch table.
	public static Pitch getPitchInfo(Item item) {
		Scale CMton = (Scale)cMajor;
		Scale ton = (Scale)tonalities.get(items.indexOf(item)/AppState.voices.size()).tonality;
		
		if(item.duration instanceof NoteDuration || item.duration instanceof DottedNoteDuration) {
			if(!(item.accidentDecorator instanceof BlankGlyph)) {
				Pitch sameRangeInCM = CMton.notes.get(item.range-CMton.tonicStep);
				return pitches.get(pitches.indexOf(sameRangeInCM)+((Accidental)item.accidentDecorator.getDecorator()).alter);
			}
			else if(!(voices.get(items.indexOf(item)%voices.size()).clef instanceof PercussionClef)) {
				return ton.notes.get(item.range-ton.tonicStep);
			}
		}
		
		return null;
	}
	
	// Passing -1 picks the position itself: before the first voice with a soprano clef, else
	// before the first with an F clef, else at the end.
	public static void insertStave(int idx) {
		int cKeyFlag = -1;
		
		if(idx == -1) {
			cKeyFlag = 0;

			idx = voices.stream().map(v -> v.clef).collect(java.util.stream.Collectors.toList()).indexOf(Clefs.sopranoClef);

			if(idx == -1) {
				idx = voices.stream().map(v -> v.clef).collect(java.util.stream.Collectors.toList()).indexOf(Clefs.fClef);
			}

			if(idx == -1) {
				idx = voices.size();
			}
		}

		// Items are inserted before the voice list grows, so voices.size()+1 is the new row width.
		// Example: 2 voices, idx 1, 2 ticks: the first insert goes at 1, widening row 0 to 3
		// items, and the second at 1+3 = 4.
		for(int index = 0; index < ticks.size(); ++index) {
			Duration restDuration = getRestDuration(index);
			
			items.add(idx+((voices.size()+1)*index), new Item(restDuration, -1, null));
		}

		// cKeyFlag only records that no position was given, and it takes precedence over the
		// explicit-position branches.
		if(cKeyFlag >= 0) {
			// With no position given, the new stave gets a SopranoClef
			voices.add(idx, new VoiceEntry(Clefs.sopranoClef, 0, -1));
		}
		else if(idx == voices.size()) {
			// Defaults to FClef
			voices.add(new VoiceEntry(Clefs.fClef, 0, -1));
		}
		else if(idx >= 0) {
			voices.add(idx, new VoiceEntry(Clefs.gClef, 0, -1));
		}
		
		// Relations, intervals and chords are rebuilt before the window is recreated.
		AppState.initRelations();
		IntervalManager.rebuildAll();
		TickList.rebuildChords();
		intervalsLayer.relayout();
		// The window is rebuilt for the new number of voices.
		refreshAll();
	}
	
	// Acts only when idx is the end of the voice list; any other idx does nothing.
	public static void appendPercussionStave(int idx) {
		if(idx == voices.size()) {
			for(int index = 0; index < ticks.size(); ++index) {
				Duration restDuration = getRestDuration(index);
				
				items.add(idx+((voices.size()+1)*index), new Item(restDuration, -1, null));
			}
			
			voices.add(new VoiceEntry(Clefs.percussionClef, -1, 0));
			
			AppState.initRelations();
			IntervalManager.rebuildAll();
			TickList.rebuildChords();
			intervalsLayer.relayout();
			refreshAll();
		}
	}
	
	// Rows before the current one have already lost an item, so row index starts at
	// (voices.size()-1)*index. Example: 3 voices, idx 1: remove at 1, then at 1+2 = 3.
	public static void removeStave(int idx) {
		for(int index = 0; index < ticks.size(); ++index) {
			items.remove(idx+((voices.size()-1)*index));
		}

		voices.remove(selectedStave);

		AppState.initRelations();
		IntervalManager.rebuildAll();
		TickList.rebuildChords();
		intervalsLayer.relayout();
		refreshAll();
	}
	
	// Each tick's item in voice idx loses its pitch and accidental and takes the rest form of that
	// tick's value.
	public static void clearStave(int idx) {
		for(int index = 0; index < ticks.size(); ++index) {
			Duration restDuration = getRestDuration(index);

			items.get(idx+(voices.size()*index)).range = -1;
			items.get(idx+(voices.size()*index)).accidentDecorator = null;
			items.get(idx+(voices.size()*index)).duration = restDuration;
		}

		refreshAll();
	}
	
	// Gives the rest form of the tick's value, mapped by sortOrder; a rest is returned as it is.
	public static Duration getRestDuration(int idx) {
		Duration restDuration = ticks.get(idx).duration;
		if(restDuration instanceof NoteDuration || restDuration instanceof DottedNoteDuration) {
			restDuration = (restDuration instanceof DottedDuration ? DurationTable.dottedDurations : DurationTable.simpleDurations).get(restDuration.sortOrder);
		}
		
		return restDuration;
	}
	
	// Rebuilds the whole window. Rules are checked before refreshView so the selection
	// highlighting reads violations from that check.
	public static void refreshAll() {
		if(solverFrame != null) {
			solverFrame.dispose();
		}
		
		frame.dispose();

		AppState.computeLayout();

		MainWindow.createFrame();
		RuleEngine.checkAll();
		refreshView();
		scoreView.setZoom(zoom);
		// The solver is replaced with a fresh instance after each full refresh.
		solver = new Solver();
		frame.repaint();
	}
	
	public static void playScore() {
		ServiceRegistry.musicPlayer.playAll();
	}
	
	public static void playStave(int stave) {
		ServiceRegistry.musicPlayer.playStave(stave);
	}
	
	// Turns references into indexes before saving
	public static void saveItemState() {
		for(Item item: items) {
			// restoreItemState reads simpleDurations, then dottedDurations, at exactly this stored
			// value, so the offset here and that lookup must change together.
			item.durationIndex = item.duration.id+2;
			item.accidentalIndex = glyphs.indexOf(item.accidentDecorator);
			// indexOf yields -1 for a null parent, non-chord tone or decorator, and restoreItemState skips
			// -1.
			item.parentIndex = items.indexOf(item.parent);
			item.nonChordToneIndex = tones.indexOf(item.nonChordTone);
		}
	}
	
	// Restores references from the saved indexes
	public static void restoreItemState() {
		for(Item item: items) {
			item.duration = item.durationIndex < DurationTable.simpleDurations.size() ? DurationTable.simpleDurations.get(item.durationIndex) : DurationTable.dottedDurations.get(item.durationIndex - DurationTable.simpleDurations.size());
			
			if(item.parentIndex >= 0) {
				item.parent = items.get(item.parentIndex);
			}
			
			if(item.accidentalIndex >= 0) {
				item.accidentDecorator = glyphs.get(item.accidentalIndex);
			}
			
			if(item.nonChordToneIndex >= 0) {
				item.nonChordTone = tones.get(item.nonChordToneIndex);
			}
		}
	}
	
	// Gives every item a new empty violations list
	public static void clearItemLists() {
		for(Item item: items) {
			item.violations = null;
			item.violations = new ArrayList<> ();
		}
	}
}
