package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import jniz.fonts.FontLoader;
import app.notation.clef.PercussionClef;
import app.skin.glyph.BaseGlyph;
import app.skin.glyph.PrimaryGlyph;
import app.skin.glyph.SecondaryGlyph;
import app.skin.glyph.PrimaryWholeGlyph;
import app.skin.spacing.SpacedGlyph;
import app.skin.spacing.SpacedGlyphs;
import app.skin.spacing.NaturalGlyph;
import app.score.menu.popup.DurationPopupMenu;
import app.score.menu.popup.PopupMenuFactory;
import jniz.gui.frames.MainFrame;
import jniz.items.ItemsController;
import app.midi.PlaybackState;
import app.core.Flags;
import jniz.nonchord.NonChordTone;
import jniz.o.accidental.Accidental;
import music.key.Key;
import app.music.key.KeyRegistry;
import app.music.key.Scale;
import jniz.state.AppState;
import jniz.timer.TickList;
import jniz.tonality.TonalityCollection;

/**
 * One cell of the score grid for one voice row and one column. It draws the staff, the symbol with
 * its stem, the accidental and the marks, and it turns clicks into pitch offsets.
 */
public class StaffPanel extends BasePanel {
	public BaseGlyph symbol;
	/**
	 * Counted in half-unit steps from the bottom staff line; negative values move the head up. See
	 * getYAxis.
	 */
	public int pitchOffset;
	public SpacedGlyph accidental = DurationPanel.accidentDecorator;
	public boolean showLowerMark;
	public boolean showUpperMark;
	public boolean showTopMark;
	/**
	 * Guide-line colour: white until the pointer enters, black while the pointer is over the
	 * panel.
	 */
	public Color color = Color.white;
	public Color highlightColor;
	public boolean selected;
	public NonChordTone selectedNote;

	public StaffPanel(Dimension prefSize, Color col, String name) {
		super(prefSize, col, name);
		setBackground(col);
		this.selected = false;
		this.selectedNote = null;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Rows at or past the voice count left after scrolling by currentColumn stay blank.
		if ((PanelsController.itemRow(this) < AppState.voices.size() - AppState.currentColumn)) {
			drawStaff(g);
		}

	}

	private void drawStaff(Graphics g) {
		Graphics2D g2D = (Graphics2D) g.create();
		// The scale applies zoom once, so every coordinate below is in unzoomed units.
		g2D.scale(AppState.zoom, AppState.zoom);

		// hover guide lines
		g2D.setColor(color);
		// Guide lines cover staffLineCount ledger positions above and below the staff. With
		// staffLineCount 2 and unit 10 they sit at y 10 through 90, each spanning three-eighths to
		// seven-eighths of the column width.
		for (int line = 1; line < 6 + 2 * AppState.staffLineCount; line++) {
			g2D.drawLine(AppState.columnWidth / 2 - AppState.columnWidth / 8, line * AppState.unit,
					AppState.columnWidth / 2 + 3 * AppState.columnWidth / 8, line * AppState.unit);
		}
		g2D.setColor(Color.black);
		// the five staff lines
		for (int line = 1; line < 6; line++) {
			g2D.drawLine(0, (AppState.staffLineCount + line) * AppState.unit, AppState.columnWidth,
					(AppState.staffLineCount + line) * AppState.unit);
		}

		// vertical position of the note head
		int yAxis = getYAxis();
		// position relative to the upper staff; decides the stem direction
		int yy = yAxis - (AppState.staffLineCount * AppState.unit) - AppState.unit * 3 + AppState.unit / 2;
		if (symbol != null) {
			drawLedgerLines(g2D, AppState.columnWidth / 2, yAxis);

			// symbol
			if (selected) {
				g2D.setColor(Color.RED);
			} else if (selectedNote != null) {
				g2D.setColor(highlightColor);
			} else {
				g2D.setColor(AppState.colorBlack);
			}
			g2D.setFont(symbol.font);

			// yy is positive from the middle line downward. With unit 10, yy = 25 + 5 *
			// pitchOffset, so offset -4 (the middle line) gives 5 and takes this branch.
			// Percussion heads always give yy = unit, so they never reach the else branch.
			if (yy > 0) {
				// percussion staves show an X as note head
				if ((AppState.voices.get(PanelsController.itemRow(this) + AppState.currentColumn)).position >= 0
						&& symbol instanceof PrimaryGlyph) {
					g2D.setFont(FontLoader.titleFont);
					g2D.drawString("X", AppState.columnWidth / 2, yAxis);
				} else {
					g2D.drawString(symbol.text, AppState.columnWidth / 2, yAxis + 2);
					// Stems are skipped below zoom 1. The exact-class test means a subclass of
					// PrimaryWholeGlyph still gets a stem. This one rises on the right of the head.
					if ((AppState.zoom >= 1) && (symbol instanceof PrimaryGlyph)
							&& !(symbol.getClass().equals(PrimaryWholeGlyph.class)))
						g2D.fillRect(AppState.columnWidth / 2 + 9, yAxis - 28, 2, 28);
				}
			} else {
				// Above the middle line the lower-case text is drawn two units lower, and the stem
				// hangs down from the head's left edge.
				g2D.drawString(symbol.text.toLowerCase(), AppState.columnWidth / 2, yAxis + AppState.unit * 2 - 2);
				if ((AppState.zoom >= 1) && (symbol instanceof PrimaryGlyph)
						&& !(symbol.getClass().equals(PrimaryWholeGlyph.class)))
					g2D.fillRect(AppState.columnWidth / 2, yAxis + 3, 2, 27);
			}

			// The accidental and the marks are always black, even on a selected note.
			g2D.setColor(Color.black);

			// accidental
			if ((symbol instanceof PrimaryGlyph)
					&& !((AppState.voices.get(PanelsController.itemRow(this) + AppState.currentColumn)).clef instanceof PercussionClef)) {
				// Only primary glyphs on non-percussion clefs get an accidental; its gapX and gapY
				// place it relative to the head.
				SpacedGlyph accident = computeAccidental();
				g2D.drawString(accident.text, AppState.columnWidth / 2 - accident.gapX,
						yAxis + AppState.unit * 2 - accident.gapY);
			}
			// diverse marks
			if (showTopMark) {
				g2D.drawString(FontLoader.dotSymbol, AppState.columnWidth / 2 + 10, yAxis + 2);
			}
			// Both side marks use the tieSymbol glyph. The upper one sits right of the head, the
			// lower one 45 units to its left.
			if (showUpperMark) {
				g2D.drawString(FontLoader.tieSymbol, AppState.columnWidth / 2 + 10, yAxis + AppState.unit + 3);
			}
			if (showLowerMark) {
				g2D.drawString(FontLoader.tieSymbol, AppState.columnWidth / 2 - 45, yAxis + AppState.unit + 3);
			}
		}

		// bar line
		if (TickList.ticks.size() > 0 && TickList.endsMeasure(this))
		{
			// Drawn only when ticks exist and TickList.endsMeasure accepts this panel.
			drawBarLine(g2D);
		}
		g2D.dispose();
	}

	/**
	 * Draws segments 21 units wide, starting 5 left of the head, for heads outside the staff. A
	 * yAxis that is a multiple of 10 counts as on a line, which matches the half-unit grid only
	 * while unit is 10.
	 */
	private void drawLedgerLines(Graphics2D g2D, int xAxis, int yAxis) {
		int y = yAxis - AppState.staffLineCount * AppState.unit;
		// ledger lines above the staff
		if (y <= 0) {
			// y <= 0 means the head is at least one unit above the top line. On a line, one
			// segment goes through the head plus a fixed staffLineCount + 1 below it, so the
			// lowest ones can fall on staff lines already drawn.
			if (yAxis % 10 == 0) {
				g2D.drawLine(xAxis - 5, yAxis, xAxis + 16, yAxis);
				for (int line = 1; line <= AppState.staffLineCount + 1; line++) {
					g2D.drawLine(xAxis - 5, yAxis + AppState.unit * line, xAxis + 16, yAxis + AppState.unit * line);
				}
			} else {
				// Head in a space: segments start half a unit below it.
				for (int line = 0; line <= AppState.staffLineCount; line++) {
					g2D.drawLine(xAxis - 5, yAxis + AppState.unit / 2 + AppState.unit * line, xAxis + 16,
							yAxis + AppState.unit / 2 + AppState.unit * line);
				}
			}
			return;
		}
		// ledger lines below the staff
		if (y >= AppState.unit * 5) {
			// Reached when yAxis >= (staffLineCount + 5) * unit, so the bottom line itself also
			// gets a segment through the head.
			if (yAxis % 10 == 0) {
				g2D.drawLine(xAxis - 5, yAxis, xAxis + 16, yAxis);
				for (int line = 1; line <= AppState.staffLineCount; line++) {
					g2D.drawLine(xAxis - 5, yAxis - AppState.unit * line, xAxis + 16, yAxis - AppState.unit * line);
				}
			} else {
				for (int line = 0; line <= AppState.staffLineCount; line++) {
					g2D.drawLine(xAxis - 5, yAxis - AppState.unit / 2 - AppState.unit * line, xAxis + 16,
							yAxis - AppState.unit / 2 - AppState.unit * line);
				}
			}
			return;
		}
	}

	/**
	 * Two adjacent one-pixel lines at the right edge form the bar line, running from the top to
	 * the bottom staff line.
	 */
	private void drawBarLine(Graphics2D g2D) {
		g2D.drawLine(AppState.columnWidth - 1, (AppState.staffLineCount + 1) * AppState.unit, AppState.columnWidth - 1,
				(AppState.staffLineCount + 5) * AppState.unit);
		g2D.drawLine(AppState.columnWidth - 2, (AppState.staffLineCount + 1) * AppState.unit, AppState.columnWidth - 2,
				(AppState.staffLineCount + 5) * AppState.unit);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// getModifiers must equal a mask exactly, so a click with Shift or Ctrl held matches no
		// case and is ignored.
		switch (e.getModifiers()) {
		case InputEvent.BUTTON3_MASK:
			PopupMenuFactory.durationPopup.show(e.getComponent(), e.getX(), e.getY());
			DurationPopupMenu.clickX = e.getX();
			DurationPopupMenu.clickY = e.getY();

			break;

		case InputEvent.BUTTON1_MASK:
			// On the playback stave a click selects this panel for playback instead of editing:
			// its column becomes measureIndex and its index in itemPanels becomes noteIndex.
			if ((PlaybackState.staveIndex == PanelsController.itemRow(this))
					&& (PanelsController.itemColumn(this) + AppState.currentIndex <= TickList.ticks.size())) {
				PanelsController.resetItemColors();
				setBackground(Color.LIGHT_GRAY);
				PlaybackState.measureIndex = PanelsController.itemColumn(this);
				PlaybackState.noteIndex = PanelsController.itemPanels.indexOf(this);
			}
			else
			// only clicks within the staff area
			if ((PlaybackState.staveIndex != PanelsController.itemRow(this)) && e.getY() > 3 * AppState.unit * AppState.zoom / 4
					&& e.getY() < (AppState.staffLineCount + 5 + AppState.staffLineCount) * AppState.unit * AppState.zoom
							+ AppState.unit * AppState.zoom / 4) {

				// The accepted y range reaches a quarter unit beyond the first and last guide
				// lines; with unit 10, zoom 1 and staffLineCount 2 that is 7.5 to 92.5. A click
				// left of the guide lines on a primary glyph opens the annotation layer instead of
				// setting a pitch.
				if (symbol instanceof PrimaryGlyph && e.getX() < AppState.columnWidth / 2 - AppState.columnWidth / 8) {
					showNonHarmonicPanel();
				} else {
					selectLine(e.getY());
				}
			}
			break;
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		color = Color.black;

		if (Flags.enabled) {
			showIntervalInfo();
		}

		updateNoteInfo();
		repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		color = Color.white;

		if (Flags.enabled) {
			hideIntervalInfo();
		}

		// Info panels close only when the pointer leaves more than half the item-errors layer's height
		// above or below the zoomed head position. The annotation layer follows the same rule with
		// its own height.
		if ((e.getY() > (int) (getYAxis() * AppState.zoom) + MainFrame.itemErrorsLayer.getHeight() / 2)
				|| (e.getY() < (int) (getYAxis() * AppState.zoom) - MainFrame.itemErrorsLayer.getHeight() / 2)) {
			hideInfoPanels();
		}
		if (e.getY() > (int) (getYAxis() * AppState.zoom) + MainFrame.annotationLayer.getHeight() / 2 || e.getY() < (int) (getYAxis() * AppState.zoom) - MainFrame.annotationLayer.getHeight() / 2) {
            hideNonHarmonicPanel();
        }

		repaint();
	}

	/**
	 * Turns a click y into pitchOffset, the inverse of getYAxis at the current zoom. With unit 10,
	 * zoom 1 and staffLineCount 2, y 53 snaps to 55, giving (55 - 70) / 5 = -3. If the current
	 * duration glyph isn't primary, pitchOffset stays as it is and only the tick is added.
	 */
	public void selectLine(int y) {
		// compute the pitchOffset as a function of the position
		if (DurationPanel.durationDecorator instanceof PrimaryGlyph) {
			this.pitchOffset = (snapToGrid(y) - (int) (AppState.unit * AppState.zoom) * (5 + AppState.staffLineCount))
					/ ((int) (AppState.unit * AppState.zoom) / 2);
			this.accidental = DurationPanel.accidentDecorator;
		}
		TickList.addTick(this);

		// test if views need to be refreshed
		if ((AppState.columnCount - 1) == PanelsController.itemColumn(this)) {
			// A tick in the last visible column scrolls the view by one column.
			AppState.currentIndex++;
			ItemsController.refreshView() ;
		}

		// show the visual hint again
		if (Flags.enabled && MainFrame.intervalsLayer.showItem(this)) {
			MainFrame.intervalsLayer.setVisible(true);
		}

		// set the layer to visible at the position of this panel
		updateNoteInfo();
	}

	/**
	 * Places a note by semitone instead of by position. Returns false and changes nothing when the
	 * semitone isn't in the column's scale or the offset falls outside the guide-line range.
	 * Otherwise it adds the tick as selectLine does and returns true.
	 */
	public boolean trySetSemitones(int st) {

		// compute the pitchOffset as a function of the position
		if (DurationPanel.durationDecorator instanceof PrimaryGlyph) {
			Scale ton = (Scale)AppState.currentTonality.tonality;
			if ((PanelsController.itemColumn(this) + AppState.currentIndex) >= TonalityCollection.tonalities.size()) {
				if (TonalityCollection.tonalities.size() > 0) {
					ton = (Scale)TonalityCollection.tonalities.get(TonalityCollection.tonalities.size() - 1).tonality;
				}
			} else {
				ton = (Scale)TonalityCollection.tonalities.get(PanelsController.itemColumn(this) + AppState.currentIndex).tonality;
			}
			Key key = (Key)AppState.voices.get(PanelsController.itemRow(this) + AppState.currentColumn).clef.getDecorator();

			int rangeTon = ton.indexOfSemitone(st);
			if (rangeTon == -1) {
				return false;
			}
			int rangeStave = key.c0Offset - ton.tonicStep - ton.indexOfSemitone(st);
			// rangeMin is the largest offset (the lowest note) and rangeMax the smallest. With
			// staffLineCount 2 the range is -12 to 4, which is y 10 to 90 at unit 10: the first
			// and last guide lines.
			int rangeMin = AppState.staffLineCount * 2;
			int rangeMax = -(8 + AppState.staffLineCount * 2);
			if ((rangeStave < rangeMax) | (rangeStave > rangeMin)) {
				return false;
			}
			this.pitchOffset = rangeStave;
			this.accidental = DurationPanel.accidentDecorator;
		}
		TickList.addTick(this);

		// test if views need to be refreshed
		if ((AppState.columnCount - 1) == PanelsController.itemColumn(this)) {
			AppState.currentIndex++;
			ItemsController.refreshView() ;
		}

		// show the visual hint again
		if (Flags.enabled && MainFrame.intervalsLayer.showItem(this)) {
			MainFrame.intervalsLayer.setVisible(true);
		}

		// set the layer to visible at the position of this panel
		updateNoteInfo();

		return true;
	}

	// pitch step derived from the pitch offset
	public int getPitch() {
		Key key = (Key)AppState.voices.get(PanelsController.itemRow(this) + AppState.currentColumn).clef.getDecorator();
		return key.c0Offset - this.pitchOffset;
	}

	// compute the pitchOffset as a function of a specific pitch step
	public void setPitch(int pitch) {
		Key key = (Key)AppState.voices.get(PanelsController.itemRow(this) + AppState.currentColumn).clef.getDecorator();
		// Inverse of getPitch: pitch = c0Offset - pitchOffset.
		this.pitchOffset = key.c0Offset - pitch;
	}

	/**
	 * Picks the accidental glyph by comparing, at this note's step, the semitones of the first
	 * tonality and of this column's tonality against C major. Columns beyond the tonality list use
	 * its last entry. The step minus each scale's tonicStep must be a valid index into that
	 * scale's notes.
	 */
	public SpacedGlyph computeAccidental() {
		Key key = (Key)AppState.voices.get(PanelsController.itemRow(this) + AppState.currentColumn).clef.getDecorator();
		Scale firstTon = (Scale)AppState.currentTonality.tonality;
		Scale CMton = (Scale)KeyRegistry.cMajor;
		Scale currentTon = (Scale)AppState.currentTonality.tonality;
		if (TonalityCollection.tonalities.size() > 0) {
			if ((PanelsController.itemColumn(this) + AppState.currentIndex) < TonalityCollection.tonalities.size()) {
				currentTon = (Scale)TonalityCollection.tonalities.get(PanelsController.itemColumn(this) + AppState.currentIndex).tonality;
			} else {
				currentTon = (Scale)TonalityCollection.tonalities.get(TonalityCollection.tonalities.size() - 1).tonality;
			}
		}

		int semitonesFirstTon = firstTon.notes.get(key.c0Offset - this.pitchOffset - firstTon.tonicStep).semitones;
		int semitonesCMton = CMton.notes.get(key.c0Offset - this.pitchOffset - CMton.tonicStep).semitones;
		int semitonesCurrentTon = currentTon.notes.get(key.c0Offset - this.pitchOffset - currentTon.tonicStep).semitones;
		int accidentFirstTon = semitonesFirstTon - semitonesCMton;
		// The column tonality's alteration plus the explicitly chosen one.
		int accidentCurrentTon = semitonesCurrentTon - semitonesCMton + ((Accidental)this.accidental.getDecorator()).alter;
		int accidentItemPanel = ((Accidental)this.accidental.getDecorator()).alter;

		// The first tonality doesn't alter this step. An explicit accidental is kept; otherwise a
		// NaturalGlyph yields blank and anything else follows the column's tonality.
		if (accidentFirstTon == 0) {
			if (accidentItemPanel == 0) {
				if (this.accidental instanceof NaturalGlyph) {
					return SpacedGlyphs.noAccidentGlyph;
				}
				return accidentalFor(key, firstTon, CMton, currentTon, semitonesFirstTon, semitonesCMton,
						semitonesCurrentTon);
			} else {
				return this.accidental;
			}
		}

		// accidentFirstTon != 0
		if (accidentItemPanel == 0) {
			if (this.accidental instanceof NaturalGlyph) {
				return this.accidental;
			}
			if (accidentFirstTon == accidentCurrentTon) {
				return this.accidental;
			}
			// The column's tonality leaves this step unaltered while the first tonality alters it.
			if (accidentCurrentTon == 0) {
				return SpacedGlyphs.naturalGlyph;
			}
			return accidentalFor(key, firstTon, CMton, currentTon, semitonesFirstTon, semitonesCMton,
					semitonesCurrentTon);
		}

		// accidentFirstTon != 0
		// accidentItemPanel != 0
		if (accidentFirstTon == accidentItemPanel) {
			return this.accidental;
		}
		return this.accidental;
	}

	/**
	 * Maps the column tonality's offset from C major to a glyph; for example 6 against 5 gives 1,
	 * which is sharpGlyph. Only that difference is used, and any value outside -2..2 returns null.
	 */
	public SpacedGlyph accidentalFor(Key key, Scale firstTon, Scale CMton, Scale currentTon, int semitonesFirstTon,
			int semitonesCMton, int semitonesCurrentTon) {
		if (semitonesCurrentTon - semitonesCMton == 0) {
			return SpacedGlyphs.noAccidentGlyph;
		}
		if (semitonesCurrentTon - semitonesCMton == 1) {
			return SpacedGlyphs.sharpGlyph;
		}
		if (semitonesCurrentTon - semitonesCMton == 2) {
			return SpacedGlyphs.doubleSharpGlyph;
		}
		if (semitonesCurrentTon - semitonesCMton == -1) {
			return SpacedGlyphs.flatGlyph;
		}
		if (semitonesCurrentTon - semitonesCMton == -2) {
			return SpacedGlyphs.doubleFlatGlyph;
		}
		return null;

	}

	/**
	 * Baseline of the head in unzoomed units. Secondary glyphs and percussion voices sit half a
	 * unit below the middle line. Primary glyphs start at the bottom line and move half a unit per
	 * offset step (unit 10, staffLineCount 2, offset -3 gives 55). With no symbol the result is 0.
	 */
	public int getYAxis() {
		if (symbol instanceof SecondaryGlyph
				|| (symbol != null && (AppState.voices.get(PanelsController.itemRow(this) + AppState.currentColumn)).position >= 0)) {
			return AppState.unit * (3 + AppState.staffLineCount) + AppState.unit / 2;
		} else if (symbol instanceof PrimaryGlyph) {
			return AppState.unit * (5 + AppState.staffLineCount) + AppState.unit / 2 * pitchOffset;
		} else {
			return 0;
		}
	}

	/**
	 * Rounds a zoomed y to a line or a space, with thresholds at 3 and 7 zoomed pixels. A
	 * remainder below 3 goes down to the line, 3 to 6 goes to the half-unit space, and 7 or more
	 * goes up to the next line. At zoom 1, 53 becomes 55 and 58 becomes 60.
	 */
	private int snapToGrid(int y) {
		int result = y % (int) (AppState.unit * AppState.zoom);
		if (result < 3.0 * AppState.zoom) {
			y = y - result;
		} else if (result < 7.0 * AppState.zoom) {
			y = y - result + (int) (AppState.unit * AppState.zoom) / 2;
		} else {
			y = y - result + (int) (AppState.unit * AppState.zoom);
		}
		return y;
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Each wheel event moves one column whatever the notch count, kept between 0 and the last
		// tick.
		int notches = e.getWheelRotation();
		if (notches < 0 && AppState.currentIndex > 0) {
			AppState.currentIndex--;
			ItemsController.refreshView() ;
		} else if (notches > 0 && AppState.currentIndex < (TickList.ticks.size() - 1) ) {
			AppState.currentIndex++;
			ItemsController.refreshView() ;
		}
	}

	@Override
	public void rescale() {

	}

	public void showIntervalInfo() {
		if (MainFrame.intervalsLayer.showItem(this)) {
			MainFrame.intervalsLayer.setVisible(true);
		}
	}

	public void hideIntervalInfo() {
		MainFrame.intervalsLayer.setVisible(false);
	}

	public void updateNoteInfo() {

		// When the item-errors layer rejects this head position, the overlay and chord-info layers are hidden
		// along with it.
		if (MainFrame.itemErrorsLayer.showErrors(this, getYAxis())) {
			MainFrame.itemErrorsLayer.setVisible(true);
		} else {
			hideInfoPanels();
		}
	}

	public void hideInfoPanels() {
		MainFrame.itemErrorsLayer.setVisible(false);
		MainFrame.overlayLayer.setVisible(false);
		MainFrame.chordInfoLayer.setVisible(false);
	}

	public void hideNonHarmonicPanel() {
		MainFrame.annotationLayer.setVisible(false);
	}

	/**
     * Shows the annotation layer for this panel.
     */
	public void showNonHarmonicPanel(){
		MainFrame.annotationLayer.selectItem(this);
		MainFrame.annotationLayer.setVisible(true);
	}

}
