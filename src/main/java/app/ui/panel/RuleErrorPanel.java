/*
 * A panel for one rule violation whose label shows text scaled by the zoom. Hovering clears the
 * item flags, marks the violation's items that have panels as selected, and shows the error
 * overlay filled from the stored position and indexes. Leaving hides the overlay unless the
 * pointer leaves through the right edge, then reruns RuleEngine.checkAll.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jniz.state.AppState;
import jniz.rules.RuleEngine;
import jniz.e.feedback.Violation;
import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.gui.frames.MainFrame;

public class RuleErrorPanel extends BasePanel implements MouseMotionListener {

	public String text = "";
	public Font font;
	public Color foreground;
	public JLabel label;
	public Violation ruleError;
	public int xAxis, yAxis;
	public int index, itemIndex;


	
	/**
	 * The position and the two indexes are kept only to pass to overlayLayer.fillErrors.
	 */
	public RuleErrorPanel(Dimension dim, Color color, Color foreground, String name, Violation ruleError, int xAxis, int yAxis, int index, int itemIndex) {
		super(dim,color,name);
		this.setPreferredSize(dim); 
		this.addMouseMotionListener(this);
		this.foreground = foreground;
		this.label = new JLabel("", SwingConstants.CENTER);
		this.add(label);
		// The label's starting font is kept as the base size for the zoom, so repeated paints do
		// not compound the size.
		this.font = label.getFont();
		this.ruleError = ruleError;
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		this.index = index;
		this.itemIndex = itemIndex;
	}

	
    public void paintComponent(Graphics g){
    	// Works on a copy of the graphics, so the zoom scale does not leak to other painting; the
    	// copy is disposed at the end.
    	Graphics2D g2D = (Graphics2D) g.create();
        g2D.scale(AppState.zoom, AppState.zoom);
        super.paintComponent(g2D);

    	if(text == null) text = "";
    	Font f = label.getFont();
    	// The base size times the zoom, truncated: 12 at zoom 1.5 gives 18.
    	label.setFont(new Font(f.getName(), Font.PLAIN, (int)(font.getSize()*AppState.zoom)));

    	label.setForeground(foreground);
    	label.setText(text);
    	g2D.dispose();
    }

	public void mouseEntered(MouseEvent arg0) {
		// Flags are cleared first, so only this violation's items stay marked.
		PanelsController.clearItemFlags();
		for(Item item : ruleError.items) {
			// Items off the page have no panel to mark.
			if(ItemsController.getPanelOf(item) != null)
				ItemsController.getPanelOf(item).selected = true;
		}
		showErrors();
		MainFrame.scoreView.repaint();
	}

	public void mouseExited(MouseEvent arg0) {
		// Only leaving through the right edge keeps the error overlay visible
		boolean rightExit = arg0.getX()>=this.getWidth()     & arg0.getY()>=0;
		if(!rightExit || arg0.getY()>this.getHeight())
			hideErrors();
		// Runs on every exit, whether or not the overlay was hidden.
		RuleEngine.checkAll();		
	}	
	
	@Override
	public void onUpdate()  {
		
	}

	public void showErrors() {
		// When fillErrors returns false, the overlay's visibility is left as it was.
		if(MainFrame.overlayLayer.fillErrors(this, this.xAxis, this.yAxis, this.index, this.itemIndex)) {
			MainFrame.overlayLayer.setVisible(true);
		}
	}

	public void hideErrors() {
		MainFrame.overlayLayer.setVisible(false);
	}	
	
}
