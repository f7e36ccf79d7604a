/*
 * A score cell tied to one stave index that handles left clicks and wheel scrolling. A plain left
 * click clears item flags, item colours and the borders of both score blocks, then toggles
 * selection: it selects this stave, marks it and stores its index in PlaybackState, or resets
 * PlaybackState if it was already selected. Wheel events move AppState.currentColumn one step
 * within the voice range and refresh the items view.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.BorderFactory;

import jniz.gui.frames.MainFrame;
import jniz.items.ItemsController;
import app.midi.PlaybackState;
import jniz.state.AppState;

public class ItemCell extends BasePanel {

	//// METHODS [ CONSTRUCTOR ] /////////////////

	public ItemCell(final int index, Dimension size, Color color, String name) {
		super(size, color, name);
		this.index = index;		
	}
	
	@Override public void refresh() {}
	
	
	//// FIELDS //////////////////////////////////
	
	public int index;
	
	
	
	//// METHODS [ INPUTS ] //////////////////////
	
	@Override public void mouseClicked(final MouseEvent e) {		
		// getModifiers is compared to the whole mask, so a left click with Shift or Ctrl held does
		// not match and falls to default.
		switch (e.getModifiers()) {
			case InputEvent.BUTTON1_MASK:
				PanelsController.clearItemFlags();
				PanelsController.resetItemColors();
				// clear the red border of the stave selected before, in both blocks
				MainFrame.scoreView.leftPanel.setBorders();
				for (BasePanel cell : MainFrame.scoreView.rightPanel.panels) {
					cell.setBorder(null);
				}
				// Clicking the stave that is already selected deselects it, and it stays unmarked
				// because every border was cleared above.
				if (PlaybackState.staveIndex != this.index) {
					// select this stave and mark it with a red left border
					this.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, Color.red));									
					PlaybackState.staveIndex = this.index;
				} else {
					PlaybackState.reset();				
				}			
				break;
			default:
				// noop
				break;
		}		
	}
	
	@Override public void mouseWheelMoved(MouseWheelEvent e) {
		final int notches = e.getWheelRotation();
		// Each event moves exactly one column whatever the notch count; wheel up at column 0 does
		// nothing.
		if (notches < 0 && AppState.currentColumn > 0) {
			AppState.currentColumn--;				
			ItemsController.refreshView();
		} else if (notches > 0 && AppState.currentColumn < AppState.voices.size() - 1) {
			AppState.currentColumn++;				
			ItemsController.refreshView();
		}
	}
	
}
