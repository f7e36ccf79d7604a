/*
 * Builds a one-row grid with an undo button and a redo button. Each button's image comes from a
 * local resources path, and a remote URL is tried when the local image fails to load. Both buttons
 * start disabled and are enabled by comparing Launcher.currentIndex with fixed bounds, and their
 * clicks call StateStore.undo or StateStore.redo. The buttons and icons are static fields, so
 * building a new panel repoints them at that panel's buttons. refresh rescales both icons by
 * AppState.zoom.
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

import jniz.launcher.Launcher;
import jniz.lang.Language;
import jniz.state.AppState;
import jniz.state2.StateStore;

/**
 * 
 *	Panel showing the "undo" and "redo" command buttons.
 */
@SuppressWarnings("serial")
public class UndoRedoPanel extends BasePanel{	
	
	/**
	 * "Undo" button
	 */
	public static JButton undoButton;
	/**
	 * Button icon
	 */
	static ImageIcon undoIcon;
	/**
	 * "Redo" button
	 */
	public static JButton redoButton;
	/**
	 * Button icon
	 */
	static ImageIcon redoIcon;
	
	/**
	 * Constructor
	 * @param pDimension Panel dimension
	 * @param pColor Panel background color
	 * @param pName Panel name
	 */
	public UndoRedoPanel(Dimension pDimension, Color pColor, String pName) {

		super(pDimension, pColor, pName);

		// Gives one row of two equal cells, filled in add order: undo on the left, redo on the
		// right.
		setLayout(new GridLayout(1,2));
		
		undoIcon = new ImageIcon("ressources/Undo.png");
		// ImageIcon reports a width of -1 when its image could not be loaded. A
		// MalformedURLException only prints a stack trace and keeps the unloaded icon.
		if (undoIcon.getIconWidth()==-1){
			try {
				URL buttonUrl = new URL("http://www.score-editor.example/jws/ressources/Undo.png");
				undoIcon = new ImageIcon(buttonUrl);
				} 
			catch (MalformedURLException e2) {
						e2.printStackTrace();
				}
		}

		undoButton = new JButton(undoIcon);
		undoButton.setToolTipText(Language.messages.getString("undoredopanel_undo_tooltip"));
		undoButton.setOpaque(false);
		undoButton.setContentAreaFilled(false);
		undoButton.setBorderPainted(false);
		undoButton.setEnabled(false);
		
		// Undo is enabled only when currentIndex is above 1: an index of 1 leaves it disabled, and
		// 2 enables it.
		if (Launcher.currentIndex>1)
			undoButton.setEnabled(true);
		
		add(undoButton);


		undoButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
					StateStore.undo();
			}
		});
			
			
		
		redoIcon = new ImageIcon("ressources/Redo.png");
		if (redoIcon.getIconWidth()==-1){
			try {
				URL buttonUrl = new URL("http://www.score-editor.example/jws/ressources/Redo.png");
				redoIcon = new ImageIcon(buttonUrl);
				} 
			catch (MalformedURLException e2) {
				e2.printStackTrace();
				}
		}
		
		redoButton = new JButton(redoIcon);
		redoButton.setToolTipText(Language.messages.getString("undoredopanel_redo_tooltip"));
		redoButton.setOpaque(false);
		redoButton.setContentAreaFilled(false);
		redoButton.setBorderPainted(false);
		redoButton.setEnabled(false);
		
		// Redo is enabled only when currentIndex is below savedCount-1: with savedCount 5, indices
		// 0 to 3 enable it and 4 does not.
		if (Launcher.currentIndex<Launcher.savedCount-1)
			redoButton.setEnabled(true);
		
		add(redoButton);


		redoButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {

					StateStore.redo();
			}
		});
	}
	
	/**
	 * Draws the panel
	 */
	@Override
	public void paintComponent(Graphics g){

		super.paintComponent(g);
	}
	
	/**
	 * Updates the button icons
	 */
	@Override
	public void refresh(){
		Image undoImage = undoIcon.getImage(); // transform it
		// Each call scales from the unscaled icon, so zoom does not compound. For example, zoom
		// 1.5 on a 25-pixel-wide icon gives 37 pixels, because the int cast truncates 37.5.
		Image newimg = undoImage.getScaledInstance(
				(int)(AppState.zoom * undoIcon.getIconWidth()), 
				(int)(AppState.zoom * undoIcon.getIconHeight()),Image.SCALE_FAST); // scale it the fast way 
		ImageIcon newIcon = new ImageIcon(newimg); // transform it back
		undoButton.setIcon(newIcon);

		Image redoImage = redoIcon.getImage(); // transform it
		newimg = redoImage.getScaledInstance(
				(int)(AppState.zoom * redoIcon.getIconWidth()), 
				(int)(AppState.zoom * redoIcon.getIconHeight()),Image.SCALE_FAST); // scale it the fast way 
		newIcon = new ImageIcon(newimg); // transform it back
		redoButton.setIcon(newIcon);
	}

	/**
	 * Mouse clicks on the panel itself are ignored
	 */
	@Override
	public void mouseClicked(MouseEvent e1) {
		
	}
}
