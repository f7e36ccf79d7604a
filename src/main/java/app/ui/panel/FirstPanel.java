/*
 * Builds a two-button navigation strip that moves the shared AppState.currentIndex: one button
 * jumps back to 0, the other steps back one page of AppState.columnCount columns, and both then
 * call ItemsController.refreshView to redraw. Each icon is loaded from a local file first and from
 * a remote copy if that fails. rescaleIcons later rebuilds both button icons from those unscaled
 * originals at the current zoom.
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

import jniz.lang.Language;
import jniz.state.AppState;
import jniz.items.ItemsController;

/**
 * Panel containing the navigation buttons to go to the start and to the previous page.
 */
public class FirstPanel extends BasePanel {
	
	/**
	 * These fields are static, so building a second FirstPanel replaces the buttons and icons that
	 * rescaleIcons works on for every instance.
	 */
	private static JButton firstButton;
	private static ImageIcon firstIcon;
	
	private static JButton prevButton;
	private static ImageIcon prevIcon;
	
	public FirstPanel(Dimension d, Color color, String name) {
		super(d, color, name);
		
		setLayout(new GridLayout(1,2));
		
		firstIcon = new ImageIcon("ressources/first.png");
		// ImageIcon reports a width of -1 when the image could not be loaded, so only a missing
		// local file leads to the remote fallback. If the URL is malformed, the failed local icon
		// is kept.
		if (firstIcon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.score-viewer.example/jws/ressources/first.png");
				firstIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		
		firstButton = new JButton(firstIcon);
		firstButton.setToolTipText(Language.messages.getString("firstpanel_startsong_tooltip"));
		firstButton.setOpaque(false);
		firstButton.setContentAreaFilled(false);
		firstButton.setBorderPainted(false);
		// the keys stay with the score after a click
		firstButton.setFocusable(false);
		add(firstButton);
		
		firstButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				AppState.currentIndex = 0;
				
				ItemsController.refreshView();
			}});
		
		prevIcon = new ImageIcon("ressources/tab_first.png");
		if (prevIcon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.score-viewer.example/jws/ressources/tab_first.png");
				prevIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		
		prevButton = new JButton(prevIcon);
		prevButton.setToolTipText(Language.messages.getString("firstpanel_prevpage_tooltip"));
		prevButton.setOpaque(false);
		prevButton.setContentAreaFilled(false);
		prevButton.setBorderPainted(false);
		// the keys stay with the score after a click
		prevButton.setFocusable(false);
		add(prevButton);
		
		prevButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The index only moves back when a whole page fits. For example, with currentIndex
				// 3 and columnCount 4 the check gives -1, so nothing changes and no refresh
				// happens.
				if (AppState.currentIndex - AppState.columnCount >= 0) {
					AppState.currentIndex = AppState.currentIndex - AppState.columnCount;
				
					ItemsController.refreshView();
				}
			}});
	}
	
	@Override
	public void paintComponent(Graphics g1) {
		super.paintComponent(g1);
	}
	
	@Override
	public void rescaleIcons() {
		// Scaling always starts from the original icons, so repeated zoom changes do not compound.
		// For example, a 32-pixel icon at zoom 1.5 becomes 48 pixels, and the int cast truncates
		// fractions.
		Image scaledImage = firstIcon.getImage().getScaledInstance((int)(AppState.zoom * firstIcon.getIconWidth()), (int)(AppState.zoom * firstIcon.getIconHeight()), Image.SCALE_FAST);
		ImageIcon icon = new ImageIcon(scaledImage);
		firstButton.setIcon(icon);
		
		scaledImage = prevIcon.getImage().getScaledInstance((int)(AppState.zoom * prevIcon.getIconWidth()), (int)(AppState.zoom * prevIcon.getIconHeight()), Image.SCALE_FAST);
		icon = new ImageIcon(scaledImage);
		prevButton.setIcon(icon);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		switch (e.getModifiers()) {
			default:
				break;
		}
	}
}
