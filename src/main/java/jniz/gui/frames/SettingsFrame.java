/*
 * A settings window that shows and edits options held in static fields: the voice-to-layer matrix
 * AppState.relations, AppState.midiExport, LilypondExporter.isWindows, and the LilyPond and Python
 * paths. One instance is the listener for all its controls and tells them apart by comparing the
 * event source with its fields. Checkbox changes write the static values directly. Edits to either
 * path field also call AppState.saveConfig. The checkbox grid is set from relations by
 * refreshCheckBoxes, which also runs at the end of initLayout.
 */
package jniz.gui.frames;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jniz.lang.Language;
import jniz.lilypond.LilypondExporter;
import jniz.state.AppState;

public class SettingsFrame extends JFrame implements ActionListener, ItemListener, TextListener, ChangeListener {
    /**
     * checkBoxes.get(i).get(j) is the box for voice j in layer i, with the same two indices as
     * AppState.relations[i][j].
     */
    ArrayList<ArrayList<JCheckBox>> checkBoxes;
    JCheckBox midiCheckBox;
    JCheckBox lightCheckBox;
    JCheckBox rightsCheckBox;
    JLabel lilypondLabel;
    JLabel pythonLabel;
    TextField lilypondPathField;
    TextField pythonPathField;

    public SettingsFrame(Dimension d, String titre, Font f, Color color) {
        super(titre);
        initLayout(d, f);
        pack();
    }

    private void initLayout(Dimension d, Font f) {
        JPanel panel = new JPanel();
        add(panel);
        panel.setBackground(Color.WHITE);
        // Only the inner panel gets the requested size; pack() then fits the frame around it.
        panel.setPreferredSize(d);

        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        JPanel booleansForm = new JPanel();
        // Each layer row holds one label and one box per voice. With 3 voices the grid asks for 3
        // rows and 3 columns but receives 12 components. GridLayout keeps the row count and widens
        // to 4 columns, giving 3 rows of 4.
        booleansForm.setLayout(new GridLayout(AppState.voices.size(), AppState.voices.size()));
        panel.add(new JScrollPane(booleansForm));
        JPanel buttonsPanel = new JPanel();
        panel.add(buttonsPanel);
        buttonsPanel.setLayout(new GridLayout(1, 2));
        JPanel panel2 = new JPanel();
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.LINE_AXIS));
        panel2.setBackground(Color.WHITE);
        panel.add(panel2);
        JPanel panel3 = new JPanel();
        panel3.setLayout(new BoxLayout(panel3, BoxLayout.LINE_AXIS));
        panel3.setBackground(Color.WHITE);
        panel.add(panel3);

        checkBoxes = new ArrayList<>();

        for (int i = 0; i < AppState.voices.size(); i++) {
            ArrayList<JCheckBox> layer_i = new ArrayList<>();
            checkBoxes.add(layer_i);

            JLabel layer_i_label = new JLabel(new StringBuilder(String.valueOf(Language.messages.getString("settingsFrame_layer"))).append(" ").append(i).append(" : ").toString());
            layer_i_label.setToolTipText(Language.messages.getString("settingsFrame_layer_tip"));
            // Even-numbered layers get an opaque white label and white boxes, so the rows
            // alternate between white and the default background.
            if (i % 2 == 0) {
                layer_i_label.setOpaque(true);
                layer_i_label.setBackground(Color.WHITE);
            }
            booleansForm.add(layer_i_label);

            for (int j = 0; j < AppState.voices.size(); j++) {
                JCheckBox checkBox = new JCheckBox(new StringBuilder(" ").append(Language.messages.getString("voice")).append(" ").append(j).append(" ").toString());
                checkBox.addItemListener(this);
                checkBox.setHorizontalTextPosition(SwingConstants.LEFT);
                if (i % 2 == 0)
                    checkBox.setBackground(Color.WHITE);
                booleansForm.add(checkBox);
                layer_i.add(checkBox);
            }
        }

        midiCheckBox = new JCheckBox(Language.messages.getString("settingsFrame_midi"));
        midiCheckBox.setToolTipText(Language.messages.getString("settingsFrame_midi_tip"));
        midiCheckBox.addItemListener(this);
        // The text goes left of the box, as in the grid.
        midiCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        midiCheckBox.setBackground(Color.WHITE);
        // Shows the option as it stands, as the rights box below does.
        midiCheckBox.setSelected(AppState.midiExport);
        buttonsPanel.add(midiCheckBox);

        lightCheckBox = new JCheckBox(Language.messages.getString("settingsFrame_light"));
        lightCheckBox.setToolTipText(Language.messages.getString("settingsFrame_light_tip"));
        lightCheckBox.addItemListener(this);
        lightCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        lightCheckBox.setBackground(Color.WHITE);

        rightsCheckBox = new JCheckBox(Language.messages.getString("jnzmenu_rightswindows"));
        rightsCheckBox.setToolTipText(Language.messages.getString("jnzmenu_rightswindows"));
        rightsCheckBox.addItemListener(this);
        rightsCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        rightsCheckBox.setBackground(Color.WHITE);
        // The box starts ticked when LilypondExporter.isWindows is already true; the listener is
        // attached first, so the resulting event writes that same true back.
        if (LilypondExporter.isWindows) {
            rightsCheckBox.setSelected(true);
        }
        buttonsPanel.add(rightsCheckBox);

        lilypondLabel = new JLabel(new StringBuilder(String.valueOf(Language.messages.getString("settingsFrame_lilypond"))).append(" ").toString());
        lilypondLabel.setToolTipText(Language.messages.getString("settingsFrame_lilypond_tip"));
        lilypondLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        lilypondLabel.setOpaque(true);
        lilypondLabel.setBackground(Color.WHITE);
        panel2.add(lilypondLabel);
        lilypondPathField = new TextField();
        lilypondPathField.addTextListener(this);
        panel2.add(lilypondPathField);
        // The path fields start out showing the paths currently held by LilypondExporter.
        lilypondPathField.setText(LilypondExporter.lilypondPath);

        pythonLabel = new JLabel(new StringBuilder(String.valueOf(Language.messages.getString("settingsFrame_python"))).append("   ").toString());
        pythonLabel.setToolTipText(Language.messages.getString("settingsFrame_python_tip"));
        pythonLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        pythonLabel.setOpaque(true);
        pythonLabel.setBackground(Color.WHITE);
        panel3.add(pythonLabel);
        pythonPathField = new TextField();
        pythonPathField.addTextListener(this);
        panel3.add(pythonPathField);
        pythonPathField.setText(LilypondExporter.pythonPath);

        refreshCheckBoxes();
    }

    /**
     * Copies every cell of AppState.relations onto the matching checkbox, so checkBoxes needs at
     * least as many rows and columns as relations. setSelected fires an item event only when a box
     * actually changes, so the nested itemStateChanged calls this can start stop once the boxes
     * match relations.
     */
    public void refreshCheckBoxes() {
        for (int i = 0; i < AppState.relations.length; i++) {
            for (int j = 0; j < AppState.relations[i].length; j++) {
                if (AppState.relations[i][j]) {
                    checkBoxes.get(i).get(j).setSelected(true);
                } else {
                    checkBoxes.get(i).get(j).setSelected(false);
                }
            }
        }
        repaint();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();

        if (source == midiCheckBox) {
            // Any change other than DESELECTED counts as selected.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                AppState.midiExport = false;
            } else
                AppState.midiExport = true;

        } else if (source == rightsCheckBox) {
            // The same rule applies to the Windows flag: only DESELECTED clears it.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                LilypondExporter.isWindows = false;
            } else
                LilypondExporter.isWindows = true;

        } else {
            // Otherwise the source is looked for among the grid boxes; a source that matches none
            // of them changes nothing.
            for (int i = 0; i < checkBoxes.size(); i++) {
                for (int j = 0; j < checkBoxes.get(i).size(); j++) {
                    if (source == checkBoxes.get(i).get(j)) {
                        if (e.getStateChange() != ItemEvent.DESELECTED) {
                            // a voice is checked in at most one layer
                            for (int f = 0; f < AppState.voices.size(); f++)
                                AppState.relations[f][j] = false;
                            // With 3 voices, ticking voice 1 in layer 2 sets relations[0][1] and
                            // relations[1][1] to false and relations[2][1] to true; the refresh
                            // then unticks any other box for voice 1. The clearing loop relies on
                            // relations having a row for each voice.
                            AppState.relations[i][j] = true;
                        } else {
                            AppState.relations[i][j] = false;
                        }
                        refreshCheckBoxes();
                    }
                }
            }
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
    }

    @Override
    public void textValueChanged(TextEvent e) {
        Object source = e.getSource();

        // A text event fires for each change to the field, so every edit, down to a single typed
        // character, updates the path and saves the whole configuration right away.
        if (source == lilypondPathField) {
            LilypondExporter.lilypondPath = lilypondPathField.getText();
            AppState.saveConfig();
        } else if (source == pythonPathField) {
            LilypondExporter.pythonPath = pythonPathField.getText();
            AppState.saveConfig();
        }
    }
}
