package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import app.notation.duration.DurationGlyph;
import app.score.menu.popup.DurationPopupMenu;
import app.score.menu.popup.PopupMenuFactory;
import jniz.lang.Language;
import jniz.state.AppState;
import jniz.timer.TickList;

/**
 * 
 *	Panel showing the time signature.
 */
@SuppressWarnings("serial")
public class TimeSignaturePanel extends BasePanel{

	DurationGlyph	timeSignature;
	/**
	 * Constructor
	 * 
	 * @param pDimension Panel dimension
	 * @param pColor Panel color
	 * @param pName Panel name
	 * @param pTimeSignature Time signature to show
	 */
	public TimeSignaturePanel(Dimension pDimension, Color pColor, String pName, DurationGlyph pTimeSignature) {
	
		super(pDimension, pColor, pName);

		timeSignature = pTimeSignature;
		setToolTipText(Language.messages.getString("timesignaturepanel_tooltip"));
	}

	/**
	 * Draws the panel and the time signature
	 */
	@Override
	public void paintComponent(Graphics g){

		super.paintComponent(g);
		drawTimeSignature(g);
	}

	/**
	 * Renders the time signature
	 * @param g Graphics context in which to paint
	 */
	private void drawTimeSignature(Graphics g) {
		
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(AppState.zoom, AppState.zoom);
		
		// The field is replaced by the first item on every paint, so the constructor argument only
		// matters until the first repaint.
		timeSignature = AppState.timeSignatures.get(0);
		g2D.setFont(timeSignature.font);
		// 5 horizontal staff lines
		for (int i = 1; i < 6; i++) {
			// The five lines lie at (staffLineCount+1..5) × unit. For example, staffLineCount 2
			// and unit 8 gives y = 24 to 56, spanning rightOffset units.
			g2D.drawLine(0, (AppState.staffLineCount+i)*AppState.unit, AppState.rightOffset, (AppState.staffLineCount+i)*AppState.unit);
		}
		// The baseline sits two units below the fourth staff line.
		g2D.drawString(timeSignature.text,2,(AppState.staffLineCount+4)*AppState.unit+2);
		g2D.dispose();
	}

	/**
	 * Handles mouse events
	 */
	@Override
	public void mouseClicked(MouseEvent e1) {
		
		// Modifiers are compared exactly, so clicks with a modifier key held down are ignored.
		switch (e1.getModifiers())
		{
			// Left button click
			case InputEvent.BUTTON1_MASK : {
				// The popup is only offered while the tick list is empty.
				if (TickList.ticks.size()==0){
					PopupMenuFactory.timeSignaturePopup.show(e1.getComponent(), e1.getX(), e1.getY());
					// The click position is stored for the popup menu's later use.
					DurationPopupMenu.clickX = e1.getX();
					DurationPopupMenu.clickY = e1.getY();
				}
				break;
			}
			// Middle button click
			case InputEvent.BUTTON2_MASK : {
				break;
			}
			// Right button click
			case InputEvent.BUTTON3_MASK : {
				if (TickList.ticks.size()==0){
					PopupMenuFactory.timeSignaturePopup.show(e1.getComponent(), e1.getX(), e1.getY());
					DurationPopupMenu.clickX = e1.getX();
					DurationPopupMenu.clickY = e1.getY();
				}
				break;
			}
		}
	}

	/**
	 * Refreshes the panel
	 */
	@Override
	public void refresh() {
	}
}
