/*
 * Paints a measure:beat label in its column, taking the column's beat offset from TickList; a
 * negative offset leaves the cell blank.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import music.meter.TimeSignature;
import jniz.state.AppState;
import jniz.timer.TickList;

public class MeasurePanel extends BasePanel
{
	public MeasurePanel(final Dimension dimension, final Color color, final String name)
	  {
	    super(dimension, color, name);
	    setBackground(color);
	  }
  
  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    
    int number = TickList.getBeatOffset(this);
    
    if (number >= 0) {
      drawMeasureNumber(g, number);
    }
  }
  
  private void drawMeasureNumber(Graphics g, int number)
  {
		Graphics2D g2D = (Graphics2D)g.create();
		g2D.scale(AppState.zoom, AppState.zoom);
		
	TimeSignature currentTimeSignature = (TimeSignature)AppState.getLastTimeSignature().getDecorator();
    
    // Both parts are printed 1-based: with 4 beats per measure, offset 9 gives measure 2 and beat
    // 1, shown as 3:2, and offset 0 shows 1:1.
    int measure = number / currentTimeSignature.beatCount;
    if (number > 0) {
      number %= currentTimeSignature.beatCount;
    }
    // Coordinates are in unzoomed units because the graphics copy is already scaled.
    g2D.drawString(String.valueOf(String.valueOf(measure + 1)) + ":" + String.valueOf(number + 1), AppState.columnWidth / 2 - 2, AppState.staffTopOffset / 2 + 2);
    g2D.dispose();
  }
  
  @Override
  public void reset() {}
}
