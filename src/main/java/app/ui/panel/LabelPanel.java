/*
 * Displays one Swing label inside a base panel and restyles it on every paint from the public
 * text, font, foreground and bold fields, so callers change those fields and repaint to update it.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jniz.state.AppState;

public class LabelPanel extends BasePanel
{
  public String text = "";
  public Font font;
  public Color foreground;
  public JLabel label;
  public boolean center;
  public boolean bold;
  
  public LabelPanel(Dimension size, Color color, Color foregroundColor, 
      String name, boolean center, boolean bold) {
    super(size, color, name);
    setPreferredSize(size);
    foreground = foregroundColor;
    this.center = center;
    if (this.center) {
      this.label = new JLabel("", SwingConstants.CENTER);
    } else {
      this.label = new JLabel("");
    }
    add(this.label);
    font = this.label.getFont();
    this.bold = bold;
  }
  
  @Override
  public void paintComponent(Graphics g) {
    // Scaling is applied to a copy of the graphics, which is disposed at the end, so the zoom
    // never leaks into the caller's context.
    Graphics2D g2D = (Graphics2D)g.create();
    g2D.scale(AppState.zoom, AppState.zoom);
    super.paintComponent(g2D);
    if (text == null) {
      text = "";
    }
    Font modifiedFont = font;
    if (bold) {
      modifiedFont = new Font(font.getFontName(), Font.BOLD, font.getSize());
    }
    // The cast truncates: size 13 at zoom 1.25 gives 16, and size 12 at zoom 1.5 gives 18.
    int scaledFontSize = (int)(modifiedFont.getSize() * AppState.zoom);
    label.setFont(new Font(modifiedFont.getName(), Font.PLAIN, scaledFontSize));
    label.setForeground(foreground);
    label.setText(text);
    g2D.dispose();
  }
  
  @Override
  public void reset() {}
}
