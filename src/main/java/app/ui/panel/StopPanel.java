package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import app.midi.MusicPlayer;
import jniz.state.AppState;

/**
 * 
 * Panel on which the stop button is.
 *
 */
@SuppressWarnings("serial")
public class StopPanel extends BasePanel{
	
	/**
	 * Stop button
	 */
	private static JButton stopButton;
	/**
	 * Button icon
	 */
	ImageIcon icon = new ImageIcon("ressources/Stop1Disabled.png");
	
	/**
	 * Constructor
	 * @param pDimension Panel dimension
	 * @param pColor Panel background color
	 * @param pName Panel name
	 */
	public StopPanel(Dimension pDimension, Color pColor, String pName) {
		
		super(pDimension, pColor, pName);

		// ImageIcon reports a width of -1 when the local file could not be loaded, so the icon is
		// then fetched from the remote copy instead.
		if (icon.getIconWidth()==-1){
			try {
			URL buttonUrl = new URL("http://www.score-editor.example/jws/ressources/Stop1Disabled.png");
			icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
					e2.printStackTrace();
			}
		}
		
		// The button is static, so each new StopPanel replaces the one that the static field
		// refers to.
		stopButton = new JButton(icon);
		stopButton.setToolTipText("Stop");
		// These three settings make the button transparent so the panel background shows around
		// the icon.
		stopButton.setOpaque(false);
		stopButton.setContentAreaFilled(false);
		stopButton.setBorderPainted(false);
		stopButton.setFocusable(false);
		add(stopButton);
		
		stopButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// The player is stopped only while it is playing or paused. The playback is
				// checked only when a player exists.
				if (MusicPlayer.player_!=null){
					if (MusicPlayer.player_.isPlaying() || MusicPlayer.player_.isPaused()){
							MusicPlayer.player_.stop();
					}
					if (PlayButtonPanel.playback != null && PlayButtonPanel.playback.isRunning()) {
						PlayButtonPanel.playback.stop();
					}
				}
			}
		});
	}

	/**
	 * Draws the panel (background only)
	 */
	@Override
	public void paintComponent(Graphics g){

		super.paintComponent(g);
	}
	
	/**
	 * Paints the button icon
	 */
	@Override
	public void refresh(){
		// The icon is always scaled from the unscaled original, so repeated zoom changes do not
		// compound. For example, zoom 1.5 on a 20-pixel icon gives 30 pixels, and the cast
		// truncates fractions.
		Image stopImage = icon.getImage(); // transform it
		Image newimg = stopImage.getScaledInstance(
				(int)(AppState.zoom * icon.getIconWidth()), 
				(int)(AppState.zoom * icon.getIconHeight()),Image.SCALE_FAST); // scale it the fast way 
		ImageIcon newIcon = new ImageIcon(newimg); // transform it back
		stopButton.setIcon(newIcon);
	}

	/**
	 * Handles mouse events
	 */
	@Override
	public void mouseClicked(MouseEvent e1) {
		
		switch (e1.getModifiers())
		{
			// Left button click
			case InputEvent.BUTTON1_MASK : {
				break;
			}
			// Middle button click
			case InputEvent.BUTTON2_MASK : {
				break;
			}
			// Right button click
			case InputEvent.BUTTON3_MASK : {
				break;
			}
		}
	}
}
