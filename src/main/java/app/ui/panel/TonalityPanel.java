package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import app.score.menu.popup.PopupMenuFactory;
import app.score.menu.popup.TonalityMenu;
import app.music.key.Scale;
import jniz.lang.Language;
import jniz.state.AppState;
import jniz.tonality.TonalityCollection;

/**
 * 
 * Panel showing the key signature for each measure.
 * 
 *
 */
@SuppressWarnings("serial")
public class TonalityPanel extends BasePanel{

	/**
	 * Constructor
	 * @param pDimension Panel dimension
	 * @param pColor Panel background color
	 * @param pName Panel name
	 */
	public TonalityPanel(Dimension pDimension, Color pColor, String pName) {
		
		super(pDimension, pColor, pName);

		setToolTipText(Language.messages.getString("tonalitypanel_tooltip"));
	}

	/**
	 * Draws the panel
	 */
	@Override
	public void paintComponent(Graphics g){
		
		super.paintComponent(g);
		
		// panelIndex is the on-screen column, and currentIndex shifts it to the absolute tonality.
		// For example, offset 3 and column 2 give tonality 5, which is compared with tonality 4.
		int panelIndex = PanelsController.tonPanels.indexOf(this);
		int tonalityIndex = panelIndex+AppState.currentIndex;
		
		// The very first column always shows the current tonality.
		if (AppState.currentIndex==0 && panelIndex==0){
			drawFirstTonality(g, panelIndex);
		}
		else{
			
			// A label is drawn only where the scale differs from the previous column's. Scales are
			// compared by reference. Other columns get the plain tooltip back.
			if (tonalityIndex < TonalityCollection.tonalities.size() && tonalityIndex-1>=0 && TonalityCollection.tonalities.get(tonalityIndex-1).tonality != TonalityCollection.tonalities.get(tonalityIndex).tonality) 
				drawTonalityLabel(g, panelIndex);
			else
				setToolTipText(Language.messages.getString("tonalitypanel_tooltip"));
		}
	}

	/**
	 * Renders the key signature for a general case panel
	 * @param g Graphics context in which to paint
	 * @param panelIndex Index of the panel in the tonPanels array
	 */
	private void drawTonalityLabel(Graphics g, int panelIndex) {
		
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(AppState.zoom, AppState.zoom);

		// The position is in unzoomed units, roughly centred in the column and above half the top
		// offset.
		g2D.drawString(((Scale)TonalityCollection.tonalities.get(panelIndex+AppState.currentIndex).tonality).shortLabel, AppState.columnWidth/2-2, AppState.staffTopOffset/2-2);
		g2D.dispose();
		setToolTipText(((Scale)TonalityCollection.tonalities.get(panelIndex+AppState.currentIndex).tonality).label + " - " + Language.messages.getString("tonalitypanel_tooltip"));
	}

	/**
	 * Draws the key signature for the absolute first panel
	 * 
	 * @param g Graphics context in which to paint
	 * @param panelIndex Index of the panel in the tonPanels array
	 */
	private void drawFirstTonality(Graphics g, int panelIndex){
		
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(AppState.zoom, AppState.zoom);

		g2D.drawString(((Scale)AppState.currentTonality.tonality).shortLabel, AppState.columnWidth/2-2, AppState.staffTopOffset/2-2);
		g2D.dispose();
		setToolTipText(((Scale)AppState.currentTonality.tonality).label + " - " + Language.messages.getString("tonalitypanel_tooltip"));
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
				// The menu opens only for columns that map to an existing tonality. Columns past
				// the end show a warning instead.
				if (PanelsController.tonPanels.indexOf(this)+AppState.currentIndex<TonalityCollection.tonalities.size()){
					PopupMenuFactory.keyPopup.show(e1.getComponent(), e1.getX(), e1.getY());
					// The popup keeps the click's x and y.
					TonalityMenu.clickX =  e1.getX();
					TonalityMenu.clickY = e1.getY();
					TonalityMenu.activeTonality = this;
					// The menu needs both this panel and the absolute tonality index to apply a
					// choice.
					TonalityMenu.selectedIndex = PanelsController.tonPanels.indexOf(this)+AppState.currentIndex;
				}
				else JOptionPane.showMessageDialog(null,
						Language.messages.getString("tonalitypanel_warning"),
						Language.messages.getString("tonalitypanel_warning_title"),
						JOptionPane.WARNING_MESSAGE );

					
				break;
			}
			// Middle button click
			case InputEvent.BUTTON2_MASK : {
				break;
			}
			// Right button click
			case InputEvent.BUTTON3_MASK : {
				if (PanelsController.tonPanels.indexOf(this)+AppState.currentIndex<TonalityCollection.tonalities.size()){
					PopupMenuFactory.keyPopup.show(e1.getComponent(), e1.getX(), e1.getY());
					TonalityMenu.clickX =  e1.getX();
					TonalityMenu.clickY = e1.getY();
					TonalityMenu.activeTonality = this;
					TonalityMenu.selectedIndex = PanelsController.tonPanels.indexOf(this)+AppState.currentIndex;
				}
				else JOptionPane.showMessageDialog(null,
						Language.messages.getString("tonalitypanel_warning"),
						Language.messages.getString("tonalitypanel_warning_title"),
						JOptionPane.WARNING_MESSAGE );
				break;
			}
		}
	}

	/**
	 * Handles mouse enter events
	 */
	@Override
	public void mouseEntered(MouseEvent me) {

		// The border only changes colour between blue and white, so its width, and hence the
		// layout, stays the same on hover.
		super.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
		repaint();
	}

	/**
	 * Handles mouse exit events
	 */
	@Override
	public void mouseExited(MouseEvent me) {

		super.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.white));
		repaint();
	}

	/**
	 * Refresh the panel
	 */
	@Override
	public void refresh() {
	}
}
