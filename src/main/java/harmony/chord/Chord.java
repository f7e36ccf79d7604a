/*
 * Builds the harmonic reading of one tick. It keeps one ItemPosition per voice, taken from the
 * global item list, where tick t owns entries t*voices up to (t+1)*voices-1, and a grouped item is
 * replaced by its parent. Chord tones are tallied by scale degree into an Arrangement. Its
 * evaluate picks the root that packs the present degrees into the tightest stack of thirds, while
 * trackExtremes records the bass and top notes. Construction, refresh, update and rebuild all run
 * updateOrder first, then rebuild the tally; rebuild and buildBaseline finish by writing the
 * result into the visible chord panel.
 */
package harmony.chord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import jniz.state.AppState;
import jniz.items.ItemsController;
import app.ui.panel.ChordPanel;
import app.ui.panel.PanelsController;
import app.ui.panel.StaffPanel;
import jniz.e.interval.Interval;
import garnotor.RuleRegistry;
import jniz.e.e.nonharmonic.NonHarmonicTones;
import jniz.nonchord.NonChordTone;
import jniz.o.accidental.Accidental;
import jniz.o.duration.DottedNoteDuration;
import jniz.o.duration.NoteDuration;
import app.music.key.KeyRegistry;
import app.music.key.Scale;
import jniz.music.pitch.PitchNames;
import jniz.o.pitch.model.Pitch;
import jniz.o.pitch.model.PitchTable;
import app.skin.spacing.BlankGlyph;
import jniz.timer.TickList;
import jniz.tonality.TonalityCollection;

public class Chord {
  /**
   * One entry per voice, in voice order, so a list index is also the voice number; reloadItems,
   * updateOrder and markNonChordTones all index it by voice.
   */
  public ArrayList<ItemPosition> items;
  /**
   * Holds the same ItemPosition objects as items, reordered by getSemitones, highest first.
   */
  public ArrayList<ItemPosition> sortedItems;
  /**
   * Maps a sort key to an items index, and reverseIndexMap maps the other way; both start as
   * identity maps in addItem and are refilled by updateOrder.
   */
  public HashMap<Integer,Integer> indexMap;
  public HashMap<Integer,Integer> reverseIndexMap;
  /**
   * Degree tally of this chord's chord tones; each pass replaces it with a fresh instance so
   * counts never pile up across passes.
   */
  public Arrangement arrangement = new Arrangement();
  /**
   * One Arrangement per voice, each built from every other voice, so a caller can see the chord
   * that remains without that voice.
   */
  public ArrayList<Arrangement> voiceArrangements = new ArrayList<Arrangement>();
  /**
   * Set by markNonChordTones: false while a visible voice holds a non-chord tone that is not
   * locked.
   */
  public boolean complete;
  /**
   * Written only by checkGaps.
   */
  public boolean hasGap;
  /**
   * lowestSemitones starts at PitchTable.noteCount and highestSemitones at 0, so the first tracked
   * note replaces both; bassDegree, bassVoice and highestVoice come from the note that set each
   * extreme.
   */
  public int bassDegree, lowestSemitones, bassVoice, highestSemitones, highestVoice, spread;
  /**
   * Longest of the tick's own duration and the item durations by getRatio; set only in rebuild.
   */
  public jniz.o.duration.Duration longestDuration;
  ///
  public class Arrangement {
    /**
     * Arrangement tallies chord tones by scale degree and, after evaluate, holds the chosen root,
     * its score and the degrees laid out as a stack of thirds; rootDegree stays -1 when no degree
     * has notes.
     */
    public int rootDegree;
    /**
     * Sum of the third-stack positions of the present degrees for the chosen root; lower means
     * tighter, and 100 means no candidate was found.
     */
    public int bestQuality;
    /**
     * Highest filled third-stack index: 2 for a triad, 3 for a seventh chord.
     */
    public int bestSize;
    /**
     * Index i holds the degree lying i thirds above the root, or -1 when that degree has no notes.
     */
    public int[] bestArrangement = new int[]{-1, -1, -1, -1, -1, -1, -1};
    public HashMap<Integer,DegreeInfo> degreeMap;
    public Arrangement() {
      degreeMap = new HashMap<Integer,DegreeInfo>();
      // One DegreeInfo per pitch name, keyed by its index, so lookups of a degree in that range
      // always find an entry.
      for (int i = 0; i < PitchNames.names.length; i++) {
        degreeMap.put(i, new DegreeInfo(0, 0));
      }
    }
    /**
     * full links the ItemPosition back to its DegreeInfo; the per-voice arrangements pass false so
     * they don't overwrite the link set by the main arrangement.
     */
    public void addToDegree(jniz.items.Item item, int voice, Scale ton, Scale CMton, ItemPosition newItempos, boolean full) {
      // Degree is the item's step above the scale's base, wrapped into 0..6. For example, range 9
      // with tonicStep 0 gives 9 % 7 = 2.
      DegreeInfo chValues = degreeMap.get((item.range - ton.tonicStep) % 7);
      chValues.count++;
      chValues.notes.add(item);
      chValues.itemPositions.add(newItempos);
      if (full) newItempos.degreeInfo = chValues;
      chValues.voices.add(voice % AppState.voices.size());
      degreeMap.put((item.range - ton.tonicStep) % 7, chValues);
    }
    /**
     * Tries every degree that has notes as the root and walks up in thirds, degree (root + 2i) %
     * 7, adding i to the score for each step with notes. Example with degrees 0, 2 and 4: root 0
     * scores 1 + 2 = 3, root 2 scores 1 + 6 = 7 and root 4 scores 5 + 6 = 11, so root 0 wins with
     * bestSize 2.
     */
    public void evaluate() {
      rootDegree = -1;
      bestQuality = 100;
      //run thru each degree to find best arrangment
      for (Integer tone : degreeMap.keySet()) {
        DegreeInfo chValues;
        if (degreeMap.get(tone).count > 0) {
          int quality = 0;
          int[] arrangement = new int[]{-1, -1, -1, -1, -1, -1, -1};
          arrangement[0] = tone;
          for (int i = 1; i < PitchNames.names.length; i++) {
            int tone2 = (tone + i * 2) % 7;
            if (degreeMap.get(tone2).count > 0) {
              quality = quality + i;
              arrangement[i] = tone2;
            }
          } 
          // Strict less-than keeps the first candidate visited on a tie. On a new best, each
          // present degree's DegreeInfo.degree is rewritten to its third-stack position: 0 for the
          // root, 1 for the third, 2 for the fifth.
          if (quality < bestQuality) {
            bestQuality = quality;
            for (int i = 0; i < arrangement.length; i++) {
              bestArrangement[i] = arrangement[i];
              if (arrangement[i] != -1) {
                chValues = degreeMap.get(arrangement[i]);
                chValues.degree = i;
                // Ends as the highest filled index because the loop runs upward.
                bestSize = i;
              }
            }
            rootDegree = tone;
          }
        }
      }
    }
  }
  ///
  public class DegreeInfo { 
    /**
     * count is the number of chord tones on this scale degree; degree is set by evaluate to the
     * position in the stack of thirds, not the scale degree.
     */
    public int count, degree;
    /**
     * voices, notes and itemPositions grow together, one entry per addToDegree call, so a voice
     * appears once for each note it adds.
     */
    public ArrayList<Integer> voices;
    public ArrayList<jniz.items.Item> notes;
    public ArrayList<ItemPosition> itemPositions;
    public boolean isLow, isHigh;
    public boolean isHighest;
    // Set by the seventh, ninth and other dissonance sub-rules once they have reported this degree;
    // the dissonance dispatchers clear them before each chord check.
    public boolean seventhFlag, ninthFlag, otherFlag;
    public DegreeInfo(int degree, int duplicate) {
      this.degree = degree;
      this.count = duplicate;
      voices = new ArrayList<Integer>();
      notes = new ArrayList<jniz.items.Item>();
      itemPositions = new ArrayList<ItemPosition>();
    }
  }
  ///

  public class ItemPosition implements Comparable {
    public jniz.items.Item item;
    /**
     * sortKey is the rank from the highest pitch set by updateOrder, sortedPosition is the index
     * in sortedItems, and updateOrder also rewrites voice.
     */
    public int voice, sortKey, sortedPosition;
    public DegreeInfo degreeInfo;
    
    public ItemPosition(jniz.items.Item item, int voice) {
      this.item = item;
      this.voice = voice;
      this.sortKey = voice;
    }
    /**
     * Positive when the other item's semitone value is greater, which makes sorting put the highest
     * semitone value first.
     */
    public int compareSemitones(ItemPosition item) {
      if (item.item.getSemitones() > this.item.getSemitones())
        return 1;
      else if (item.item.getSemitones() == this.item.getSemitones())
        return 0;
      else
        return -1;
    }
    /**
     * Lets a plain Collections.sort order ItemPositions highest first, like ItemComparator.
     */
    @Override
      public int compareTo( Object o) {
      ItemPosition item = (ItemPosition) o;
      return this.compareSemitones(item);
    }
  }
  /////////////////////////////////////////////
  public class ItemComparator implements Comparator {
    /**
     * Same ordering as ItemPosition.compareTo. Collections.sort is stable, so equal semitone values
     * keep voice order.
     */
    public int compareSemitones(ItemPosition it1, ItemPosition it2) {
      if (it2.item.getSemitones() > it1.item.getSemitones())
        return 1;
      else if (it2.item.getSemitones() == it1.item.getSemitones())
        return 0;
      else
        return -1;
    }
    @Override
      public int compare( Object o1, Object o2) {
      ItemPosition it1 = (ItemPosition) o1;
      ItemPosition it2 = (ItemPosition) o2;
      return this.compareSemitones(it1, it2);
    }
  }
  //////////////////////////////////////////////
  public Chord(int tickIndex) {
    for (int i = 0; i < AppState.voices.size(); i++) 
      voiceArrangements.add(new Arrangement());
    
    items = new ArrayList<ItemPosition>();
    sortedItems = new ArrayList<ItemPosition>();
    indexMap = new HashMap<Integer,Integer>();
    reverseIndexMap = new HashMap<Integer,Integer>();
    lowestSemitones = PitchTable.noteCount;
    highestSemitones = 0;
    spread = 0;

    // ton is the key in force at this tick; CMton is the C major scale, which trackExtremes uses
    // to read notes showing an explicit accidental.
    Scale ton = (Scale) TonalityCollection.tonalities.get(tickIndex).tonality;
    Scale CMton = (Scale) KeyRegistry.cMajor;

    //process notes
    int firstItemIdxOfTick = tickIndex * AppState.voices.size();
    // With 4 voices, tick 2 owns global indices 8 to 11.
    int lastItemIdxOfTick = (tickIndex + 1) * AppState.voices.size();
    for (int itemIdx = firstItemIdxOfTick; itemIdx < lastItemIdxOfTick; itemIdx++) {
      // take the parent group if an item is part of one
      if (ItemsController.items.get(itemIdx).parent != null)
        addItem(tickIndex, ItemsController.items.get(itemIdx).parent, itemIdx, ton, CMton);
      else 
        addItem(tickIndex, ItemsController.items.get(itemIdx), itemIdx, ton, CMton);
    }

    // Sets sort keys and sorted positions; buildBaseline then tallies degrees from the non-chord
    // labels the items already carry, without looking them up again.
    updateOrder(); //Chord setup

    //generate quality baseline
    buildBaseline(tickIndex);
  }
  ///////////////////////////////////////////////////
  public void refresh(int tickIndex) {
    //rebuild!
    updateOrder();
    // refresh is the full pass: rebuild reloads the items, calls updateOrder again for the
    // reloaded pitches and reclassifies non-chord tones.
    rebuild(tickIndex);
  }
  /**
   * Lighter pass that keeps the loaded items and skips the voice arrangements, durations and
   * panel; updateQuality still runs processItem, so non-chord labels can change here too.
   */
  public void update(int tickIndex) {
    //reorder and recompute the quality only
    updateOrder();
    updateQuality(tickIndex);
  }
  /**
   * itemIdx is the global item index; taking it mod the voice count gives the voice.
   */
  public void addItem(int tickIndex, jniz.items.Item item, int itemIdx, Scale ton, Scale CMton) {
    ItemPosition pos = new ItemPosition(item, itemIdx % AppState.voices.size());
    items.add(pos);
    sortedItems.add(pos);
    // Identity entries keep both maps defined for every voice until updateOrder replaces them.
    indexMap.put(new Integer(itemIdx % AppState.voices.size()), new Integer(itemIdx % AppState.voices.size()));
    reverseIndexMap.put(new Integer(itemIdx % AppState.voices.size()), new Integer(itemIdx % AppState.voices.size()));
  }
  /**
   * The semitone value comes from a scale, not from the item. A note showing an accidental is read
   * from C major at range - tonicStep plus the accidental's alter; any other note is read from the
   * current key's scale. Comparisons are strict, so when two voices tie for an extreme the one
   * processed first keeps it.
   */
  public void trackExtremes(jniz.items.Item item, int voice, Scale ton, Scale CMton) {
    int s1 = 0;
    if (!(item.accidentDecorator instanceof BlankGlyph))
      s1 = CMton.notes.get(item.range - CMton.tonicStep).semitones + ((Accidental)item.accidentDecorator.getDecorator()).alter;
    else
      s1 = ton.notes.get(item.range - ton.tonicStep).semitones;

    if (s1 < lowestSemitones) {
      lowestSemitones = s1; 
      // Same degree wrap as addToDegree.
      bassDegree = (item.range - ton.tonicStep) % 7;
      bassVoice = voice % AppState.voices.size();
    }
    if (s1 > highestSemitones) {
      highestSemitones = s1;
      highestVoice = voice % AppState.voices.size();
    }
  }

  /**
   * Each key is the item's rank from the highest pitch. Example with semitones 40, 50 and 45 in
   * voices 0 to 2: voice 0 has two higher later items, key 0 + 2 = 2; voice 1 has one lower
   * earlier item, key 1 - 1 = 0; voice 2 also has one, key 2 - 1 = 1. Equal pitches change neither
   * count.
   */
  public void updateOrder() {
    //set the comparison key: position plus the count of items ordered before it
    for (int itemIdx1 = 0; itemIdx1 < items.size(); itemIdx1++) {
      int count = 0;
      jniz.items.Item item1 = items.get(itemIdx1).item;
      for (int itemIdx2 = 0; itemIdx2 < items.size(); itemIdx2++) {
        jniz.items.Item item2 = items.get(itemIdx2).item;
        if (itemIdx2 > itemIdx1 && item1.getSemitones() < item2.getSemitones()) 
          count++;
        if (itemIdx2 < itemIdx1 && item1.getSemitones() > item2.getSemitones()) 
          count--;
      }
      items.get(itemIdx1).sortKey = itemIdx1 + count;
      // indexMap goes from rank to item index, reverseIndexMap from item index to rank.
      indexMap.put(items.get(itemIdx1).sortKey, itemIdx1);
      reverseIndexMap.put(itemIdx1, items.get(itemIdx1).sortKey);
    }
    // Runs after the maps are filled, so for these items the maps still hold the rank while
    // sortKey holds the slot.
    for (int itemIdx = 0; itemIdx < items.size(); itemIdx++) {
      jniz.items.Item item = items.get(itemIdx).item;
      // An item with a negative semitone value keeps its own slot as its key.
      if (item.getSemitones() < 0) 
        items.get(itemIdx).sortKey = itemIdx;
    } 

    // Stable sort, highest first; sortedItems shares its objects with items, so the voice written
    // below is seen through items as well.
    Collections.sort(sortedItems, new ItemComparator());

    //re set voice-sorted! from sortedItems --> voice
    for (int i = 0; i < sortedItems.size(); i++) {
      // The voice is recomputed from the item's first position in the global list; items is
      // indexed by that voice to record where each entry landed in sortedItems.
      int voice = ItemsController.items.indexOf(sortedItems.get(i).item) % AppState.voices.size();
      sortedItems.get(i).voice = voice; 
      items.get(voice).sortedPosition = i;
    }
  }

  /**
   * Items are reloaded first so parent groups replace children, then the order is recomputed for
   * the new pitches, and the extremes are reset before processItem tracks them again.
   */
  public void rebuild(int tickIndex) {
    //reload the items, update the non-chord tones and rebuild the chord
    reloadItems(tickIndex);
    updateOrder();

    arrangement = new Arrangement();
    lowestSemitones = PitchTable.noteCount;
    highestSemitones = 0;

    Scale ton = (Scale) TonalityCollection.tonalities.get(tickIndex).tonality;
    Scale CMton = (Scale) KeyRegistry.cMajor;

    // Per-voice tallies are built from the labels as they stand, before processItem reclassifies
    // them below.
    buildVoiceArrangements(tickIndex, ton, CMton);

    //longest duration: choose highest duration
    longestDuration = TickList.ticks.get(tickIndex).duration;
    for (ItemPosition itempos : items)
      if (itempos.item.duration.getRatio() > longestDuration.getRatio()) 
        longestDuration = itempos.item.duration;

    // processItem can change item.nonChordTone before tallying, so the main arrangement reflects
    // the updated labels.
    for (ItemPosition itempos : items) {
      processItem(tickIndex, itempos, ton, CMton);
    }
    //build quality
    arrangement.evaluate();

    updatePanel(tickIndex);
  }
  public void updateQuality(int tickIndex) {
    //update chord without repairing tones, just rebuild quality of chord harmonics
    updateOrder();
    arrangement = new Arrangement();
    lowestSemitones = PitchTable.noteCount;
    highestSemitones = 0;

    Scale ton = (Scale) TonalityCollection.tonalities.get(tickIndex).tonality;
    Scale CMton = (Scale) KeyRegistry.cMajor;

    for (ItemPosition itempos : items)
      processItem(tickIndex, itempos, ton, CMton);
    //build quality
    arrangement.evaluate();
    // hasGap is refreshed only here; rebuild and buildBaseline mark gaps on the panel instead.
    checkGaps();
  }
  /**
   * Scans third-stack indices below bestSize. totalGap counts runs of missing steps, and totalGap2
   * counts the extra steps in runs longer than one. Example: [0, 2, -1, 6] with bestSize 3 has one
   * single gap, so no hasGap. [0, -1, -1, 6] has a run of two, so hasGap is true. With no root,
   * bestSize is 0 and nothing is scanned.
   */
  public void checkGaps() {
    //count gaps in the best arrangement
    hasGap = false;
    int totalGap = 0;
    int totalGap2 = 0;
    int gapLength = 0;
    for (int i = 0; i < arrangement.bestArrangement.length && i < arrangement.bestSize; i++) {
      if (arrangement.bestArrangement[i] == -1) {
        gapLength++;
        if (gapLength == 1)
          totalGap++;
        else 
          totalGap2++;
      } else {
        gapLength = 0;
      }
    }
    // Two separate single gaps also set it.
    if (totalGap > 1 || totalGap2 > 0)
      hasGap = true;
  }

  /**
   * Keeps the existing ItemPosition objects, with their sort keys and degree links, and swaps only
   * the item, so items must already hold one entry per voice.
   */
  public void reloadItems(int tickIndex) {
    //reloads the tick's items (or their parent groups) into the item positions
    int firstItemIdxOfTick = tickIndex * AppState.voices.size();
    int lastItemIdxOfTick = (tickIndex + 1) * AppState.voices.size();
    for (int itemIdx = firstItemIdxOfTick; itemIdx < lastItemIdxOfTick; itemIdx++) {
      if (ItemsController.items.get(itemIdx).parent != null)
        items.get(itemIdx % AppState.voices.size()).item = ItemsController.items.get(itemIdx).parent;
      else 
        items.get(itemIdx % AppState.voices.size()).item = ItemsController.items.get(itemIdx);
    }
  }

  /**
   * A note held over from an earlier tick takes its label from that tick's chord at the same voice
   * and is not reclassified. A note starting at this tick with range 0 or above gets a fresh
   * lookup. Any item whose duration is neither NoteDuration nor DottedNoteDuration adds nothing
   * and leaves the extremes alone.
   */
  public void processItem(int tickIndex, ItemPosition itempos, Scale ton, Scale CMton) {
    if (ItemsController.getTickIndex(itempos.item) != tickIndex  && (itempos.item.duration instanceof NoteDuration || itempos.item.duration instanceof DottedNoteDuration)) {
      //line is sustained
      Chord previousChord = ChordList.chords.get(ItemsController.getTickIndex(itempos.item));
      // items.indexOf(itempos) is the voice slot, used to pick the same voice in the earlier
      // chord; that chord must already be in ChordList.chords.
      jniz.items.Item previousItem = previousChord.items.get(items.indexOf(itempos)).item;
      if (previousItem.nonChordTone == null) {
        arrangement.addToDegree(itempos.item, items.indexOf(itempos), ton, CMton, itempos, true);
      }
      trackExtremes(itempos.item, items.indexOf(itempos), ton, CMton);
    } else if (itempos.item.range >= 0 && (itempos.item.duration instanceof NoteDuration || itempos.item.duration instanceof DottedNoteDuration)) {
      // A locked chord tone stays a chord tone. An existing label is dropped when no tone is found
      // and replaced when a different one is found, and both cases clear locked. The same tone
      // found again keeps its label and lock.
      NonChordTone nht = NonHarmonicTones.findNonHarmonicTone(tickIndex, itempos.item, this);
      //check cases:
      if (itempos.item.nonChordTone == null) {
        //was a chord tone: becomes non-chord unless locked
        if (nht != null && !itempos.item.locked) {
          itempos.item.nonChordTone = nht;
        }
      } else {
        //was a non-chord tone: clear or replace it
        if (nht == null) {
          itempos.item.nonChordTone = null;
          itempos.item.locked = false;
        } else if (itempos.item.nonChordTone != nht) {
          itempos.item.nonChordTone = nht;
          itempos.item.locked = false;
        }
      }

      //check newly after updating
      if (itempos.item.nonChordTone == null) {
        //chord tone
        arrangement.addToDegree(itempos.item, items.indexOf(itempos), ton, CMton, itempos, true);
      }
      //track lowest and highest notes
      trackExtremes(itempos.item, items.indexOf(itempos), ton, CMton);
    }
  }

  /**
   * Same tally as processItem, but it trusts the labels already on the items and never calls
   * findNonHarmonicTone.
   */
  public void buildBaseline(int tickIndex) {
    //setup arrangement, quality baseline for status
    arrangement = new Arrangement();
    lowestSemitones = PitchTable.noteCount;
    highestSemitones = 0;

    Scale ton = (Scale) TonalityCollection.tonalities.get(tickIndex).tonality;
    Scale CMton = (Scale) KeyRegistry.cMajor;

    buildVoiceArrangements(tickIndex, ton, CMton);
    //process notes
    for (ItemPosition itempos : items) {
      if (ItemsController.getTickIndex(itempos.item) != tickIndex  && (itempos.item.duration instanceof NoteDuration || itempos.item.duration instanceof DottedNoteDuration)) {
        //line is sustained
        Chord previousChord = ChordList.chords.get(ItemsController.getTickIndex(itempos.item));
        jniz.items.Item previousItem = previousChord.items.get(items.indexOf(itempos)).item;
        if (previousItem.nonChordTone == null) {
          arrangement.addToDegree(itempos.item, items.indexOf(itempos), ton, CMton, itempos, true);
        }
        trackExtremes(itempos.item, items.indexOf(itempos), ton, CMton);
        continue;
      }
      if (itempos.item.range >= 0 && (itempos.item.duration instanceof NoteDuration || itempos.item.duration instanceof DottedNoteDuration)) {
        if (itempos.item.nonChordTone == null) {
          //chord tone
          arrangement.addToDegree(itempos.item, items.indexOf(itempos), ton, CMton, itempos, true);
        }
        trackExtremes(itempos.item, items.indexOf(itempos), ton, CMton);
      }
    }
    //build quality
    arrangement.evaluate();

    updatePanel(tickIndex);
  }

  //voice-specific quality baseline
  public void buildVoiceArrangements(int tickIndex, Scale ton, Scale CMton) {
    for (int i = 0; i < AppState.voices.size(); i++) {
      voiceArrangements.set(i, new Arrangement());
      // Skips voice i by comparing with the items index, which equals the voice. evaluate runs
      // after each item and resets root and score each time, so the values left are those after
      // the last item. Example with 4 voices: entry 2 holds the chord of voices 0, 1 and 3.
      for (ItemPosition itempos : items) {
        if (i != items.indexOf(itempos)) {
          if (ItemsController.getTickIndex(itempos.item) != tickIndex  && (itempos.item.duration instanceof NoteDuration || itempos.item.duration instanceof DottedNoteDuration)) {
            //line is sustained
            Chord previousChord = ChordList.chords.get(ItemsController.getTickIndex(itempos.item));
            jniz.items.Item previousItem = previousChord.items.get(items.indexOf(itempos)).item;
            if (previousItem.nonChordTone == null)
              voiceArrangements.get(i).addToDegree(itempos.item, items.indexOf(itempos), ton, CMton, itempos, false);
          } else if (itempos.item.range >= 0 && (itempos.item.duration instanceof NoteDuration || itempos.item.duration instanceof DottedNoteDuration))
            //is harmonic
            if (itempos.item.nonChordTone == null)
              voiceArrangements.get(i).addToDegree(itempos.item, items.indexOf(itempos), ton, CMton, itempos, false);
        }

        //build quality
        voiceArrangements.get(i).evaluate();
      }
    }
  }

  public void updatePanel(int tickIndex) {
    Scale ton = (Scale) TonalityCollection.tonalities.get(tickIndex).tonality;

    // Only chords inside the visible window [currentIndex, currentIndex + columnCount) touch a
    // panel, at panel index chord index minus currentIndex.
    if (ChordList.chords.indexOf(this) >= AppState.currentIndex && ChordList.chords.indexOf(this) < AppState.currentIndex + AppState.columnCount) {
      ChordPanel chordPanel = (ChordPanel) PanelsController.chordPanels.get(ChordList.chords.indexOf(this) - AppState.currentIndex);
      // Must run before the check below, because it sets complete; a chord with an unconfirmed
      // non-chord tone or no root shows only ?.
      markNonChordTones(tickIndex);
      for (int i = 0; i < chordPanel.lines.length; i++)
        chordPanel.lines[i] = "";
      chordPanel.lines[0] = "?";
      chordPanel.selected = false;
      chordPanel.invalid = false;

      // The root is shown as a roman numeral or as the pitch name of the root's scale step;
      // lines[1] names the top third-stack interval above a fifth, so bestSize 3 gives 7 and
      // bestSize 4 gives 9.
      if (complete && arrangement.rootDegree >= 0 && arrangement.bestQuality < 100) {
        if (RuleRegistry.romanNotation)
          chordPanel.lines[0] = ChordList.romanNumerals[arrangement.rootDegree];
        else
          chordPanel.lines[0] = PitchNames.names[(ton.tonicStep + arrangement.rootDegree) % 7];


        if (arrangement.bestSize > 2)
          chordPanel.lines[1] = String.valueOf(arrangement.bestSize * 2 + 1);

        //count gaps
        int totalGap = 0;
        int totalGap2 = 0;
        int gapLength = 0;
        // Same gap count as checkGaps; a missing third at index 1 also marks the panel invalid,
        // and the gaps checkGaps would flag mark it selected.
        for (int i = 0; i < arrangement.bestArrangement.length; i++) {
          if (i >= arrangement.bestSize) 
            break;
          if (arrangement.bestArrangement[i] == -1) {
            gapLength++;
            if (gapLength == 1) {
              if (i == 1) chordPanel.invalid = true;
              totalGap++;
            } else 
            totalGap2++;
          } else {
            gapLength = 0;
          }
        }
        if (totalGap > 1 || totalGap2 > 0) {
          chordPanel.selected = true;
        }
      }
    }
  }

  public boolean markNonChordTones(int tickIndex) {
    //mark non-chord tones; unconfirmed ones leave the chord incomplete
    complete = true;
    // Ticks outside the visible window return true unchecked. For visible ticks, a locked
    // non-chord tone is drawn in its own color, an unlocked one in orange, which clears complete,
    // and a chord tone in black. The label is read from items, which may hold a parent group,
    // while the panel comes from the tick's raw item.
    if (tickIndex >= AppState.currentIndex && tickIndex < AppState.currentIndex + AppState.columnCount) {
      for (int itemIdx1 = 0; itemIdx1 < AppState.voices.size(); itemIdx1++) {
        StaffPanel itemPanel = ItemsController.getPanelOf(ItemsController.items.get(itemIdx1 + tickIndex * AppState.voices.size()));
        NonChordTone nht = items.get(itemIdx1).item.nonChordTone;
        if (itemPanel != null) {
          if (nht != null) {
            //item is non-chord
            itemPanel.selectedNote = nht;
            if (items.get(itemIdx1).item.locked) 
              itemPanel.highlightColor = nht.color;
            else {
              //not confirmed yet
              itemPanel.highlightColor = AppState.colorOrange;
              complete = false;
            }
          } else 
          itemPanel.highlightColor = AppState.colorBlack;
        }
      }
    }
    return complete;
  }

  /**
   * Root degrees 0, 3 and 4 are the tonic, subdominant and dominant steps; a chord with no root
   * (-1) is none of them.
   */
  public boolean isPrimary() {
    if (arrangement.rootDegree == 0 || arrangement.rootDegree == 3 || arrangement.rootDegree == 4)
      return true;
    return false;
  }

  public boolean isSubdominant() {
    if (arrangement.rootDegree == 3)
      return true;
    return false;
  }
  public boolean isDominant() {
    if (arrangement.rootDegree == 4)
      return true;
    return false;
  }

  /**
   * Compares pitch classes by absolute semitone difference modulo the octave size, using the
   * tick's raw items rather than parent groups and skipping negative ranges; the tick is this
   * chord's index in ChordList.chords.
   */
  public boolean containsIntervalPitch(Interval interval) {
    //true if an item of this tick has the pitch class of the interval's first or last note
    Pitch leftNote = ItemsController.getPitchInfo(interval.firstItem);
    Pitch rightNote = ItemsController.getPitchInfo(interval.lastItem);
    int tickIndex = ChordList.chords.indexOf(this);

    int firstItemIdxOfTick = tickIndex * AppState.voices.size();
    int lastItemIdxOfTick = (tickIndex + 1) * AppState.voices.size();
    for (int itemIdx2 = firstItemIdxOfTick; itemIdx2 < lastItemIdxOfTick; itemIdx2++) {
      jniz.items.Item item2 = ItemsController.items.get(itemIdx2);
      if (item2.range >= 0) {
        Pitch note = ItemsController.getPitchInfo(item2);
        if (Math.abs(note.semitones - leftNote.semitones) % PitchNames.semitonesPerOctave == 0 || Math.abs(note.semitones - rightNote.semitones) % PitchNames.semitonesPerOctave == 0) {
          return true;
        }
      }
    }
    return false;
  }
  /**
   * Unlike sharesPitchClass, items with negative semitone values are not skipped.
   */
  public boolean containsPitchClass(int semitones) {
    for (int i = 0; i < items.size(); i++) 
      if (Math.abs(items.get(i).item.getSemitones() - semitones)%PitchNames.semitonesPerOctave == 0)
        return true;
    return false;
  }

  /**
   * Counts the chord tones on degree 6, the step just below the tonic.
   */
  public int getLeadingToneCount() {
    return arrangement.degreeMap.get(6).count;
  }

  /**
   * Scale note 0 is taken as the tonic, and any octave of it matches.
   */
  public boolean isTonicPitch(int semitones) {
    Scale ton = (Scale) TonalityCollection.tonalities.get(ChordList.chords.indexOf(this)).tonality;

    if (Math.abs(semitones - ton.notes.get(0).semitones)%PitchNames.semitonesPerOctave == 0)
      return true;
    return false;
  }
  public int getTonicSemitones() {
    Scale ton = (Scale) TonalityCollection.tonalities.get(ChordList.chords.indexOf(this)).tonality;
    return ton.notes.get(0).semitones;
  }

  /**
   * Returns the tally's own list, not a copy.
   */
  public ArrayList<jniz.items.Item> getNotesOfDegree(int degree) {
    return arrangement.degreeMap.get(degree).notes;
  }

  /**
   * Any pair of non-negative values whose difference is a multiple of the octave size counts;
   * every item pair is compared.
   */
  public boolean sharesPitchClass(Chord chord) {
    for (int itemIdx1 = 0; itemIdx1 < items.size(); itemIdx1++)
      for (int itemIdx2 = 0; itemIdx2 < chord.items.size(); itemIdx2++) {
        //skip items with negative values
        if (items.get(itemIdx1).item.getSemitones() >= 0 && chord.items.get(itemIdx2).item.getSemitones() >= 0
          && Math.abs(items.get(itemIdx1).item.getSemitones() - chord.items.get(itemIdx2).item.getSemitones())%PitchNames.semitonesPerOctave == 0)
          return true;
      }
    return false;
  }

  /**
   * A null chord never matches; two chords of equal size with no root (-1) do.
   */
  public boolean hasSameStructure(Chord chord) {
    //same root degree and arr size
    if (chord != null && arrangement.rootDegree == chord.arrangement.rootDegree && arrangement.bestSize == chord.arrangement.bestSize)
      return true;
    return false;
  }
  /**
   * Only the root degree is compared, so a triad and a seventh chord on the same degree match.
   */
  public boolean hasSameRoot(Chord chord) {
    //same root degree
    if (arrangement.rootDegree == chord.arrangement.rootDegree)
      return true;
    return false;
  }
}
