/*
 * One button switches MusicPlayer.enabled_ and changes its icon and tooltip in the same click. The
 * on and off icons load from a local file with a URL fallback, and each is kept as an original and
 * a scaled copy in static fields. onUpdate rebuilds both scaled copies from AppState.zoom and
 * picks one from the current flag, but does not touch the tooltip.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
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
import app.midi.MusicPlayer;

/**
 * Toggles MusicPlayer.enabled_. The icon and tooltip always follow the new value.
 */
public class SpeakerPanel extends BasePanel {
	/**
	 * Static fields, so a second instance replaces the button that both the click handler and
	 * onUpdate use.
	 */
	private static JButton speakerButton;
	private static ImageIcon speakerOnIcon;
	private static ImageIcon speakerOffIcon;
	private static ImageIcon speakerOnIconScaled;
	private static ImageIcon speakerOffIconScaled;
	
    public SpeakerPanel(Dimension panelSize, Color color, String name) {
    	super(panelSize, color, name);
    	
    	speakerOnIcon = new ImageIcon("ressources/speakeron.png");
    	speakerOnIconScaled = new ImageIcon("ressources/speakeron.png");
    	
    	// A width of -1 means the local file did not load, so the remote copy is tried.
    	if (speakerOnIcon.getIconWidth() == -1) {
    		try {
    			URL imageURL = new URL("http://www.scoreapp.example/jws/ressources/speakeron.png");
    			speakerOnIcon = new ImageIcon(imageURL);
    			speakerOnIconScaled = new ImageIcon(imageURL);
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	// The initial icon and tooltip show the on state. onUpdate later chooses the icon from
    	// MusicPlayer.enabled_.
    	speakerButton = new JButton(speakerOnIcon);
    	speakerButton.setToolTipText(Language.messages.getString("speakerpanel_tooltip_on"));
    	speakerButton.setOpaque(false);
    	speakerButton.setContentAreaFilled(false);
    	speakerButton.setBorderPainted(false);
    	speakerButton.setFocusable(false);
    	
    	this.add(speakerButton);
    	
    	// The handler reads speakerOffIconScaled when it is clicked, not when it is registered, so
    	// the off icon loaded further down is already set by the time of a click.
    	speakerButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			if(MusicPlayer.enabled_) {
    				MusicPlayer.enabled_ = false;
    				speakerButton.setIcon(speakerOffIconScaled);
    				speakerButton.setToolTipText(Language.messages.getString("speakerpanel_tooltip_off"));
    			}
    			else {
    				MusicPlayer.enabled_ = true;
    				speakerButton.setIcon(speakerOnIconScaled);
    				speakerButton.setToolTipText(Language.messages.getString("speakerpanel_tooltip_on"));
    			}
    		}
    	});
    	
    	// If both the local and the remote load fail, the off icon keeps width -1.
    	speakerOffIcon = new ImageIcon("ressources/speakeroff.png");
    	speakerOffIconScaled = new ImageIcon("ressources/speakeroff.png");
    	
    	if (speakerOffIcon.getIconWidth() == -1) {
    		try {
    			URL imageURL = new URL("http://www.scoreapp.example/jws/ressources/speakeroff.png");
    			speakerOffIcon = new ImageIcon(imageURL);
    			speakerOffIconScaled = new ImageIcon(imageURL);
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		}
    	}    	
    }
    
    public void paintComponent(Graphics g){
        super.paintComponent(g);        
    }

	@Override
	public void onUpdate() {
		// Scaled from the originals on each call; a 32-pixel icon at zoom 0.5 becomes 16 pixels.
		Image img = speakerOffIcon.getImage() ;  
		Image newImg2 = img.getScaledInstance(
				(int)(AppState.zoom*speakerOffIcon.getIconWidth()), 
				(int)(AppState.zoom*speakerOffIcon.getIconHeight()),
				Image.SCALE_FAST) ;  
		
		speakerOffIconScaled = new ImageIcon(newImg2);
		
		img = speakerOnIcon.getImage() ;  
		newImg2 = img.getScaledInstance(
				(int)(AppState.zoom*speakerOnIcon.getIconWidth()), 
				(int)(AppState.zoom*speakerOnIcon.getIconHeight()),
				Image.SCALE_FAST) ;  
		
		speakerOnIconScaled = new ImageIcon(newImg2);	
		
		// Only the icon follows the flag here; the tooltip keeps the text from its last setting,
		// which at first is the on text.
		if(MusicPlayer.enabled_)
			speakerButton.setIcon(speakerOnIconScaled);
		else
			speakerButton.setIcon(speakerOffIconScaled);		
	}
	
	public void mouseClicked(MouseEvent e) {
		switch(e.getModifiers()) {
		}
	}    
}
