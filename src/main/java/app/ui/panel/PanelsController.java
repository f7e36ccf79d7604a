package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import jniz.state.AppState;

/**
 * 
 * Main container of all panels making up the application window.
 *
 */
@SuppressWarnings("serial")
public class PanelsController extends BasePanel{

	/**
	 * Array of measure panels
	 */
	public static ArrayList<MeasurePanel> measurePanels;
	/**
	 * Array of tonality panels
	 */
	public static ArrayList<BasePanel> tonPanels;
	/**
	 * Array of item panels
	 */
	public static ArrayList<BasePanel> itemPanels;
	/**
	 * Array of chord text panels
	 */
	public static ArrayList<BasePanel> chordPanels;
	/**
	 * Layout manager
	 */
	protected GridBagLayout layout;
	/**
	 * Grid constraints container
	 */
	protected GridBagConstraints constraints;
	/**
	 * Current panel count
	 */
	public static int panelCount = 0;

	/**
	 * Constructor
	 * @param pColor Background color
	 */
	public PanelsController(Color pColor) {
		
		// The width is one column per measure plus the separator gap; for example, 8 columns of 40
		// plus a gap of 10 gives 330. The height is the top area plus the bottom area plus one row
		// per voice plus the chord line.
		super(new Dimension(AppState.columnCount*AppState.columnWidth+AppState.gap, 
				AppState.staffTopOffset +AppState.bottomOffset + AppState.voiceHeight * AppState.voices.size()+AppState.lineSpacing), 
				pColor, "RightPanelsController");
		// The lists are static, so the static lookups below only see the panels of the most
		// recently built controller.
		measurePanels = new ArrayList<MeasurePanel>();
		tonPanels = new ArrayList<BasePanel>();
		itemPanels = new ArrayList<BasePanel>();
		chordPanels = new ArrayList<BasePanel>();
		
		setBackground(pColor);
		
		layout = new GridBagLayout();
		setLayout(layout);

		constraints = new GridBagConstraints();
		
		// This must run after the layout and constraints exist.
		layoutPanels();
	}

	
	/**
	 * Layout manager constraints settings
	 */
	public void layoutPanels(){

		// Settings for all the sub-panels
		constraints.gridx = 0;
		// Grid rows: 0 is measures, 1 is tonalities, 2 up to voices+1 are items, and chord text
		// comes after them.
		constraints.gridy = 0;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		
		// Creating the measure panels
		addMeasurePanels();

		// Creating the TonalityPanels
		constraints.gridx = 0;
		constraints.gridy = 1;
		addTonPanels();

		// Creating the ItemPanels
		constraints.gridx = 0;
		constraints.gridy = 2;
		addItemPanels();
		
		// Chord panels
		constraints.gridx = 0;
		addChordPanels();
	}

	/**
	 * Adds measure panels to the layout manager with the given constraints
	 */
	public void addMeasurePanels() {
		
		// gridx advances once per panel, so the separator lands in column columnCount. The name
		// suffix equals i only because gridx starts at 0.
		for (int i = 0; i < AppState.columnCount; i++) {

			MeasurePanel measurePanel = new MeasurePanel(new Dimension(AppState.columnWidth, AppState.staffTopOffset), Color.white, "Measure" +String.valueOf(constraints.gridx));
			measurePanels.add(measurePanel);
			add(measurePanel, constraints);
			// The order of additions to panels is relied on by the index computed in
			// updateItemVisibility.
			panels.add(measurePanel);
			
			constraints.gridx++;
			panelCount++;
		}
		
		// Separator panel
		SeparatorPanel separatorPanel = new SeparatorPanel(new Dimension(AppState.gap, AppState.staffTopOffset), Color.white, "this.notUsed");
		add(separatorPanel, constraints);
		panels.add(separatorPanel);
		panelCount++;
	}

	/**
	 * Adds tonality panels to the layout manager with the given constraints
	 */
	public void addTonPanels() {
		
		for (int i = 0; i < AppState.columnCount; i++) {

			TonalityPanel tonPanel = new TonalityPanel(new Dimension(AppState.columnWidth, AppState.bottomOffset), Color.white,"Ton" +String.valueOf(constraints.gridx));
			tonPanels.add(tonPanel);
			add(tonPanel, constraints);
			panels.add(tonPanel);
			constraints.gridx++;
			panelCount++;
		}
		// Separator panel
		SeparatorPanel separatorPanel = new SeparatorPanel(new Dimension(AppState.gap, AppState.bottomOffset), Color.white, "this.notUsed");
		add(separatorPanel, constraints);
		panels.add(separatorPanel);
		panelCount++;
	}

	/**
	 * Adds item panels to the layout manager with the given constraints
	 */
	public void addItemPanels() {
		
		for (int j = 0; j < AppState.columnCount; j++) {
			// Items are added column by column, with all voices from top to bottom. Index = column
			// × voices + row, which itemColumn, itemRow, nextColumnPanel and previousColumnPanel depend on.
			constraints.gridy = 2;
			for (int i = 0; i < AppState.voices.size(); i++) {

				StaffPanel itemPanel = new StaffPanel(new Dimension(AppState.columnWidth, AppState.voiceHeight), Color.white,
						"Item" +String.valueOf(j)+"-"+String.valueOf(i));
				
				itemPanels.add(itemPanel);
				add(itemPanel, constraints);
				panels.add(itemPanel);
				constraints.gridy++;
				panelCount++;
			}
			constraints.gridx++;
		}
		
		// Separator panels
		constraints.gridy = 2;
		
		for (int i = 0; i < AppState.voices.size(); i++) {

			SeparatorPanel separatorPanel = new SeparatorPanel(new Dimension(AppState.gap, AppState.voiceHeight), Color.white, "this.notUsed");
			add(separatorPanel, constraints);
			panels.add(separatorPanel);
			constraints.gridy++;
		}
	}
	
	/**
	 * Adds chord text panels to the layout manager with the given constraints
	 */
	public void addChordPanels() {
		
		for (int i = 0; i < AppState.columnCount; i++) {

			ChordPanel chordPanel = new ChordPanel(new Dimension(AppState.columnWidth, AppState.lineSpacing), Color.white,"Chord" +String.valueOf(constraints.gridx));
			chordPanels.add(chordPanel);
			add(chordPanel, constraints);
			panels.add(chordPanel);
			constraints.gridx++;
		}
		// Separator panel
		SeparatorPanel separatorPanel = new SeparatorPanel(new Dimension(AppState.gap, AppState.lineSpacing), Color.white, "this.notUsed");
		add(separatorPanel, constraints);
		panels.add(separatorPanel);
	}

	/**
	 * Returns the index of a particular measure panel
	 * @param measurePanel Measure panel
	 * @return Index
	 */
	public static int measureIndex(MeasurePanel measurePanel){
		
		return measurePanels.indexOf(measurePanel);
	}
	
	/**
	 * Returns the index of the column containing a particular item panel
	 * @param itemPanel Item panel
	 * @return Index
	 */
	public static int itemColumn(StaffPanel itemPanel){
		
		// For example, with 3 voices, index 7 gives column 2 and row 1. A panel that is not in the
		// list (index -1) gives column 0 and row -1 when there is more than one voice.
		return itemPanels.indexOf(itemPanel)/AppState.voices.size();
	}
	
	/**
	 * Returns the index of the row containing a particular item panel
	 * @param itemPanel Item panel
	 * @return Index
	 */
	public static int itemRow(StaffPanel itemPanel){
		
		return itemPanels.indexOf(itemPanel)%AppState.voices.size();
	}
	
	/**
	 * Returns the item panel (if any) in the same row, one column further
	 * @param panelIndex Index of the given panel in the array
	 * @return Item panel one column further
	 */
	public static StaffPanel nextColumnPanel(int panelIndex){
		
		// Moving one column means moving by the voice count in the list. The method returns null
		// past the last column.
		if (panelIndex+AppState.voices.size()<itemPanels.size())
			return (StaffPanel)itemPanels.get(panelIndex+AppState.voices.size());
		else return null;
	}
	
	/**
	 * Returns the item panel (if any) in the same row, one column back
	 * @param panelIndex Index of the given panel in the array
	 * @return Item panel one column back
	 */
	public static StaffPanel previousColumnPanel(int panelIndex){
		
		// Returns null when the panel is already in the first column.
		if (panelIndex-AppState.voices.size()>=0)
			return (StaffPanel)itemPanels.get(panelIndex-AppState.voices.size());
		else return null;
	}

	/**
	 * Updates the visibility of the separator panels next to the item rows
	 */
	public void updateItemVisibility(){
		
		// This skips the measures and their separator, the tonalities and their separator, and all
		// item panels. For example, 4 columns and 2 voices gives 4+1+4+1+8 = 18, where the item
		// separators start.
		int firstItemPanel = AppState.columnCount+1+AppState.columnCount+1+AppState.columnCount*AppState.voices.size();
		
		// -> set all separator panels of the item rows to visible
		for (int i = 0; i < AppState.voices.size(); i++) 
			panels.get(i+firstItemPanel).setVisible(true);
		
		// -> set the last ones to invisible
	 	for (int i = AppState.voices.size()-AppState.currentColumn; i < AppState.voices.size(); i++) 
			panels.get(i+firstItemPanel).setVisible(false);
	 		
	 	repaint();
	}

	/**
	 * Clears the ChordPanels
	 */
	public static void clearChordPanels(){
		int i, j;
		// The cast holds because addChordPanels only adds ChordPanel instances.
		for (i = 0; i < chordPanels.size(); i++) {
			for (j = 0; j < ((ChordPanel)chordPanels.get(i)).lines.length; j++)
				((ChordPanel)chordPanels.get(i)).lines[j]="";
		}
	}

	/**
	 * Repaints the ChordPanels
	 */
	public static void repaintChords(){
		
		for (int i = 0; i < chordPanels.size(); i++) {
			chordPanels.get(i).repaint();
		}
	}

	/**
	 * Highlights the given measure panel
	 * @param oldIndex Index of the currently selected measure
	 * @param newIndex Index of the measure to be selected (highlighted)
	 */
	public static void highlightMeasure(int oldIndex, int newIndex) {
			
			// The old measure is reset before the new one is highlighted, so when both indices are
			// equal the measure ends up red. Both indices must be within measurePanels.
			measurePanels.get(oldIndex).setForeground(Color.BLACK);
			measurePanels.get(oldIndex).repaint();
			measurePanels.get(newIndex).setForeground(Color.RED);
			measurePanels.get(newIndex).repaint();
	}

	/**
	 * Resets the meausure text highlight to BLACK
	 */
	public static void resetMeasureColors() {
		
		for (int i=0;i<measurePanels.size();i++){
			measurePanels.get(i).setForeground(Color.BLACK);
			measurePanels.get(i).repaint();
		}
	}

	/**
	 * Refresh the panel
	 */
	@Override
	public void refresh() {
	}
	
	/**
	 * Sets all flags to false to mark all panels as not selected
	 */
	public static void clearItemFlags(){
		
		// The cast holds because addItemPanels only adds StaffPanel instances.
		for (BasePanel bp:itemPanels){
			((StaffPanel)bp).selected=false;
		}
	}

	/**
	 * Resets the background of all item panels to white
	 */
	public static void resetItemColors() {
		
		for (int i=0;i<itemPanels.size();i++)
			(itemPanels.get(i)).setBackground(Color.white);
	}

}
