/*
 * A chord column cell that paints up to four text lines and a "(!)" marker, and shows the shared
 * chord info layer while the pointer is over it. A plain left click replaces MainFrame's single
 * solver frame with one for this column's tick.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import jniz.lang.Language;
import jniz.gui.frames.MainFrame;
import jniz.gui.frames.SolverFrame;
import jniz.state.AppState;

public class ChordPanel extends BasePanel {

	/**
	 * Baselines fall at 12, 24, 36 and 48 in unzoomed units, and an empty first line turns the
	 * click handler off.
	 */
	public String[] lines = { "", "", "", "" };
	public boolean selected = false;
	public boolean invalid;

	public ChordPanel(Dimension d, Color color, String name) {
		super(d, color, name);
	}

	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);

		drawLabels(g);

	}

	public void drawLabels(Graphics graphics) {

		Graphics2D g2D = (Graphics2D) graphics.create();
		g2D.scale(AppState.zoom, AppState.zoom);

		if (selected) {
			g2D.setColor(Color.red);
		} else {
			g2D.setColor(Color.black);
		}

		for (int i = 0; i < lines.length; i++) {
			g2D.drawString(lines[i], AppState.columnWidth / 2, 12 * (i + 1));
		}

		// Either flag draws the marker, and it always ends up red: selection already set red
		// above, and invalid sets it here.
		if (selected || invalid) {

			if (invalid) {
				g2D.setColor(Color.red);
			}
			g2D.drawString("(!)", AppState.columnWidth / 2 + 13, 12);
		}
		g2D.dispose();
	}

	@Override
	public void update() {

	}

	@Override
	public void mouseClicked(MouseEvent e) {

		// getModifiers must equal BUTTON1_MASK exactly, so a left click made while a modifier key
		// is held does nothing.
		switch (e.getModifiers()) {
		case MouseEvent.BUTTON1_MASK:
			if (!"".equals(lines[0])) {
				// Only one solver frame is kept in MainFrame.solverFrame. The previous one is disposed
				// before it is replaced.
				if (MainFrame.solverFrame != null) {
					MainFrame.solverFrame.dispose();
				}

				// This is the same arithmetic ChordInfoPanel uses to find the chord: the panel
				// position plus AppState.currentIndex.
				int tickIdx = PanelsController.chordPanels.indexOf(this)+AppState.currentIndex;
				MainFrame.solverFrame = new SolverFrame(new Dimension(990, 170),
						Language.messages.getString("settingsFrame_show_solver")
						+" (Tick "+tickIdx+")",
						Color.BLUE, 
						tickIdx);

				MainFrame.solverFrame.setBackground(Color.WHITE);
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				MainFrame.solverFrame.setLocation((screenSize.width - MainFrame.solverFrame.getWidth()) / 2, 0);

				MainFrame.solverFrame.setVisible(true);
				hideInfo();
			}
			break;
		}

	}

	@Override
	public void mouseEntered(MouseEvent e) {
		showInfo();
		this.repaint();

	}

	@Override
	public void mouseExited(MouseEvent e) {

		// The layer is hidden only when the pointer leaves above or below a band tied to
		// itemErrorsLayer's height. Leaving sideways inside that band keeps it shown.
		if (e.getY() > AppState.columnWidth / 2 + MainFrame.itemErrorsLayer.getHeight() / 2
				|| e.getY() < AppState.lineSpacing / 2 - MainFrame.itemErrorsLayer.getHeight() / 2) {
			hideInfo();
		}
		this.repaint();
	}

	public void showInfo() {
		boolean visible;

		// showChord positions the layer itself. It returns false when there is no complete chord,
		// and the layer's visibility is then left as it was.
		visible = MainFrame.chordInfoLayer.showChord(this,
				AppState.columnWidth / 2,
				AppState.columnWidth / 2 + 10);
		if (visible) {
			MainFrame.chordInfoLayer.setVisible(true);
		}
	}

	public void hideInfo() {
		MainFrame.chordInfoLayer.setVisible(false);

	}

}
