/*
 * Builds one column of panels: tempo on top, then undo/redo, one ItemCell per voice, and a blank
 * panel at the bottom. Their heights are staffTopOffset, bottomOffset, voiceHeight for each voice
 * and lineSpacing, all leftMargin wide, which adds up to the preferred size given to super. The
 * number of voice rows is fixed when the panel is built.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import jniz.state.AppState;

public class RightPanelController extends BasePanel {
	
	protected GridBagLayout layout;
	protected GridBagConstraints constraints;
	protected BasePanel currentPanel;
		
	public RightPanelController(Color color){
		// For example, with 3 voices the height is staffTopOffset + bottomOffset + 3 * voiceHeight
		// + lineSpacing.
		super(new Dimension(
				AppState.leftMargin,  
				AppState.staffTopOffset+AppState.bottomOffset+AppState.voiceHeight*AppState.voices.size()+AppState.lineSpacing), 
				color, "RightPanelsController");

		this.setBackground(color);
		this.layout = new GridBagLayout();
		this.setLayout(layout);
		this.constraints = new GridBagConstraints();	
		this.resetConstraints();
	}	
    
	public void resetConstraints() {
		// addPanels then moves every child to column 1; since nothing uses column 0, that column
		// takes no width.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		this.addPanels();
	}
    
    
	public void addPanels() { 
		constraints.gridx = 1;
		constraints.gridy = 0;
		
		BasePanel t = new TempoPanel(new Dimension(AppState.leftMargin, AppState.staffTopOffset), Color.WHITE, "Tempo");
		this.add(t, constraints);
		panels.add(t);
		
	    // gridy rises by one after each child, so the children stack top to bottom in the order
	    // they are added.
	    constraints.gridy++;
	    // currentPanel is reused and, once building is done, refers to the blank panel at the
	    // bottom.
	    currentPanel = new UndoRedoPanel(new Dimension(AppState.leftMargin, AppState.bottomOffset), Color.WHITE, "this.notUsed");
	    this.add(currentPanel, constraints);
	    panels.add(currentPanel);

	    constraints.gridy++;
	    
	    
		for(int i = 0; i< AppState.voices.size(); i++) {			
			// Each cell gets its voice index i, from 0 to the voice count minus 1.
			BasePanel cell = new ItemCell(i, new Dimension(AppState.leftMargin, AppState.voiceHeight), Color.WHITE, "Voice");
			
			this.add(cell, constraints);	
			panels.add(cell);
			constraints.gridy++;			
		}
		currentPanel = new BlankPanel(new Dimension(AppState.leftMargin, AppState.lineSpacing), Color.WHITE, "this.notUsed");
	    this.add(currentPanel, constraints);
	    panels.add(currentPanel);
	}

	@Override
	public void onUpdate()  {
		
	}
		
}
