/*
 * Holds one Chord per tick in a static list, where a chord's index is its tick, and recomputes
 * them over ranges of ticks. refreshRange takes an inclusive end; rebuildRange takes an exclusive
 * one and also clears and repaints the chord panels around its pass. setNonHarmonic and
 * getNonHarmonic let panels set and query non-chord labels.
 */
package harmony.chord;

import java.util.ArrayList;

import jniz.state.AppState;
import jniz.items.ItemsController;
import app.ui.panel.PanelsController;
import jniz.e.e.nonharmonic.NonHarmonicTones;
import jniz.nonchord.NonChordTone;

public class ChordList {
  public static ArrayList<Chord> chords;
  public static String[] romanNumerals = new String[]{"I", "II", "III", "IV", "V", "VI", "VII"};

  /**
   * Replaces the shared list, discarding any chords held before.
   */
  public ChordList() {
    chords = null;
    chords = new ArrayList<Chord>();
  }
  ///////////////////////////////
  static public void addChord(int tickIndex) {
    // Chords must be added in tick order, since Chord reads its own tick back from its list index.
    Chord chord = new Chord(tickIndex);
    chords.add(chord);
  }
  /**
   * Clamps to existing chords; the end is inclusive, so refreshRange(2, 4) refreshes three chords.
   */
  static public void refreshRange(int firstTickIdx, int lastTickIdx) {
    if (firstTickIdx < 0)
      firstTickIdx = 0;
    if (lastTickIdx >= chords.size()) 
      lastTickIdx = chords.size() - 1;
    for (int tickIdx = firstTickIdx; tickIdx <= lastTickIdx; tickIdx++)    
      chords.get(tickIdx).refresh(tickIdx);
  }
  /**
   * The end is exclusive and may equal the size, so the visible window bounds can be passed
   * directly.
   */
  static public void rebuildRange(int firstTickIdx, int lastTickIdx) {
    if (firstTickIdx < 0)
      firstTickIdx = 0;
    if (lastTickIdx > chords.size()) 
      lastTickIdx = chords.size(); 
    PanelsController.clearChordPanels();
    for (int tickIdx = firstTickIdx; tickIdx < lastTickIdx; tickIdx++)    
      chords.get(tickIdx).rebuild(tickIdx);
    PanelsController.repaintChords();
  }

  static public Chord getChord(int chordPanelIndex) {
    if (chordPanelIndex >= 0 && chordPanelIndex < chords.size())
      return chords.get(chordPanelIndex);
    else 
    return null;
  }
  static public Chord getPreviousChord(Chord chord) {
    if (chords.indexOf(chord) > 0)
      return chords.get(chords.indexOf(chord)-1);
    else
    return null;
  }

  /**
   * Marks the item locked, which markNonChordTones draws in the tone's color and counts as
   * confirmed, then rebuilds the visible window.
   */
  public static void setNonHarmonic(int tickIndex, int lineIndex, NonChordTone nht) {
    if (tickIndex < 0 || tickIndex >= chords.size() || lineIndex < 0 || lineIndex >= AppState.voices.size())
      return;
    Chord chord = chords.get(tickIndex);
    jniz.items.Item item = chord.items.get(lineIndex).item;
    item.locked = true;
    item.nonChordTone = nht;
    rebuildRange(AppState.currentIndex, AppState.currentIndex + AppState.columnCount);
  }

  /**
   * Asks findNonHarmonicTone what the item at panelTickIndex would be against the chord at
   * tickIndex; lineIndex is only range-checked.
   */
  public static NonChordTone getNonHarmonic(int tickIndex, int lineIndex, int panelTickIndex) {
    if (chords == null || tickIndex < 0 || tickIndex >= chords.size() || lineIndex < 0 || lineIndex >= AppState.voices.size())
      return null;

    Chord chord = chords.get(tickIndex);
    jniz.items.Item item = ItemsController.getItemAt(panelTickIndex);
    if (item != null) {
      return NonHarmonicTones.findNonHarmonicTone(tickIndex, item, chord);
    }
    return null;
  }
}
