/*
 * Holds a label that shows an animated loading icon when showLoading is called and clears it with
 * hideLoading, repainting after each change.
 */
package app.ui.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import jniz.state.AppState;

public class LoadingPanel extends BasePanel
{
   /**
    * Loaded from a path relative to the working directory when the panel is created.
    */
   ImageIcon loadingIcon = new ImageIcon("ressources/loading.gif");
   JLabel iconLabel;
  
  public LoadingPanel(Dimension dimension, Color color, String name)
  {
	  
    super(dimension, color, name);
    
    // A width of -1 means the local image could not be loaded, so the icon is fetched from a
    // network URL instead; a malformed URL only prints a stack trace and leaves the failed icon in
    // place.
    if (loadingIcon.getIconWidth() == -1) {
      try
      {
        URL buttonUrl = new URL("http://www.music-app.example/jws/ressources/loading.gif");
        loadingIcon = new ImageIcon(buttonUrl);
      }
      catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }
    
    iconLabel = new JLabel();
    add(iconLabel, BorderLayout.CENTER);
  }
    
  @Override
  public void paintComponent(Graphics g) {
	  
    super.paintComponent(g);
    scaleGraphics(g);
  }
  
  private void scaleGraphics(Graphics g)
  {
    Graphics2D g2D = (Graphics2D)g.create();
    g2D.scale(AppState.zoom, AppState.zoom);
    g2D.dispose();
  }
  
  public void showLoading()
  {
    iconLabel.setIcon(loadingIcon);
    this.repaint();
  }
  
  public void hideLoading()
  {
    iconLabel.setIcon(null);
    this.repaint();
  }
  
  @Override
  public void mouseClicked(MouseEvent e)
  {
    switch (e.getModifiers()) {
    }
  }
  
  @Override
  public void reset() {}
}
