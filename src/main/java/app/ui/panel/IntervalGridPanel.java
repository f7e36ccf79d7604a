package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;

import javax.swing.BorderFactory;

import jniz.e.interval.IntervalManager;
import jniz.state.AppState;
import jniz.timer.TickList;

/**
 * Panel showing the intervals around one Item, laid out in a GridLayout of voices x 3 subpanels.
 */
public class IntervalGridPanel extends BasePanel {

	/**
	 * Creates an IntervalGridPanel
	 */
	public IntervalGridPanel(Dimension d, Color color, String name) {
		super(d, color, name);
		setBackground(color);

		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
		setOpaque(true);
		
		relayout();
		
		// Construction requires itemPanels to hold at least one panel.
		setItemBounds((StaffPanel)PanelsController.itemPanels.get(0));
		
		setVisible(false);
	}
	
	/**
	 * Relayout every subpanel when param values have changed.
	 */
	public void relayout() {
		rebuildIntervalPanels();
		
		// One row per voice and three columns, matching the voices*3 subpanels just rebuilt.
		setLayout(new GridLayout(AppState.voices.size(), 3));
	}
	
	/**
	 * Shows the intervals of the given Item's panel, moving the bounds
	 * and setting the labels within subpanels.
	 * @return true if successful, false if the Item's first interval index is beyond the loaded intervals
	 */
	public boolean showItem(StaffPanel itemPanel) {
		// Labels are cleared first, so cells left unfilled below show no text from the previous
		// item.
		clearIntervalLabels();
		
		int firstIntervalIdxItemPanel = IntervalManager.intervalIndex(PanelsController.itemColumn(itemPanel), PanelsController.itemRow(itemPanel));
		
		// When the index is past the loaded intervals, the labels stay cleared and the bounds are
		// not moved.
		if (firstIntervalIdxItemPanel < IntervalManager.intervals.size()) {
			// -- set subpanels of the Item
			// first grid column: intervals starting at the Item's first interval
			for (int i = 0; i < AppState.voices.size(); i++) {
				// GridLayout fills row by row, so component i*3 is voice row i, column 0.
				int intervalIdx = firstIntervalIdxItemPanel + i;
				if (IntervalManager.intervals.get(intervalIdx) != null) {
					((LabelPanel)getComponent(i*3)).text = IntervalManager.intervals.get(intervalIdx).name;
				}
			}
			// second grid column: the intervals after those
			for (int i = 0; i < AppState.voices.size(); i++) {
				int intervalIdx = firstIntervalIdxItemPanel + AppState.voices.size() + i;
				if (IntervalManager.intervals.get(intervalIdx) != null) {
					((LabelPanel)getComponent(1 + i*3)).text = IntervalManager.intervals.get(intervalIdx).name;
				}
			}
			
			// -- set subpanels following Item
			if ((PanelsController.itemColumn(itemPanel) + AppState.currentIndex) < (TickList.ticks.size()-1)) {
				// we have a next item
				int nextIntervalIdxItemPanel = IntervalManager.tickIntervalBase(PanelsController.itemColumn(itemPanel) + 1 + AppState.currentIndex);
				// fill subpanels with the next item's intervals
				for (int i = 0; i < AppState.voices.size(); i++) {
					// Third column, filled only when a following tick exists. Intervals are read
					// with a stride of twice the voice count. With 4 voices, row 1 and a base of
					// 16, voice 0 reads 17 and voice 1 reads 25.
					int intervalIdx = nextIntervalIdxItemPanel + (AppState.voices.size()+AppState.voices.size())*i + PanelsController.itemRow(itemPanel) + AppState.currentColumn;
					if (IntervalManager.intervals.get(intervalIdx) != null) {
						((LabelPanel)getComponent(2 + i*3)).text = IntervalManager.intervals.get(intervalIdx).name;
					}
				}
			}
			
			// resize and reposition the panel
			setItemBounds(itemPanel);
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Shift IntervalGridPanel over the desired Item
	 * @param itemPanel param identifying the Item's panel
	 */
	public void setItemBounds(StaffPanel itemPanel) {
		// Width spans three cells and height spans one padding per voice, both scaled. For
		// example, maxWidth 40 at zoom 2 gives width 240.
		setBounds(getItemX(itemPanel), getItemY(itemPanel),
				(int) (AppState.maxWidth*3*AppState.zoom),
				(int) (AppState.voices.size() * AppState.padding * AppState.zoom));
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		scaleGraphics(g);
	}
	
	/**
	 * Scales a copy of the graphics context by the zoom factor.
	 * @param g
	 */
	private void scaleGraphics(Graphics g) {
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(AppState.zoom, AppState.zoom);
		g2D.dispose();
	}
	
	public static int getItemX(StaffPanel itemPanel) {
		// Treats itemPanels as column-major: index / voices is the column and index % voices is
		// the row.
		int xAxis = (PanelsController.itemPanels.indexOf(itemPanel) / AppState.voices.size() + 2) * AppState.columnWidth;
		xAxis += AppState.leftMargin + AppState.gap + AppState.noteWidth;
		xAxis += AppState.rightOffset;
		xAxis += AppState.clefWidth;
		// Columns in the right half are shifted left by half the columns' width. With columnCount
		// 8 and columnWidth 50, column 5 moves 200 left.
		if (PanelsController.itemPanels.indexOf(itemPanel) / AppState.voices.size() >= AppState.columnCount / 2) {
			// in the right half of the columns
			xAxis -= (AppState.columnCount/2*AppState.columnWidth);
		}
		
		// Zoom is applied after all offsets, so margins scale too.
		xAxis = (int)(xAxis * AppState.zoom);
		
		return xAxis;
	}
	
	public static int getItemY(StaffPanel itemPanel) {
		int yAxis = (PanelsController.itemPanels.indexOf(itemPanel) % AppState.voices.size()) * AppState.voiceHeight;
		yAxis += AppState.staffTopOffset;
		yAxis += AppState.bottomOffset;
		// The last voice row is raised one voiceHeight, to the y of the row above it.
		if (PanelsController.itemPanels.indexOf(itemPanel) % AppState.voices.size() >= AppState.voices.size()-1)
			yAxis = yAxis - AppState.voiceHeight;
		
		yAxis = (int)(yAxis * AppState.zoom);
		
		return yAxis;
	}
	
	/**
	 * Instantiate voices*3 interval subpanels
	 */
	public void rebuildIntervalPanels() {
		removeAll();
		
		for (int i = 0; i < AppState.voices.size()*3; i++) {
			LabelPanel intervalPanel = new LabelPanel(new Dimension(AppState.maxWidth, AppState.padding), Color.white, Color.BLACK, "i", true, false);
			intervalPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
			add(intervalPanel);
		}
	}
	
	public void clearIntervalLabels() {
		for (int i = 0; i < getComponentCount(); i++) {
			((LabelPanel)getComponent(i)).text = "";
		}
	}
	
	@Override
	public void rescaleIcons() {}
}
