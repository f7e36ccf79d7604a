/*
 * Provides a popup for classifying the note in one staff cell as a harmonic tone or one of seven
 * non-chord tone kinds. selectItem loads the cell's current classification from ChordList, checks
 * the matching radio button and moves the popup beside the cell; the radio buttons only stage a
 * choice in selectedTone. OK writes that choice back through ChordList.setNonHarmonic and recolors
 * the cell, while Cancel just hides the annotation layer. Cells are located by their position in
 * PanelsController.itemPanels, which is ordered tick by tick with voices.size() cells per tick.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import jniz.gui.frames.MainFrame;
import app.core.Flags;
import harmony.chord.ChordList;
import jniz.nonchord.NonChordTone;
import jniz.e.e.nonharmonic.NonHarmonicTones;
import jniz.lang.Language;
import jniz.state.AppState;

public class NonHarmonicTonesPanel extends BasePanel implements ActionListener
{
  JRadioButton appoggiaturaButton;
  JRadioButton suspensionButton;
  JRadioButton passingButton;
  JRadioButton auxiliaryButton;
  JRadioButton anticipationButton;
  JRadioButton echappeeButton;
  JRadioButton cambiataButton;
  JRadioButton harmonicButton;
  /**
   * Cell being edited, set by selectItem and read by the OK branch.
   */
  StaffPanel selectedPanel;
  /**
   * Staged choice, written to ChordList only on OK; null stands for a harmonic tone.
   */
  NonChordTone selectedTone;
  
  public NonHarmonicTonesPanel(Dimension d, Color color, String name) {
    super(d, color, name);
    setBackground(color);
    setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.black));
    setOpaque(true);
    buildDialog();
    // Requires PanelsController.itemPanels to be filled before construction, because the first
    // cell is preselected here; the popup then starts hidden.
    selectItem((StaffPanel)PanelsController.itemPanels.get(0));
    setVisible(false);
  }
  
  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
  }
  
  public void selectItem(StaffPanel itemPanel)
  {
    selectedPanel = itemPanel;
    harmonicButton.setEnabled(true);
    
    // List position maps to score coordinates by adding the current scroll state: with 4 voices,
    // list index 9, currentIndex 10 and currentColumn 0 give tick 12 and voice 1.
    int tickIdx = PanelsController.itemPanels.indexOf(itemPanel) / AppState.voices.size() + AppState.currentIndex;
    int voiceIdx = PanelsController.itemPanels.indexOf(itemPanel) % AppState.voices.size() + AppState.currentColumn;
    selectedTone = ChordList.getNonHarmonic(tickIdx, voiceIdx, PanelsController.itemPanels.indexOf(itemPanel));
    
    // Flags are tested in this order and only the first true one selects a button; buttons are
    // only ever enabled here, never disabled.
    if (selectedTone != null) {
      if (selectedTone.appoggiature) {
        appoggiaturaButton.setSelected(true);
        appoggiaturaButton.setEnabled(true);
      }
      else if (selectedTone.passing) {
        passingButton.setSelected(true);
        passingButton.setEnabled(true);
      }
      else if (selectedTone.broderie) {
        auxiliaryButton.setSelected(true);
        auxiliaryButton.setEnabled(true);
      }
      else if (selectedTone.suspension) {
        suspensionButton.setSelected(true);
        suspensionButton.setEnabled(true);
      }
      else if (selectedTone.anticipation) {
        anticipationButton.setSelected(true);
        anticipationButton.setEnabled(true);
      }
      else if (selectedTone.echappee) {
        echappeeButton.setSelected(true);
        echappeeButton.setEnabled(true);
      }
      else if (selectedTone.cambiata) {
        cambiataButton.setSelected(true);
        cambiataButton.setEnabled(true);
      }
    } else {
      // With no stored tone the harmonic button is chosen, and the ButtonGroup deselects any
      // other.
      harmonicButton.setSelected(true);
    }
    // The popup spans four maximum widths and one voice height, placed by the offset helpers
    // below.
    setBounds(computeXOffset(itemPanel), computeYOffset(itemPanel), 
    		AppState.maxWidth * 4, AppState.voiceHeight);
  }
  
  /**
   * Outside grid mode the x is measured from the left edge of the panel area: (cell column + 1) *
   * columnWidth plus the combined width of the five left columns, then zoomed.
   */
  public int computeXOffset(StaffPanel itemPanel)
  {
    if (Flags.enabled)
    {
      return IntervalGridPanel.getItemX(itemPanel);
    }
    
    int xAxis = (PanelsController.itemPanels.indexOf(itemPanel) / AppState.voices.size() + 1) * AppState.columnWidth;
    xAxis += AppState.leftMargin + AppState.gap + AppState.noteWidth + AppState.rightOffset + AppState.clefWidth;
    // Cells in the right half of the visible columns move 11 column widths left; e.g. with
    // columnCount 16, column 8 and later are shifted.
    if (PanelsController.itemPanels.indexOf(itemPanel) / AppState.voices.size() >= AppState.columnCount / 2) {
      xAxis -= 11 * AppState.columnWidth;
    }
    // Zoom is applied last so every term above stays in unzoomed units.
    xAxis = (int)(xAxis * AppState.zoom);
    return xAxis;
  }
  
  public int computeYOffset(StaffPanel itemPanel)
  {
    if (Flags.enabled)
    {
      // In grid mode, the interval grid gives the position, and the zoomed padding for every voice is
      // added below it.
      return IntervalGridPanel.getItemY(itemPanel) + (int)(AppState.voices.size() * AppState.padding * AppState.zoom);
    }
    
    // The voice row gives the y below the two header rows, e.g. list index 9 with 4 voices is row
    // 1, so y = voiceHeight + staffTopOffset + bottomOffset before zoom, matching the header
    // heights of the left-hand grid.
    int yAxis = PanelsController.itemPanels.indexOf(itemPanel) % AppState.voices.size() * AppState.voiceHeight;
    yAxis += AppState.staffTopOffset + AppState.bottomOffset;
    yAxis = (int)(yAxis * AppState.zoom);
    return yAxis;
  }
  
  /**
   * Stacks four rows vertically: a blank spacer, a titled 2 by 4 grid of the eight radio buttons,
   * a 1 by 6 row with OK and Cancel centered between empty labels, and a second spacer.
   */
  public void buildDialog()
  {
    JPanel panel = new JPanel();
    add(panel);
    panel.setBackground(Color.WHITE);
    panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
    
    JPanel blankPanel = new JPanel();
    blankPanel.setBackground(Color.WHITE);
    panel.add(blankPanel);

    JPanel buttonsPanel = new JPanel();
    buttonsPanel.setBorder(BorderFactory.createTitledBorder(null, 
    		Language.messages.getString("rule_nonharmonictones_confirm_choice"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
    buttonsPanel.setLayout(new GridLayout(2, 4));
    buttonsPanel.setBackground(Color.WHITE);
    panel.add(buttonsPanel);

    JPanel dialogPanel = new JPanel();
    dialogPanel.setBackground(Color.WHITE);
    panel.add(dialogPanel);
    dialogPanel.setLayout(new GridLayout(1, 6));
    dialogPanel.setBorder(BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white));

    JPanel blankPanel2 = new JPanel();
    blankPanel2.setBackground(Color.WHITE);
    panel.add(blankPanel2);

    // Every button and radio sends its action command to this panel; actionPerformed dispatches on
    // these strings, so a command must match a branch there.
    this.harmonicButton = new JRadioButton(Language.messages.getString("rule_nonharmonictones_harmonic_tone"));
    this.harmonicButton.setMnemonic(72);
    this.harmonicButton.setActionCommand("harm");
    this.harmonicButton.addActionListener(this);
    this.harmonicButton.setBackground(Color.WHITE);
    buttonsPanel.add(this.harmonicButton);

    this.appoggiaturaButton = new JRadioButton(Language.messages.getString("rule_nonharmonictones_appoggiature"));
    this.appoggiaturaButton.setMnemonic(65);
    this.appoggiaturaButton.setActionCommand("app");
    this.appoggiaturaButton.addActionListener(this);
    this.appoggiaturaButton.setBackground(Color.WHITE);
    this.appoggiaturaButton.setToolTipText(Language.messages.getString("rule_nonharmonictones_confirm_choice"));
    buttonsPanel.add(this.appoggiaturaButton);

    this.passingButton = new JRadioButton(Language.messages.getString("rule_nonharmonictones_passingtones"));
    this.passingButton.setMnemonic(80);
    this.passingButton.setActionCommand("pass");
    this.passingButton.addActionListener(this);
    this.passingButton.setBackground(Color.WHITE);
    this.passingButton.setToolTipText(Language.messages.getString("rule_nonharmonictones_confirm_choice"));
    buttonsPanel.add(this.passingButton);

    this.auxiliaryButton = new JRadioButton(Language.messages.getString("rule_nonharmonictones_auxiliary"));
    this.auxiliaryButton.setMnemonic(65);
    this.auxiliaryButton.setActionCommand("aux");
    this.auxiliaryButton.addActionListener(this);
    this.auxiliaryButton.setBackground(Color.WHITE);
    this.auxiliaryButton.setToolTipText(Language.messages.getString("rule_nonharmonictones_confirm_choice"));
    buttonsPanel.add(this.auxiliaryButton);

    this.suspensionButton = new JRadioButton(Language.messages.getString("rule_nonharmonictones_suspensiontones"));
    this.suspensionButton.setMnemonic(83);
    this.suspensionButton.setActionCommand("susp");
    this.suspensionButton.addActionListener(this);
    this.suspensionButton.setBackground(Color.WHITE);
    this.suspensionButton.setToolTipText(Language.messages.getString("rule_nonharmonictones_confirm_choice"));
    buttonsPanel.add(this.suspensionButton);

    this.anticipationButton = new JRadioButton(Language.messages.getString("rule_nonharmonictones_anticipation"));
    this.anticipationButton.setMnemonic(65);
    this.anticipationButton.setActionCommand("ant");
    this.anticipationButton.addActionListener(this);
    this.anticipationButton.setBackground(Color.WHITE);
    this.anticipationButton.setToolTipText(Language.messages.getString("rule_nonharmonictones_confirm_choice"));
    buttonsPanel.add(this.anticipationButton);

    this.echappeeButton = new JRadioButton(Language.messages.getString("rule_nonharmonictones_echappee"));
    this.echappeeButton.setMnemonic(69);
    this.echappeeButton.setActionCommand("ech");
    this.echappeeButton.addActionListener(this);
    this.echappeeButton.setBackground(Color.WHITE);
    this.echappeeButton.setToolTipText(Language.messages.getString("rule_nonharmonictones_confirm_choice"));
    buttonsPanel.add(this.echappeeButton);

    this.cambiataButton = new JRadioButton(Language.messages.getString("rule_nonharmonictones_cambiata"));
    this.cambiataButton.setMnemonic(67);
    this.cambiataButton.setActionCommand("cam");
    this.cambiataButton.addActionListener(this);
    this.cambiataButton.setBackground(Color.WHITE);
    this.cambiataButton.setToolTipText(Language.messages.getString("rule_nonharmonictones_confirm_choice"));
    buttonsPanel.add(this.cambiataButton);
    
    // Grouping makes the eight choices mutually exclusive, so setSelected in selectItem clears the
    // previous one.
    ButtonGroup group = new ButtonGroup();
    group.add(this.appoggiaturaButton);
    group.add(this.suspensionButton);
    group.add(this.passingButton);
    group.add(this.auxiliaryButton);
    group.add(this.anticipationButton);
    group.add(this.echappeeButton);
    group.add(this.cambiataButton);
    group.add(this.harmonicButton);

    JLabel spacer1 = new JLabel("");
    dialogPanel.add(spacer1);
    JLabel spacer2 = new JLabel("");
    dialogPanel.add(spacer2);

    JButton ok = new JButton(Language.messages.getString("ok"));
    dialogPanel.add(ok);

    JButton cancel = new JButton(Language.messages.getString("cancel"));
    dialogPanel.add(cancel);

    JLabel spacer3 = new JLabel("");
    dialogPanel.add(spacer3);
    JLabel spacer4 = new JLabel("");
    dialogPanel.add(spacer4);

    ok.addActionListener(this);
    ok.setActionCommand("ok");
    cancel.addActionListener(this);
    cancel.setActionCommand("cancel");
  }
  
  @Override
  public void reset() {}
  
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Radio commands only change selectedTone; nothing reaches ChordList until OK, and Cancel
    // leaves the staged tone to be overwritten by the next selectItem.
    String command = e.getActionCommand();
    if ("ok".equals(command))
    {
      // OK and Cancel both hide the annotation layer; OK additionally commits when a cell is
      // selected.
      MainFrame.annotationLayer.setVisible(false);
      
      if (this.selectedPanel != null)
      {
    	int index = PanelsController.itemPanels.indexOf(this.selectedPanel);
    	// Recomputes tick and voice with the same formula as selectItem, using the scroll state at
    	// the moment OK is pressed.
    	int tickIdx = index / AppState.voices.size() + AppState.currentIndex;
    	int voiceIdx = index % AppState.voices.size() + AppState.currentColumn;
    	ChordList.setNonHarmonic(tickIdx, voiceIdx, this.selectedTone);
        
        // A harmonic choice resets the highlight to black but leaves the cell's previous
        // selectedNote in place.
        if (selectedTone == null) {
          this.selectedPanel.highlightColor = AppState.colorBlack;
        } else {
          this.selectedPanel.selectedNote = this.selectedTone;
          this.selectedPanel.highlightColor = this.selectedTone.color;
        }
        // Repaints only the edited cell so the new highlight color shows.
        this.selectedPanel.repaint();
      }
    }
    else if ("app".equals(command)) {
      // Each radio command maps to one shared tone instance from NonHarmonicTones; the aux command
      // uses the broderie tone, matching the broderie flag checked in selectItem.
      this.selectedTone = NonHarmonicTones.appoggiaturaTone;
    } else if ("pass".equals(command)) {
      this.selectedTone = NonHarmonicTones.passingTone;
    } else if ("aux".equals(command)) {
      this.selectedTone = NonHarmonicTones.broderieTone;
    } else if ("susp".equals(command)) {
      this.selectedTone = NonHarmonicTones.suspensionTone;
    } else if ("ant".equals(command)) {
      this.selectedTone = NonHarmonicTones.anticipationTone;
    } else if ("ech".equals(command)) {
      this.selectedTone = NonHarmonicTones.echappeeTone;
    } else if ("cam".equals(command)) {
      this.selectedTone = NonHarmonicTones.cambiataTone;
    } else if ("harm".equals(command)) {
      this.selectedTone = null;
    } else if ("cancel".equals(command)) {
      MainFrame.annotationLayer.setVisible(false);
    }
  }
}
