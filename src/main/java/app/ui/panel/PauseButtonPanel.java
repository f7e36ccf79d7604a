/*
 * Shows one button that pauses or resumes MusicPlayer.player_ and stops or restarts
 * PlayButtonPanel.playback along with it. Each icon is first loaded from a local file and, when
 * that fails, from a URL, and it is kept both as an original and as a scaled copy. onUpdate
 * rebuilds the scaled copies from AppState.zoom and picks the one that fits the player's paused
 * state. The button and icons are static, so the instance built most recently owns them.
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
import app.midi.MusicPlayer;

public class PauseButtonPanel extends BasePanel {
	private static JButton pauseButton;
	static ImageIcon pauseIcon;
	static ImageIcon pauseDisabledIcon;
	static ImageIcon pauseIconScaled;
	static ImageIcon pauseDisabledIconScaled;
	
    public PauseButtonPanel(Dimension panelSize, Color color, String name) {
    	super(panelSize, color, name);
    	
    	// ImageIcon reports a width of -1 when the image did not load, which triggers the remote
    	// copy. The catch only covers a malformed URL string; if the remote load fails too, the
    	// icon keeps width -1.
    	pauseIcon = new ImageIcon("ressources/Pause_Icon_16.png");
    	pauseIconScaled = new ImageIcon("ressources/Pause_Icon_16.png");

    	if (pauseIcon.getIconWidth() == -1) {
    		try {
    			URL imageURL = new URL("http://www.scoreapp.example/jws/ressources/Pause_Icon_16.png");
    			pauseIcon = new ImageIcon(imageURL);
    			pauseIconScaled = new ImageIcon(imageURL);
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		}
    	}

    	pauseDisabledIcon = new ImageIcon("ressources/PauseDisabled.png");
    	pauseDisabledIconScaled = new ImageIcon("ressources/PauseDisabled.png");
    	
    	if (pauseDisabledIcon.getIconWidth() == -1) {
    		try {
    			URL imageURL = new URL("http://www.scoreapp.example/jws/ressources/PauseDisabled.png");
    			pauseDisabledIcon = new ImageIcon(imageURL);
    			pauseDisabledIconScaled = new ImageIcon(imageURL);
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	// The button starts with the unscaled disabled icon; its size follows the zoom only after
    	// the first onUpdate.
    	pauseButton = new JButton(pauseDisabledIcon);
    	pauseButton.setToolTipText("Pause");
    	pauseButton.setOpaque(false);
    	pauseButton.setContentAreaFilled(false);
    	pauseButton.setBorderPainted(false);
    	// With no focus, clicking the button leaves the keys with the score panel.
    	pauseButton.setFocusable(false);
    	
    	this.add(pauseButton);

    	
    	pauseButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// Without a player the click does nothing. A paused player resumes, shows the
    			// disabled icon and restarts the timer; a playing player pauses, shows the active
    			// icon and stops the timer if it is running; a player doing neither is left alone.
    			if(MusicPlayer.player_!=null) {
	    			if(MusicPlayer.player_.isPaused()) {
	    				MusicPlayer.player_.resume();
	    				pauseButton.setIcon(pauseDisabledIconScaled);
	    				if(PlayButtonPanel.playback != null)
	    					PlayButtonPanel.playback.start();
	    			} else if (MusicPlayer.player_.isPlaying()) {
		    			MusicPlayer.player_.pause();
	    				pauseButton.setIcon(pauseIconScaled);
	    				if(PlayButtonPanel.playback != null && PlayButtonPanel.playback.isRunning())
	    					PlayButtonPanel.playback.stop();
	    			}
    			}
    		}
    	});
    }

    public void paintComponent(Graphics g){
        super.paintComponent(g);        
    }

	/**
	 * Static, so the constructor must have run first; otherwise pauseButton is null and this
	 * throws a NullPointerException.
	 */
	static public void showPauseDisabled() {
		pauseButton.setIcon(pauseDisabledIconScaled);
	}
	
	@Override
	public void onUpdate() {
		// Both copies are always scaled from the originals, so sizes do not drift over repeated
		// updates; a 16-pixel icon at zoom 1.5 becomes 24 pixels, truncated toward zero.
		Image img = pauseDisabledIcon.getImage() ;  
		Image newImg2 = img.getScaledInstance(
				(int)(AppState.zoom*pauseDisabledIcon.getIconWidth()), 
				(int)(AppState.zoom*pauseDisabledIcon.getIconHeight()),
				Image.SCALE_FAST) ;  
		
		pauseDisabledIconScaled = new ImageIcon(newImg2);
		
		img = pauseIcon.getImage() ;  
		newImg2 = img.getScaledInstance(
				(int)(AppState.zoom*pauseIcon.getIconWidth()), 
				(int)(AppState.zoom*pauseIcon.getIconHeight()),
				Image.SCALE_FAST) ;  
		
		pauseIconScaled = new ImageIcon(newImg2);	
		
		// The active icon shows only while the player is paused.
		if(MusicPlayer.player_ != null && MusicPlayer.player_.isPaused())
			pauseButton.setIcon(pauseIconScaled);
		else
			pauseButton.setIcon(pauseDisabledIconScaled);		
	}	

	public void mouseClicked(MouseEvent e) {
		switch(e.getModifiers()) {
		}
	}    
	
}
