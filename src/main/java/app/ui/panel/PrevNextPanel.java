/*
 * Shows two buttons side by side that move AppState.currentIndex back or forward by one, with the
 * same bounds as the arrow keys, and then redraw through ItemsController. Each icon loads from a
 * local file, with a URL fallback when the width is -1. onUpdate rescales both from the stored
 * originals on every call and sets them straight on the buttons without keeping the scaled copies.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jniz.state.AppState;
import jniz.lang.Language;
import jniz.timer.TickList;
import jniz.items.ItemsController;

public class PrevNextPanel extends BasePanel {
	private static JButton prevButton;
	private static ImageIcon prevIcon;
	private static JButton nextButton;
	private static ImageIcon nextIcon;
	
    public PrevNextPanel(Dimension panelSize, Color color, String name){
    	super(panelSize,color,name);

    	// One row of two cells; the previous button is added first, so it takes the left cell.
    	this.setLayout(new GridLayout(1,2));

    	prevIcon = new ImageIcon("ressources/tab_left.png");

    	if (prevIcon.getIconWidth() == -1) {
    		try {
    			URL imageURL = new URL("http://www.scoreapp.example/jws/ressources/tab_left.png");
    			prevIcon = new ImageIcon(imageURL);
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	prevButton = new JButton(prevIcon);    	
    	// Tooltip text is looked up by key in Language.messages.
    	prevButton.setToolTipText(Language.messages.getString("prevnextpanel_prev_tooltip"));
    	prevButton.setOpaque(false);
    	prevButton.setContentAreaFilled(false);
    	prevButton.setBorderPainted(false);
    	// the keys stay with the score after a click
    	prevButton.setFocusable(false);
    	
    	this.add(prevButton);
    	
    	prevButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// At index 0 the click does nothing.
    			if(AppState.currentIndex>0) {
    				AppState.currentIndex--;
    				ItemsController.refreshView();
    			}
    		}
    	});
    	
    	nextIcon = new ImageIcon("ressources/tab_right.png");

    	if (nextIcon.getIconWidth() == -1) {
    		try {
    			URL imageURL = new URL("http://www.scoreapp.example/jws/ressources/tab_right.png");
    			nextIcon = new ImageIcon(imageURL);
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	nextButton = new JButton(nextIcon);    	
    	nextButton.setToolTipText(Language.messages.getString("prevnextpanel_next_tooltip"));
    	nextButton.setOpaque(false);
    	nextButton.setContentAreaFilled(false);
    	nextButton.setBorderPainted(false);
    	// the keys stay with the score after a click
    	nextButton.setFocusable(false);
    	this.add(nextButton);
    	
    	nextButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// The upper bound is the last tick; with no ticks it is -1, so the index never
    			// moves.
    			if(AppState.currentIndex<TickList.ticks.size()-1) {
    				AppState.currentIndex++;
    				ItemsController.refreshView();
    			}
    		}
    	});
    }
    
    public void paintComponent(Graphics g){
        super.paintComponent(g);        
    }

	@Override
	public void onUpdate() {
		
		// A 20-pixel icon at zoom 1.5 becomes 30 pixels, truncated toward zero.
		Image img = prevIcon.getImage() ;  
		Image newImg2 = img.getScaledInstance(
				(int)(AppState.zoom*prevIcon.getIconWidth()), 
				(int)(AppState.zoom*prevIcon.getIconHeight()),
				Image.SCALE_FAST) ;  
		
		ImageIcon scaledIcon = new ImageIcon(newImg2);  
		
		prevButton.setIcon(scaledIcon);

		img = nextIcon.getImage() ;  
		newImg2 = img.getScaledInstance(
				(int)(AppState.zoom*nextIcon.getIconWidth()), 
				(int)(AppState.zoom*nextIcon.getIconHeight()),
				Image.SCALE_FAST) ;  
		
		scaledIcon = new ImageIcon(newImg2);  
		
		nextButton.setIcon(scaledIcon);	
	}	
    
	public void mouseClicked(MouseEvent e) {
		switch(e.getModifiers()) {
		}
	}	
	
}
