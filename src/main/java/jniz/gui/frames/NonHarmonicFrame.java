/*
 * Builds a settings window for non-harmonic tones: a checkbox for Roman-numeral chord notation,
 * eight mutually exclusive radio buttons (seven non-harmonic categories plus the harmonic tone),
 * and a colour chooser. Clicking a radio button only records its action command. A later colour
 * change then writes the chosen colour into the matching static colour in NonHarmonicTones, or
 * into AppState.colorBlack for the harmonic tone, and recolours that button's text. Both a
 * checkbox toggle and a colour change rebuild the chords in the range starting at
 * AppState.currentIndex and refresh the items view. No state is kept apart from the static fields,
 * so other windows see every change at once.
 */
package jniz.gui.frames;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jniz.items.ItemsController;
import jniz.e.e.nonharmonic.NonHarmonicTones;
import garnotor.RuleRegistry;
import harmony.chord.ChordList;
import jniz.lang.Language;
import jniz.state.AppState;

/**
 * 
 * Provides a frame for handling of non-harmonic notes

 */
public class NonHarmonicFrame extends JFrame implements ActionListener,
        ItemListener, ChangeListener {

    /**
     * Mirrors RuleRegistry.romanNotation; this frame is its only item listener, so toggling it is
     * what triggers itemStateChanged.
     */
    JCheckBox romanNumeralBox;
    /**
     * A single chooser shared by all eight categories; which colour it edits depends on
     * actionCommand, not on the chooser itself.
     */
    JColorChooser colorChooser;

    /**
     * Command string of the most recently clicked radio button ("app", "pass", "aux", "susp",
     * "ant", "ech", "cam" or "harm"); stateChanged uses it to pick which stored colour to
     * overwrite.
     */
    String actionCommand;

    JRadioButton appoggiaturaButton;
    JRadioButton suspensionButton;
    JRadioButton passingButton;
    JRadioButton auxiliaryButton;
    JRadioButton anticipationButton;
    JRadioButton echappeeButton;
    JRadioButton cambiataButton;
    JRadioButton harmonicToneButton;

    /**
     * buildUi must run before pack so that pack can size the frame from the content panel's
     * preferred size.
     */
    public NonHarmonicFrame(Dimension dimension, String title, Font font, Color color) {
        super(title);
        buildUi(dimension, font);
        this.pack();
    }

    private void buildUi(Dimension dimension, Font font) {
        JPanel content = new JPanel();
        add(content);
        content.setBackground(Color.WHITE);
        // The caller's dimension becomes the content panel's preferred size, which pack then uses
        // as the frame's layout size.
        content.setPreferredSize(dimension);
        content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));
        JPanel northPanel = new JPanel();
        northPanel.setLayout(new GridLayout(1, 1));
        content.add(northPanel);

        JPanel centralPanel = new JPanel();
        centralPanel.setBorder(BorderFactory.createTitledBorder(null,
                Language.messages.getString("rule_nonharmonictones"),
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, this.getFont(), Color.blue));
        // Two rows of four cells hold exactly the eight radio buttons, filled row by row in the
        // order they are added below.
        centralPanel.setLayout(new GridLayout(2, 4));
        centralPanel.setBackground(Color.WHITE);
        content.add(centralPanel);

        JPanel southPanel = new JPanel();
        southPanel.setBackground(Color.WHITE);
        content.add(southPanel);

        romanNumeralBox = new JCheckBox(" "
                + Language.messages.getString("rule_chord_romannotation") + " ");
        romanNumeralBox.setMnemonic(KeyEvent.VK_S);
        romanNumeralBox.setToolTipText(Language.messages
                .getString("rule_chord_romannotation"));

        // The checkbox starts from RuleRegistry.romanNotation, and itemStateChanged writes its
        // state back there.
        if (RuleRegistry.romanNotation)
            romanNumeralBox.setSelected(true);
        else
            romanNumeralBox.setSelected(false);
        romanNumeralBox.addItemListener(this);
        romanNumeralBox.setHorizontalTextPosition(SwingConstants.LEFT);
        romanNumeralBox.setBackground(Color.WHITE);
        northPanel.add(romanNumeralBox);

        appoggiaturaButton = new JRadioButton(
                Language.messages.getString("rule_nonharmonictones_appoggiature"));
        appoggiaturaButton.setMnemonic(KeyEvent.VK_A);
        appoggiaturaButton.setActionCommand("app");
        appoggiaturaButton.addActionListener(this);
        appoggiaturaButton.setBackground(Color.WHITE);
        // Each button's text is drawn in the colour currently stored for its category, so the grid
        // works as a legend; stateChanged keeps this in step when the colour is edited.
        appoggiaturaButton.setForeground(NonHarmonicTones.appoggiaturaTone.color);
        appoggiaturaButton.setToolTipText(Language.messages
                .getString("rule_nonharmonictones_settings"));

        centralPanel.add(appoggiaturaButton);

        passingButton = new JRadioButton(
                Language.messages.getString("rule_nonharmonictones_passingtones"));
        passingButton.setMnemonic(KeyEvent.VK_P);
        passingButton.setActionCommand("pass");
        passingButton.addActionListener(this);
        passingButton.setBackground(Color.WHITE);
        passingButton.setForeground(NonHarmonicTones.passingTone.color);
        passingButton.setToolTipText(Language.messages
                .getString("rule_nonharmonictones_settings"));
        centralPanel.add(passingButton);

        auxiliaryButton = new JRadioButton(
                Language.messages.getString("rule_nonharmonictones_auxiliary"));
        auxiliaryButton.setMnemonic(KeyEvent.VK_A);
        auxiliaryButton.setActionCommand("aux");
        auxiliaryButton.addActionListener(this);
        auxiliaryButton.setBackground(Color.WHITE);
        // The auxiliary-tone button is tied to NonHarmonicTones.broderieTone, and stateChanged
        // writes the same field for "aux".
        auxiliaryButton.setForeground(NonHarmonicTones.broderieTone.color);
        auxiliaryButton.setToolTipText(Language.messages
                .getString("rule_nonharmonictones_settings"));
        centralPanel.add(auxiliaryButton);
        suspensionButton = new JRadioButton(
                Language.messages.getString("rule_nonharmonictones_suspensiontones"));
        suspensionButton.setMnemonic(KeyEvent.VK_S);
        suspensionButton.setActionCommand("susp");
        suspensionButton.addActionListener(this);
        suspensionButton.setBackground(Color.WHITE);
        suspensionButton.setForeground(NonHarmonicTones.suspensionTone.color);
        suspensionButton.setToolTipText(Language.messages
                .getString("rule_nonharmonictones_settings"));
        centralPanel.add(suspensionButton);

        anticipationButton = new JRadioButton(
                Language.messages.getString("rule_nonharmonictones_anticipation"));
        anticipationButton.setMnemonic(KeyEvent.VK_A);
        anticipationButton.setActionCommand("ant");
        anticipationButton.addActionListener(this);
        anticipationButton.setBackground(Color.WHITE);
        anticipationButton.setForeground(NonHarmonicTones.anticipationTone.color);
        anticipationButton.setToolTipText(Language.messages
                .getString("rule_nonharmonictones_settings"));
        centralPanel.add(anticipationButton);

        echappeeButton = new JRadioButton(
                Language.messages.getString("rule_nonharmonictones_echappee"));
        echappeeButton.setMnemonic(KeyEvent.VK_E);
        echappeeButton.setActionCommand("ech");
        echappeeButton.addActionListener(this);
        echappeeButton.setBackground(Color.WHITE);
        echappeeButton.setForeground(NonHarmonicTones.echappeeTone.color);
        echappeeButton.setToolTipText(Language.messages
                .getString("rule_nonharmonictones_settings"));
        centralPanel.add(echappeeButton);

        cambiataButton = new JRadioButton(
                Language.messages.getString("rule_nonharmonictones_cambiata"));
        cambiataButton.setMnemonic(KeyEvent.VK_C);
        cambiataButton.setActionCommand("cam");
        cambiataButton.addActionListener(this);
        cambiataButton.setBackground(Color.WHITE);
        cambiataButton.setForeground(NonHarmonicTones.cambiataTone.color);
        cambiataButton.setToolTipText(Language.messages
                .getString("rule_nonharmonictones_settings"));
        centralPanel.add(cambiataButton);

        harmonicToneButton = new JRadioButton(
                Language.messages.getString("rule_nonharmonictones_harmonic_tone"));
        harmonicToneButton.setMnemonic(KeyEvent.VK_H);
        harmonicToneButton.setActionCommand("harm");
        // The harmonic-tone button starts out selected, and actionCommand is set to "harm" to
        // match. Colour edits made before any click therefore go to AppState.colorBlack.
        harmonicToneButton.setSelected(true);
        harmonicToneButton.addActionListener(this);
        harmonicToneButton.setBackground(Color.WHITE);
        harmonicToneButton.setForeground(AppState.colorBlack);
        harmonicToneButton.setSelected(true);
        actionCommand = harmonicToneButton.getActionCommand();
        centralPanel.add(harmonicToneButton);

        // group the radio buttons for mutually exclusive selection
        ButtonGroup group = new ButtonGroup();
        group.add(appoggiaturaButton);
        group.add(suspensionButton);
        group.add(passingButton);
        group.add(auxiliaryButton);
        group.add(anticipationButton);
        group.add(echappeeButton);
        group.add(cambiataButton);
        group.add(harmonicToneButton);

        // The chooser opens on the harmonic-tone colour, in line with the initial "harm"
        // selection. Clicking another button does not reload the chooser, so it keeps showing the
        // last colour picked.
        colorChooser = new JColorChooser(AppState.colorBlack);
        // Listening on the selection model fires stateChanged whenever the chosen colour changes.
        // Re-picking the colour already shown fires nothing.
        colorChooser.getSelectionModel().addChangeListener(this);
        colorChooser.setBackground(Color.WHITE);
        southPanel.add(colorChooser);

    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getItemSelectable();

        // Only the checkbox registers this listener, but the chord rebuild below runs after any
        // item event whatever its source.
        if (source == romanNumeralBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED)
                RuleRegistry.romanNotation = false;
            else
                RuleRegistry.romanNotation = true;
        }
        // Rebuilds chords from AppState.currentIndex up to currentIndex + columnCount, so the
        // notation setting applies there; for example, index 12 with 8 columns passes 12 and 20.
        ChordList.rebuildRange(AppState.currentIndex,
                AppState.currentIndex + AppState.columnCount);
        ItemsController.refreshView();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // The branches match the command strings assigned in buildUi. Any other string changes no
        // colour, but the rebuild and refresh below still run.
        if (actionCommand.equals("app")) {
            NonHarmonicTones.appoggiaturaTone.color = colorChooser.getColor();
            appoggiaturaButton.setForeground(colorChooser.getColor());
        } else if (actionCommand.equals("pass")) {
            NonHarmonicTones.passingTone.color = colorChooser.getColor();
            passingButton.setForeground(colorChooser.getColor());
        } else if (actionCommand.equals("susp")) {
            NonHarmonicTones.suspensionTone.color = colorChooser.getColor();
            suspensionButton.setForeground(colorChooser.getColor());
        } else if (actionCommand.equals("aux")) {
            NonHarmonicTones.broderieTone.color = colorChooser.getColor();
            auxiliaryButton.setForeground(colorChooser.getColor());
        } else if (actionCommand.equals("ech")) {
            NonHarmonicTones.echappeeTone.color = colorChooser.getColor();
            echappeeButton.setForeground(colorChooser.getColor());
        } else if (actionCommand.equals("ant")) {
            NonHarmonicTones.anticipationTone.color = colorChooser.getColor();
            anticipationButton.setForeground(colorChooser.getColor());
        } else if (actionCommand.equals("cam")) {
            NonHarmonicTones.cambiataTone.color = colorChooser.getColor();
            cambiataButton.setForeground(colorChooser.getColor());
        } else if (actionCommand.equals("harm")) {
            // The harmonic-tone colour is the shared AppState.colorBlack rather than a
            // NonHarmonicTones entry, so any code that reads that field picks up the new value.
            AppState.colorBlack = colorChooser.getColor();
            harmonicToneButton.setForeground(colorChooser.getColor());
        }
        // Rebuilding the same range as itemStateChanged lets notes in the edited category be drawn
        // again in their new colour.
        ChordList.rebuildRange(AppState.currentIndex,
                AppState.currentIndex + AppState.columnCount);
        ItemsController.refreshView();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only records which category the next colour change applies to; nothing is redrawn until
        // the chooser fires.
        actionCommand = e.getActionCommand();
    }
}
