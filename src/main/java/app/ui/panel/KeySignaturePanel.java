/*
 * Draws the key signature for one staff: five short lines, then the current tonality's sharps and
 * flats. Their heights come from the clef of the voice at index + AppState.currentColumn, and a
 * percussion clef gets no accidentals. Any plain left or right click opens the key popup aimed at
 * the first tonality panel.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import jniz.lang.Language;
import app.music.key.Scale;
import app.score.menu.popup.DurationPopupMenu;
import app.score.menu.popup.PopupMenuFactory;
import app.score.menu.popup.TonalityMenu;
import jniz.fonts.FontLoader;
import app.notation.clef.PercussionClef;
import app.skin.spacing.SpacedGlyphs;
import jniz.state.AppState;

public class KeySignaturePanel extends BasePanel {

	public int index;

	public KeySignaturePanel(int idx, Dimension d, Color color, String name) {
		super(d, color, name);
		index = idx;
		this.setToolTipText(((Scale) AppState.currentTonality.tonality).label + " - "
				+ Language.messages.getString("tonalitypanel_tooltip"));
	}

	@Override
	public void paintComponent(Graphics g) {

		// Resetting the tooltip on every paint makes it follow changes to
		// AppState.currentTonality.
		setToolTipText(((Scale) AppState.currentTonality.tonality).label + " - "
				+ Language.messages.getString("tonalitypanel_tooltip"));

		super.paintComponent(g);
		drawTonality(g);
	}

	private void drawTonality(Graphics graphics) {
		Graphics2D g2D = (Graphics2D) graphics.create();
		g2D.scale(AppState.zoom, AppState.zoom);

		// Line i (1 to 5) lies at (staffLineCount + i) * unit; with 4 staff lines and unit 8, they
		// run from y 40 to 72.
		for (int i = 1; i < 6; i++) {
			g2D.drawLine(0, (AppState.staffLineCount + i) * AppState.unit, AppState.clefWidth,
					(AppState.staffLineCount + i) * AppState.unit);
		}

		// A percussion clef keeps the lines but gets no accidentals.
		if (AppState.voices.get(index + AppState.currentColumn).clef instanceof PercussionClef) {
			g2D.dispose();
			return;
		}

		g2D.setFont(FontLoader.titleFont);
		g2D.setColor(Color.BLACK);
		Scale ton = (Scale) AppState.currentTonality.tonality;
		//sharps
		for (int i = 0; i < ton.sharpPositions.length; i++) {
			// Slot i is drawn 5i units from the left at the clef's y for that slot. The clef's
			// position arrays must be at least as long as the tonality's.
			if (ton.sharpPositions[i]) {
				g2D.drawString(SpacedGlyphs.sharpGlyph.text, i * 5,
						AppState.voices.get(index + AppState.currentColumn).clef.sharpsYPositions[i]);

			}
		}
		//flats
		for (int i = 0; i < ton.flatPositions.length; i++) {
			if (ton.flatPositions[i]) {
				g2D.drawString(SpacedGlyphs.flatGlyph.text, i * 5,
						AppState.voices.get(index + AppState.currentColumn).clef.flatsYPositions[i]);
			}
		}
		g2D.dispose();
	}

	@Override
	public void mouseClicked(MouseEvent e1) {

		// Both buttons act alike. Each always targets tonPanels.get(0) with selectedIndex 0,
		// whatever this panel's index is.
		switch (e1.getModifiers()) {
		case MouseEvent.BUTTON3_MASK:
			PopupMenuFactory.keyPopup.show(e1.getComponent(), e1.getX(), e1.getY());
			DurationPopupMenu.clickX = e1.getX();
			DurationPopupMenu.clickY = e1.getY();
			TonalityMenu.activeTonality = PanelsController.tonPanels.get(0);
			TonalityMenu.selectedIndex = 0;
			break;
		case MouseEvent.BUTTON1_MASK:
			PopupMenuFactory.keyPopup.show(e1.getComponent(), e1.getX(), e1.getY());
			DurationPopupMenu.clickX = e1.getX();
			DurationPopupMenu.clickY = e1.getY();
			TonalityMenu.activeTonality = PanelsController.tonPanels.get(0);
			TonalityMenu.selectedIndex = 0;
			break;
		}

	}

	@Override
	public void update() {

	}

}
