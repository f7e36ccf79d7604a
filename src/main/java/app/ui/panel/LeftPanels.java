/*
 * Builds the fixed block to the left of the score as a five-column grid, each column holding two
 * header cells, one cell per voice and a footer cell, all sized from AppState. Every panel is
 * appended to the inherited panels list column by column, so a cell's list position is column *
 * (voices + 3) + row; updateVisibility and setBorders rely on that arithmetic. The static
 * loadingPanel exposes the footer of the first column to other code, and updateVisibility hides
 * the last voice rows of columns 1 to 4 as currentColumn grows.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;

import app.skin.spacing.SpacedGlyphs;
import jniz.state.AppState;

public class LeftPanels extends BasePanel 
{
    /**
     * One constraints object is reused for every add; GridBagLayout copies it on each add, so
     * moving gridx and gridy between adds is what places each panel.
     */
    protected GridBagLayout layout;
    protected GridBagConstraints constraints;
    protected BasePanel lastPanel;
    /**
     * Static, so each new LeftPanels replaces the reference with its own footer panel.
     */
    public static LoadingPanel loadingPanel;
    
    public LeftPanels(final Color color)
    {
      // Width is the sum of the five column widths and height is the sum of the row heights, e.g.
      // with 3 voices: staffTopOffset + bottomOffset + 3 * voiceHeight + lineSpacing.
      super(new Dimension(AppState.leftMargin + AppState.gap + AppState.noteWidth + AppState.rightOffset + AppState.clefWidth, 
    		  AppState.staffTopOffset + AppState.bottomOffset + (AppState.voiceHeight * AppState.voices.size()) + AppState.lineSpacing), color, "LeftPanelsController");
      setBackground(color);
      this.layout = new GridBagLayout();
      setLayout(layout);
      this.constraints = new GridBagConstraints();
      
      buildPanels();
    }
    
    public void buildPanels()
    {
      // Resets the cursor to the top-left cell before the columns are added; the call order below
      // fixes each column's range in the panels list.
      this.constraints.gridx = 0;
      this.constraints.gridy = 0;
      this.constraints.gridheight = 1;
      this.constraints.gridwidth = 1;
      
      addDurationColumn();
      addVoiceColumn();
      addKeyColumn();
      addSignatureColumn();
      addKeySignatureColumn();
    }
    
    /**
     * Column 0: duration header, speaker header, one ItemCell per voice named by its index, then
     * the loading footer, which is also kept in the static field.
     */
    public void addDurationColumn()
    {
      DurationPanel durationPanel = new DurationPanel(new Dimension(AppState.leftMargin, AppState.staffTopOffset), Color.white, "Duration", 
    		  AppState.getLastTimeSignature().durationDecorator, SpacedGlyphs.noAccidentGlyph);
      add(durationPanel, constraints);
      panels.add(durationPanel);
      
      this.constraints.gridy += 1;
      this.lastPanel = new SpeakerPanel(new Dimension(AppState.leftMargin, AppState.bottomOffset), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
      
      this.constraints.gridy += 1;
      for (int i = 0; i < AppState.voices.size(); i++) {
        BasePanel stavePanel = new ItemCell(i, new Dimension(AppState.leftMargin, 
        		AppState.voiceHeight), 
        		Color.white, new StringBuilder().append("Voice").append(String.valueOf(i)).toString());
        add(stavePanel, constraints);
        panels.add(stavePanel);
        this.constraints.gridy += 1;
      }
        
      loadingPanel = new LoadingPanel(new Dimension(AppState.leftMargin, AppState.lineSpacing), Color.white, "this.notUsed");
      add(loadingPanel, constraints);
      panels.add(loadingPanel);
      
      // Leaves gridy one past the footer; the next column resets it to 0, so this has no effect on
      // placement.
      this.constraints.gridy += 1;
    }
    
    /**
     * Column 1 is spacer-only: blank headers, a separator per voice and a blank footer, each as
     * wide as the gap.
     */
    public void addVoiceColumn()
    {
      this.constraints.gridx = 1;
      this.constraints.gridy = 0;
      this.lastPanel = new BlankPanel(new Dimension(AppState.gap, AppState.staffTopOffset), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
      
      this.constraints.gridy += 1;
      this.lastPanel = new BlankPanel(new Dimension(AppState.gap, AppState.bottomOffset), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
      
      this.constraints.gridy += 1;
      for (int i = 0; i < AppState.voices.size(); i++) {
        this.lastPanel = new SeparatorPanel(new Dimension(AppState.gap, AppState.voiceHeight), Color.white, "this.notUsed");
        add(this.lastPanel, constraints);
        panels.add(this.lastPanel);
        this.constraints.gridy += 1;
      }
      
      this.lastPanel = new BlankPanel(new Dimension(AppState.gap, AppState.lineSpacing), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
    }
    
    /**
     * Column 2 carries the play and first-item controls as headers and a KeyPanel per voice built
     * from that voice's clef; updateVisibility later reassigns these KeyPanels' index and clef.
     */
    public void addKeyColumn()
    {
      this.constraints.gridx = 2;
      this.constraints.gridy = 0;
      this.lastPanel = new PlayButtonPanel(new Dimension(AppState.noteWidth, AppState.staffTopOffset), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
      
      this.constraints.gridy += 1;
      this.lastPanel = new FirstPanel(new Dimension(AppState.noteWidth, AppState.bottomOffset), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
      
      this.constraints.gridy += 1;
      for (int i = 0; i < AppState.voices.size(); i++) {
        BasePanel keyPanel = new KeyPanel(i, new Dimension(AppState.noteWidth, AppState.voiceHeight), Color.white, "Key", AppState.voices.get(i).clef);
        add(keyPanel, constraints);
        panels.add(keyPanel);
        this.constraints.gridy += 1;
      }
      
      this.lastPanel = new BlankPanel(new Dimension(AppState.noteWidth, AppState.lineSpacing), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
    }
    
    /**
     * Column 3 holds pause and previous/next headers; every voice row gets a TimeSignaturePanel
     * built from the same last time signature.
     */
    public void addSignatureColumn()
    {
      this.constraints.gridx = 3;
      this.constraints.gridy = 0;
      this.lastPanel = new PauseButtonPanel(new Dimension(AppState.rightOffset, AppState.staffTopOffset), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
      
      this.constraints.gridy += 1;
      this.lastPanel = new PrevNextPanel(new Dimension(AppState.rightOffset, AppState.bottomOffset), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
      
      this.constraints.gridy += 1;
      for (int i = 0; i < AppState.voices.size(); i++) {
        BasePanel signaturePanel = new TimeSignaturePanel(new Dimension(AppState.rightOffset, AppState.voiceHeight), Color.white, "Signature", AppState.getLastTimeSignature());
        add(signaturePanel, constraints);
        panels.add(signaturePanel);
        this.constraints.gridy += 1;
      }
      
      this.lastPanel = new BlankPanel(new Dimension(AppState.rightOffset, AppState.lineSpacing), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
    }
    
    /**
     * Column 4 holds stop and navigation headers and a KeySignaturePanel per voice index.
     */
    public void addKeySignatureColumn()
    {
      this.constraints.gridx = 4;
      this.constraints.gridy = 0;
      this.lastPanel = new StopPanel(new Dimension(AppState.clefWidth, AppState.staffTopOffset), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
      
      this.constraints.gridy += 1;
      this.lastPanel = new NavigationPanel(new Dimension(AppState.clefWidth, AppState.bottomOffset), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
      
      this.constraints.gridy += 1;
      for (int i = 0; i < AppState.voices.size(); i++) {
    	BasePanel keySignaturePanel = new KeySignaturePanel(i, new Dimension(AppState.clefWidth, AppState.voiceHeight), Color.white, "Accident");
        add(keySignaturePanel, constraints);
        panels.add(keySignaturePanel);
        this.constraints.gridy += 1;
      }
      
      this.lastPanel = new BlankPanel(new Dimension(AppState.clefWidth, AppState.lineSpacing), Color.white, "this.notUsed");
      add(this.lastPanel, constraints);
      panels.add(this.lastPanel);
    }
    
    /**
     * For columns 1 to 4 the first voices.size() - currentColumn voice cells stay visible and the
     * last currentColumn are hidden; column 0 is left alone. Expects currentColumn between 0 and
     * voices.size().
     */
    public void updateVisibility()
    {
      // each column holds two header rows, one row per voice and a footer row
      for (int row = 1; row < 5; row++){
    	  
        // Skips the earlier columns plus this column's two headers, e.g. 4 voices and row 2 give 7
        // * 2 + 2 = 16, the first voice cell of the key column.
        int startIdx = (3 + AppState.voices.size()) * row + 2;
          
        for (int i = startIdx; i < startIdx + AppState.voices.size() - AppState.currentColumn; i++)
        {
          // Shifts which voice each visible key cell shows: with 4 voices and currentColumn 1,
          // cells 16, 17 and 18 show voices 1, 2 and 3, and cell 19 is hidden by the second loop.
          if (row == 2) {
            ((KeyPanel)this.panels.get(i)).index = i - startIdx + AppState.currentColumn;
            ((KeyPanel)this.panels.get(i)).clef = AppState.voices.get(i - startIdx + AppState.currentColumn).clef;
          }
          this.panels.get(i).setVisible(true);
        }
        // Now points at the first cell to hide; the footer sits just past this range and is never
        // touched.
        startIdx += AppState.voices.size() - AppState.currentColumn;
        for (int i = startIdx; i < startIdx + AppState.currentColumn; i++)
          this.panels.get(i).setVisible(false);
      }
      
      repaint();
    }
    
    public void setBorders()
    {
    	// Covers the first voices.size() + 3 panels, that is every cell of column 0, giving each a
    	// 2-pixel white left edge.
    	for (int i = 0; i < 2 + AppState.voices.size() + 1; i++) {
    		this.panels.get(i).setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, Color.white));
    	}
    }
    
    @Override
    public void reset() {}
}
