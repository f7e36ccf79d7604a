package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import jniz.fonts.FontLoader;
import jniz.state.AppState;

/**
 * 
 *	Separator panel for the rightside panel container. Draw two vertical lines.
 */
@SuppressWarnings("serial")
public class SeparatorPanel extends BasePanel{
	

	/**
	 * Constructor
	 * @param pDimension Panel dimension
	 * @param pColor Panel background color
	 * @param pName Panel name
	 */
	public SeparatorPanel(Dimension pDimension, Color pColor, String pName) {
		
		super(pDimension, pColor, pName);
	}

	/**
	 * Draws the panel and the separator lines
	 */
	@Override
	public void paintComponent(Graphics g){
		
		super.paintComponent(g);
		
		drawSeparatorLines(g);
	}
	
	/**
	 * Renders the separator lines
	 * @param g Graphics context in which to paint
	 */
	private void drawSeparatorLines(Graphics g){
		// A copy of the context keeps the zoom scale local to this drawing.
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(AppState.zoom, AppState.zoom);
		
		g2D.setFont(FontLoader.noteFont);
		// Two one-pixel lines at x 0 and 1 give a double bar. It spans from the first to the fifth
		// staff line, matching the staff drawn in TimeSignaturePanel.
		g2D.drawLine(0, (AppState.staffLineCount+1)*AppState.unit, 0, (AppState.staffLineCount+5)*AppState.unit);
		g2D.drawLine(1, (AppState.staffLineCount+1)*AppState.unit, 1, (AppState.staffLineCount+5)*AppState.unit);
		g2D.dispose();
	}

	/**
	 * Refresh the panel
	 */
	@Override
	public void refresh(){
	}
}
