package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jniz.fonts.FontLoader;
import app.notation.duration.DurationGlyph;
import jniz.gui.frames.TempoSliderFrame;
import jniz.lang.Language;
import jniz.state.AppState;

/**
 * 
 * Panel showing the tempo for the current chord duration.
 *
 */
@SuppressWarnings("serial")
public class TempoPanel extends BasePanel implements ChangeListener{

	/**
	 * Current tempo
	 */
	public static int tempo;

	/**
	 * Constructor
	 * @param pDimension Panel dimension
	 * @param pColor Panel background color
	 * @param pName Panel name
	 */
	public TempoPanel(Dimension pDimension, Color pColor, String pName) {
		
		super(pDimension, pColor, pName);
		
		// Every new TempoPanel resets the shared tempo to 100.
		tempo = 100;
		setToolTipText(Language.messages.getString("tempopanel_tooltip"));
	}

	/**
	 * Ignores slider changes
	 */
	@Override
	public void stateChanged(ChangeEvent ce) {
		
	}
	/**
	 * Draws the panel
	 */
	@Override
	public void paintComponent(Graphics g){
		
		super.paintComponent(g);
		
		drawTempo(g);
	}

	/**
	 * Renders the tempo value for the current chord duration
	 * @param g Graphics context in which to paint
	 */
	private void drawTempo(Graphics g) {
		
		// A copy of the context is used so that the zoom scale does not carry over to the caller's
		// graphics.
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(AppState.zoom, AppState.zoom);

		// The default font is saved because the tempo number is drawn in it, not in the title
		// font.
		Font defaultFont = g2D.getFont();
		g2D.setFont(FontLoader.titleFont);
			
		// The last item's glyph text is drawn first. Then ":" plus the tempo is drawn 12 units to
		// its right, for example ":100". Coordinates are in unzoomed units.
		DurationGlyph tempoText = AppState.getLastTimeSignature();
		g2D.drawString(tempoText.durationDecorator.text , 0, AppState.staffTopOffset/2);
		
		g2D.setFont(defaultFont);
		g2D.drawString(":"+String.valueOf(tempo), 12,AppState.staffTopOffset/2+2);
		g2D.dispose();
	}

	/**
	 * Returns the current tempo
	 * @return Current tempo
	 */
	public static int getTempo(){
		
		return tempo;
	}

	/**
	 * Handles mouse events
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
	
		// Modifiers are compared exactly, so a click with a modifier key held down matches no
		// case.
		switch (e.getModifiers())
		{
			// Left button click
			case InputEvent.BUTTON1_MASK : {
				
				// Left and right clicks each open a new slider frame at the fixed screen position
				// (500, 0).
				final Dimension tempoSlider2Size = new Dimension(150, 10);
		
				JFrame tempoSlider2 = new TempoSliderFrame(tempoSlider2Size, Language.messages.getString("tempoframe_title"), FontLoader.courierSmall, Color.BLUE);
				tempoSlider2.setBackground(Color.WHITE);
				tempoSlider2.setLocation(500, 0);
				tempoSlider2.setVisible(true);
				break;
			}
			// Middle button click
			case InputEvent.BUTTON2_MASK : {
				break;
			}
			// Right button click
			case InputEvent.BUTTON3_MASK : {
				
			
				final Dimension tempoSlider2Size = new Dimension(150, 10);
				
				JFrame tempoSlider2 = new TempoSliderFrame(tempoSlider2Size, Language.messages.getString("tempoframe_title"), FontLoader.courierSmall, Color.BLUE);
				tempoSlider2.setBackground(Color.WHITE);
				tempoSlider2.setLocation(500, 0);
				tempoSlider2.setVisible(true);
				break;
			}
		}
	}

	/**
	 * Refresh the panel
	 */
	@Override
	public void refresh() {
	}
}
