/*
 * Shows one button that starts playback when a player exists and is neither playing nor paused.
 * Starting builds a new PlaybackTimer from the tempo, waits 100 ms, then calls
 * ItemsController.playScore and switches to the active icon; startPlayback does the same without a
 * click. The timer is kept in the static field playback, which PauseButtonPanel stops and
 * restarts. Icons load from a local file with a URL fallback, and onUpdate rescales them from
 * AppState.zoom and chooses one by whether the player is playing.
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
import jniz.timer.PlaybackTimer;
import jniz.items.ItemsController;
import app.midi.MusicPlayer;

public class PlayButtonPanel extends BasePanel {
	private static JButton playButton;
	static ImageIcon playIcon;
	static ImageIcon playDisabledIcon;
	static ImageIcon playIconScaled;
	static ImageIcon playDisabledIconScaled;
	
	/**
	 * Replaced with a new timer each time playback starts.
	 */
	public static PlaybackTimer playback;
	
    public PlayButtonPanel(Dimension panelSize, Color color, String name) {
    	super(panelSize, color, name);
    	
    	playIcon = new ImageIcon("ressources/Play_Normal_Icon_24.png");
    	playIconScaled = new ImageIcon("ressources/Play_Normal_Icon_24.png");

    	// A width of -1 means the local image did not load, so the remote copy is tried.
    	if (playIcon.getIconWidth() == -1) {
	    	try {
	    		URL imageURL = new URL("http://www.scoreapp.example/jws/ressources/Play_Normal_Icon_24.png");
	    		playIcon = new ImageIcon(imageURL);
	    		playIconScaled = new ImageIcon(imageURL);
	    	} catch (MalformedURLException e) {
	    		e.printStackTrace();
	    	}
    	}
    	
    	playDisabledIcon = new ImageIcon("ressources/Play1Disabled.png");
    	playDisabledIconScaled = new ImageIcon("ressources/Play1Disabled.png");
    	
    	if (playDisabledIcon.getIconWidth() == -1) {
    		try {
    			URL imageURL = new URL("http://www.scoreapp.example/jws/ressources/Play1Disabled.png");
    			playDisabledIcon = new ImageIcon(imageURL);
    			playDisabledIconScaled = new ImageIcon(imageURL);
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		}
    	}
    	// Starts with the unscaled disabled icon until the first onUpdate rescales it.
    	playButton = new JButton(playDisabledIcon);
    	playButton.setToolTipText("Play");
    	playButton.setOpaque(false);
    	playButton.setContentAreaFilled(false);
    	playButton.setBorderPainted(false);
    	playButton.setFocusable(false);
    	playButton.setFocusPainted(false);
    	
    	this.add(playButton);
    	
    	playButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// A paused player is not started again here; it resumes only through the pause
    			// button.
    			if(MusicPlayer.player_ != null && !MusicPlayer.player_.isPlaying() && !MusicPlayer.player_.isPaused()) {
    			    // Beat length is 60 divided by the tempo in seconds, times 1000 and truncated:
    			    // tempo 120 gives 0.5 and then 500; tempo 90 gives about 0.667 and then 666.
    			    float nFrequency = 60.0F/TempoPanel.getTempo();
    			    int timerSeconds = (int) (nFrequency*1000);

					playback = null;
    			    playback = new PlaybackTimer(timerSeconds);
    	    		try {
    	    			// Blocks the calling thread for 100 ms between making the timer and
    	    			// starting the score; an interrupt is only printed and playback still
    	    			// starts.
    	    			Thread.sleep(100);
    	    		} catch (InterruptedException e2) {
    	    			e2.printStackTrace();
    	    		}
    	    		ItemsController.playScore();
    				playButton.setIcon(playIconScaled);
    			}
    		}
    	});
    }
    
    /**
     * The same steps as the click handler, for callers without the button; it needs the
     * constructor to have run so that playButton is set.
     */
    static public void startPlayback() {
		if(MusicPlayer.player_ != null && MusicPlayer.player_.isPlaying() == false && MusicPlayer.player_.isPaused() == false) {
		    float nFrequency = 60.0F/TempoPanel.getTempo();
		    int timerSeconds = (int) (nFrequency*1000);

			playback = null;
		    playback = new PlaybackTimer(timerSeconds);
    		try {
    			Thread.sleep(100);
    		} catch (InterruptedException e2) {
    			e2.printStackTrace();
    		}
    		ItemsController.playScore();
			playButton.setIcon(playIconScaled);
		}    	
    }
    
    public void paintComponent(Graphics g){
        super.paintComponent(g);        
    }
	
	/**
	 * Both show methods only swap the icon and leave the player untouched.
	 */
	static public void showPlayDisabled() {
		playButton.setIcon(playDisabledIconScaled);
	}
	
	static public void showPlayEnabled() {
		playButton.setIcon(playIconScaled);
	}

	@Override
	public void onUpdate() {
		// Scaled from the originals each time; a 24-pixel icon at zoom 0.5 becomes 12 pixels.
		Image img = playDisabledIcon.getImage() ;  
		Image newImg2 = img.getScaledInstance(
				(int)(AppState.zoom*playDisabledIcon.getIconWidth()), 
				(int)(AppState.zoom*playDisabledIcon.getIconHeight()),
				Image.SCALE_FAST) ;  
		
		playDisabledIconScaled = new ImageIcon(newImg2);
		
		img = playIcon.getImage() ;  
		newImg2 = img.getScaledInstance(
				(int)(AppState.zoom*playIcon.getIconWidth()), 
				(int)(AppState.zoom*playIcon.getIconHeight()),
				Image.SCALE_FAST) ;  
		
		playIconScaled = new ImageIcon(newImg2);	
		
		// The active icon shows only while the player is playing, so a paused player shows the
		// disabled one.
		if(MusicPlayer.player_ != null && MusicPlayer.player_.isPlaying())
			playButton.setIcon(playIconScaled);
		else
			playButton.setIcon(playDisabledIconScaled);		
	}	

	public void mouseClicked(MouseEvent e) {
		switch(e.getModifiers()) {
		}
	}    
	
}
