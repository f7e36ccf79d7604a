/*
 * Draws the leading clef cell of one stave row and opens the stave popup menu from it. The voice
 * is looked up by index in AppState.voices on every paint and click, so the cell shows that
 * voice's current state. Painting applies AppState.zoom at draw time, which is why rescale has
 * nothing to do. A click hands this panel and its index to static fields of StavePopupMenu, which
 * the menu reads afterwards.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import app.notation.clef.Clef;
import app.score.menu.popup.PopupMenuFactory;
import app.score.menu.popup.StavePopupMenu;
import jniz.lang.Language;
import jniz.config.instrument.InstrumentNames;
import jniz.config.instrument.PercussionNames;
import jniz.state.AppState;

public class KeyPanel extends BasePanel {

	public Clef clef;
	public int index;

	public KeyPanel(int ind, Dimension prefSize, Color col, String name, Clef clef) {
		super(prefSize, col, name);
		this.clef = clef;
		this.index = ind;

		// tool tips
		if (AppState.voices.get(this.index).index >= 0) {
			// A non-negative voice index picks the instrument name; otherwise the percussion name
			// is looked up by the voice's position.
			setToolTipText(InstrumentNames.names[(AppState.voices.get(this.index).index)] + " -> "
					+ Language.messages.getString("keypanel_tooltip"));
		} else {
			setToolTipText(PercussionNames.names[(AppState.voices.get(this.index).position)] + " -> "
					+ Language.messages.getString("keypanel_tooltip"));
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawKeyLabel(g);
	}

	private void drawKeyLabel(Graphics g) {
		// Works on a copy so the zoom scale stays off the caller's Graphics; the copy is released
		// at the end.
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(AppState.zoom, AppState.zoom);

		// Rows staffLineCount+1 to +5 give the five staff lines; with a count of 3 and unit 10
		// they fall at y 40, 50, 60, 70, 80.
		for (int i = 1; i < 6; i++) {
			g2D.drawLine(0, (AppState.staffLineCount + i) * AppState.unit, AppState.noteWidth,
					(AppState.staffLineCount + i) * AppState.unit);
		}

		// draw horizontal lines for the percusion staves
		if ((AppState.voices.get(this.index)).position >= 0) {
			// A non-negative position marks a percussion voice, which gets two short bars one
			// pixel inside rows +4 and +2 and the clef text moved right to x 10.
			g2D.drawLine(12, (AppState.staffLineCount + 4) * AppState.unit - 1, AppState.noteWidth - 14,
					(AppState.staffLineCount + 4) * AppState.unit - 1);
			g2D.drawLine(12, (AppState.staffLineCount + 2) * AppState.unit + 1, AppState.noteWidth - 14,
					(AppState.staffLineCount + 2) * AppState.unit + 1);
			// draw the key
			g2D.setFont(clef.font);
			// The baseline sits on the bottom staff line, raised by the clef's own gap.
			g2D.drawString(clef.text, 10, (AppState.staffLineCount + 5) * AppState.unit - clef.gap);
		} else {
			g2D.setFont(clef.font);
			g2D.drawString(clef.text, 2, (AppState.staffLineCount + 5) * AppState.unit - clef.gap);
		}
		g2D.dispose();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// The modifiers must equal the button mask exactly, so a click with Shift or Ctrl held
		// matches neither case.
		switch (e.getModifiers()) {
		case InputEvent.BUTTON3_MASK:
			if ((AppState.voices.get(this.index)).index >= 0) {
				StavePopupMenu.instrumentItem.setText(InstrumentNames.names[(AppState.voices.get(this.index).index)]);
			}
			// Checked after the instrument test, so when both values are non-negative the
			// percussion name wins.
			if ((AppState.voices.get(this.index)).position >= 0) {
				StavePopupMenu.instrumentItem.setText(PercussionNames.names[(AppState.voices.get(this.index).position)]);
			}
			PopupMenuFactory.stavePopup.show(e.getComponent(), e.getX(), e.getY());
			// The popup keeps the click's x and y.
			StavePopupMenu.clickX = e.getX();
			StavePopupMenu.clickY = e.getY();
			StavePopupMenu.selectedStave = this.index;
			StavePopupMenu.staveSettings = this;
			break;
		case InputEvent.BUTTON1_MASK:
			if ((AppState.voices.get(this.index)).index >= 0) {
				StavePopupMenu.instrumentItem.setText(InstrumentNames.names[(AppState.voices.get(this.index).index)]);
			}
			if ((AppState.voices.get(this.index)).position >= 0) {
				StavePopupMenu.instrumentItem.setText(PercussionNames.names[(AppState.voices.get(this.index).position)]);
			}
			PopupMenuFactory.stavePopup.show(e.getComponent(), e.getX(), e.getY());
			StavePopupMenu.clickX = e.getX();
			StavePopupMenu.clickY = e.getY();
			StavePopupMenu.selectedStave = this.index;
			StavePopupMenu.staveSettings = this;
			break;
		}
	}

	@Override
	public void rescale() {

	}

}
