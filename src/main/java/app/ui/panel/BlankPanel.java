/*
 * Fills a grid cell with the base panel's background and nothing else; painting and reset add no
 * behavior of their own.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class BlankPanel extends BasePanel
{
  public BlankPanel(final Dimension dimension, final Color color, final String name) {
    super(dimension, color, name);
  }
  
  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
  }
  
  @Override
  public void reset () {}
}
