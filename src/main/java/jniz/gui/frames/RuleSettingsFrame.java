/*
 * Shows a window of check boxes that switch individual rule checks on and off, and reruns the
 * whole check after every change. buildUi builds five titled panels stacked in one column. It
 * fills each panel with boxes whose first state is copied from a static enabled flag on Rules,
 * RuleRegistry or NonHarmonicTones, and registers the frame as each box's item listener only after
 * that copy. itemStateChanged matches the changed box to its flag by identity, writes the flag and
 * calls RuleEngine.checkAll. The group boxes go through the set...Selected methods, which flip
 * every box in one panel so each box's own event updates its flag, then call a group-wide setter.
 */
package jniz.gui.frames;

import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import jniz.rules.RuleEngine;
import garnotor.RuleRegistry;
import velsatix.Rules;
import jniz.e.e.nonharmonic.NonHarmonicTones;
import jniz.lang.Language;

/**
 * The modeless frame that controls which rules are
 * monitored for errors
 */
public class RuleSettingsFrame extends JFrame implements ItemListener {

    /**
     * Root content panel. Its GridLayout(5, 1) stacks the select-all panel above the interval,
     * preparation, resolution and non-harmonic panels, in the order buildUi adds them.
     */
    JPanel mainPanel;
    JPanel selectAllPanel;
    /**
     * Holds only the eleven interval rule boxes. setIntervalsSelected casts every child to
     * JCheckBox, so any other component added here would make that loop throw ClassCastException.
     */
    JPanel intervalPanel;
    /**
     * Holds only the three preparation boxes, which setPreparationsSelected walks with the same
     * JCheckBox cast.
     */
    JPanel preparationPanel;
    /**
     * Holds only the three resolution boxes, which setResolutionsSelected walks with the same
     * JCheckBox cast.
     */
    JPanel resolutionPanel;
    /**
     * Holds only the seven non-harmonic tone boxes, which setNonHarmonicSelected walks with the
     * same JCheckBox cast.
     */
    JPanel nonHarmonicPanel;

    //different selection boxes
    JCheckBox selectAllBox;
    /**
     * Each of the four group boxes is routed by itemStateChanged to the set...Selected method for
     * its own panel. None of them is tied to a single rule flag.
     */
    JCheckBox selectAllIntervalsBox;
    JCheckBox selectAllPreparationsBox;
    JCheckBox selectAllResolutionsBox;
    JCheckBox selectAllNonHarmonicBox;

    //just the basic rules
    JCheckBox successiveFifthsBox;
    JCheckBox successiveOctavesBox;
    JCheckBox successiveUnisonsBox;
    JCheckBox crossingVoicesBox;
    JCheckBox directFifthBox;
    JCheckBox directUnisonBox;
    JCheckBox directOctaveBox;

    /**
     * These four interval boxes are bound to flags on RuleRegistry. The seven declared above read
     * and write flags on Rules instead.
     */
    JCheckBox falseRelationBox;
    JCheckBox tritoneRelationBox;
    JCheckBox seventhDoublingBox;
    JCheckBox seventhToTonicBox;

    CheckboxGroup checkboxGroup;

    //preparations and resolutions
    JCheckBox seventhPreparationBox;
    /**
     * Preparation and resolution boxes all write RuleRegistry flags. Preparation boxes are placed
     * in preparationPanel and resolution boxes in resolutionPanel, whatever order they are
     * declared in.
     */
    JCheckBox seventhResolutionBox;
    JCheckBox ninthPreparationBox;
    JCheckBox ninthResolutionBox;
    JCheckBox otherDissonancePreparationBox;
    JCheckBox otherDissonanceResolutionBox;

    //non harmonic tones
    JCheckBox passingTonesBox;
    /**
     * With passingTonesBox, these seven boxes write the rule objects held on NonHarmonicTones, and
     * they are the only children of nonHarmonicPanel.
     */
    JCheckBox suspensionTonesBox;
    JCheckBox auxiliaryBox;
    JCheckBox appoggiaturaBox;
    JCheckBox anticipationBox;
    JCheckBox echappeeBox;
    JCheckBox cambiataBox;

    /**
     * pack runs after buildUi so that the frame is sized from the preferred sizes of the filled
     * grids.
     */
    public RuleSettingsFrame(Dimension size, String title, Font font, Color color) {
        super(title);
        // buildUi copies the rule flags as they are at construction, so the boxes show the state
        // at the moment the frame is created, not when it is later made visible.
        buildUi(size, font);
        pack();
    }

    /**
     * Creates all five panels first, then the boxes in a fixed order: five group boxes, eleven
     * interval boxes, preparation and resolution boxes in turn, then seven non-harmonic boxes.
     * Within each panel, the add order decides the grid cell.
     */
    private void buildUi(Dimension size, Font font) {
        mainPanel = new JPanel();
        add(mainPanel);
        // When the row count is nonzero, GridLayout derives the columns from the child count. Five
        // children in five rows give (5 + 5 - 1) / 5 = 1 column.
        mainPanel.setLayout(new GridLayout(5, 1));
        selectAllPanel = new JPanel();
        mainPanel.add(selectAllPanel);
        selectAllPanel.setBackground(Color.WHITE);
        // The border title font comes from the frame's own getFont() at this point in
        // construction. The title text is looked up in Language.messages by key.
        selectAllPanel.setBorder(BorderFactory.createTitledBorder(null, Language.messages.getString("settingsFrame_show_errors_selection"),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
        // Two rows and five group boxes give (5 + 2 - 1) / 2 = 3 columns. The first row holds
        // three boxes, and the second holds two plus an empty cell.
        selectAllPanel.setLayout(new GridLayout(2, 3));
        intervalPanel = new JPanel();
        intervalPanel.setBorder(BorderFactory.createTitledBorder(null, Language.messages.getString("settingsFrame_show_errors_intervals"),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
        mainPanel.add(intervalPanel);
        intervalPanel.setBackground(Color.WHITE);
        // Three rows and eleven boxes give (11 + 3 - 1) / 3 = 4 columns. That fills three rows of
        // four and leaves the last of the twelve cells empty.
        intervalPanel.setLayout(new GridLayout(3, 4));
        preparationPanel = new JPanel();
        preparationPanel.setBorder(BorderFactory.createTitledBorder(null, Language.messages.getString("rule_interval_dissonancepreparation"),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
        // The tooltip is set on the whole panel. Each box added later also has its own tooltip,
        // and Swing shows the box's tooltip while the pointer is over that box.
        preparationPanel.setToolTipText(Language.messages.getString("rule_interval_dissonancepreparation_error"));
        mainPanel.add(preparationPanel);
        preparationPanel.setBackground(Color.WHITE);
        // One row and three preparation boxes give (3 + 1 - 1) / 1 = 3 columns, one cell per box.
        preparationPanel.setLayout(new GridLayout(1, 3));
        resolutionPanel = new JPanel();
        resolutionPanel.setBorder(BorderFactory.createTitledBorder(null, Language.messages.getString("rule_interval_dissonanceresolution"),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
        resolutionPanel.setToolTipText(Language.messages.getString("rule_interval_dissonanceresolution_error"));
        mainPanel.add(resolutionPanel);
        resolutionPanel.setBackground(Color.WHITE);
        // Same one-by-three grid as the preparation panel, filled by the three resolution boxes
        // added later.
        resolutionPanel.setLayout(new GridLayout(1, 3));
        nonHarmonicPanel = new JPanel();
        nonHarmonicPanel.setBorder(BorderFactory.createTitledBorder(null, Language.messages.getString("rule_nonharmonictones"),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
        nonHarmonicPanel.setToolTipText(Language.messages.getString("rule_nonharmonictones_error"));
        mainPanel.add(nonHarmonicPanel);
        nonHarmonicPanel.setBackground(Color.WHITE);
        // Two rows and seven boxes give (7 + 2 - 1) / 2 = 4 columns. The second row ends in a
        // blank cell.
        nonHarmonicPanel.setLayout(new GridLayout(2, 4));

        //select all box
        selectAllBox = new JCheckBox(" " + Language.messages.getString("settingsFrame_show_errors_selectall") + " ");
        selectAllBox.setMnemonic(KeyEvent.VK_S);
        selectAllBox.setToolTipText(Language.messages.getString("settingsFrame_show_errors_selectall"));
        // Checked before the listener is attached, so opening the frame does not switch every
        // rule back on; the rule boxes created further down read the flags as they are.
        selectAllBox.setSelected(true);
        selectAllBox.addItemListener(this);
        // LEFT puts the padded label before the check mark. Every box in the frame uses the same
        // setting, so the labels line up in each grid.
        selectAllBox.setHorizontalTextPosition(SwingConstants.LEFT);
        selectAllBox.setBackground(Color.WHITE);
        selectAllPanel.add(selectAllBox);

        //select all intervals
        selectAllIntervalsBox = new JCheckBox(" " + Language.messages.getString("settingsFrame_show_errors_selectallintervals") + " ");
        selectAllIntervalsBox.setMnemonic(KeyEvent.VK_S);
        selectAllIntervalsBox.setToolTipText(Language.messages.getString("settingsFrame_show_errors_selectallintervals"));
        // Same order as the master box.
        selectAllIntervalsBox.setSelected(true);
        selectAllIntervalsBox.addItemListener(this);
        selectAllIntervalsBox.setHorizontalTextPosition(SwingConstants.LEFT);
        selectAllIntervalsBox.setBackground(Color.WHITE);
        selectAllPanel.add(selectAllIntervalsBox);


        //select all preparations
        selectAllPreparationsBox = new JCheckBox(" " + Language.messages.getString("settingsFrame_show_errors_selectallpreparations") + " ");
        selectAllPreparationsBox.setMnemonic(KeyEvent.VK_S);
        selectAllPreparationsBox.setToolTipText(Language.messages.getString("settingsFrame_show_errors_selectallpreparations"));
        // The group boxes all start checked, whatever the flags in their panel hold. A first click
        // on one of them therefore always arrives as DESELECTED and turns that whole group off.
        selectAllPreparationsBox.setSelected(true);
        selectAllPreparationsBox.addItemListener(this);
        selectAllPreparationsBox.setHorizontalTextPosition(SwingConstants.LEFT);
        selectAllPreparationsBox.setBackground(Color.WHITE);
        selectAllPanel.add(selectAllPreparationsBox);

        //select all resolutions
        selectAllResolutionsBox = new JCheckBox(" " + Language.messages.getString("settingsFrame_show_errors_selectallresolutions") + " ");
        selectAllResolutionsBox.setMnemonic(KeyEvent.VK_S);
        selectAllResolutionsBox.setToolTipText(Language.messages.getString("settingsFrame_show_errors_selectallresolutions"));
        selectAllResolutionsBox.setSelected(true);
        selectAllResolutionsBox.addItemListener(this);
        selectAllResolutionsBox.setHorizontalTextPosition(SwingConstants.LEFT);
        selectAllResolutionsBox.setBackground(Color.WHITE);
        selectAllPanel.add(selectAllResolutionsBox);

        //select all non harmonic tones
        selectAllNonHarmonicBox = new JCheckBox(" " + Language.messages.getString("settingsFrame_show_errors_selectallnonharmonictones") + " ");
        selectAllNonHarmonicBox.setMnemonic(KeyEvent.VK_S);
        selectAllNonHarmonicBox.setToolTipText(Language.messages.getString("settingsFrame_show_errors_selectallnonharmonictones"));
        selectAllNonHarmonicBox.setSelected(true);
        selectAllNonHarmonicBox.addItemListener(this);
        selectAllNonHarmonicBox.setHorizontalTextPosition(SwingConstants.LEFT);
        selectAllNonHarmonicBox.setBackground(Color.WHITE);
        selectAllPanel.add(selectAllNonHarmonicBox);

        // crossing parts check box
        crossingVoicesBox = new JCheckBox(" " + Language.messages.getString("rule_interval_crossingvoices") + " ");
        crossingVoicesBox.setMnemonic(KeyEvent.VK_C);
        crossingVoicesBox.setToolTipText(Language.messages.getString("rule_interval_crossingvoices_error"));
        // The box copies its flag before the listener is added. This first setSelected therefore
        // reaches no handler, and neither writes the flag back nor runs RuleEngine.checkAll.
        if (Rules.crossingVoices.enabled) {
            crossingVoicesBox.setSelected(true);
        } else {
            crossingVoicesBox.setSelected(false);
        }
        // From here on, every change to this box reaches itemStateChanged, whether it comes from a
        // user click or from setIntervalsSelected flipping it.
        crossingVoicesBox.addItemListener(this);
        crossingVoicesBox.setHorizontalTextPosition(SwingConstants.LEFT);
        crossingVoicesBox.setBackground(Color.WHITE);
        // Added first, so it takes the top-left cell of the interval grid, ahead of the
        // successive-interval boxes declared before it.
        intervalPanel.add(crossingVoicesBox);

        // successive fifths check
        successiveFifthsBox = new JCheckBox(" " + Language.messages.getString("rule_interval_successivefifths") + " ");
        successiveFifthsBox.setMnemonic(KeyEvent.VK_S);
        successiveFifthsBox.setToolTipText(Language.messages.getString("rule_interval_successivefifths_error"));
        // Same copy-then-listen pattern as crossingVoicesBox. The check here and the branch in
        // itemStateChanged must both name Rules.successiveFifths, or the box and the rule drift
        // apart.
        if (Rules.successiveFifths.enabled) {
            successiveFifthsBox.setSelected(true);
        } else {
            successiveFifthsBox.setSelected(false);
        }
        successiveFifthsBox.addItemListener(this);
        successiveFifthsBox.setHorizontalTextPosition(SwingConstants.LEFT);
        successiveFifthsBox.setBackground(Color.WHITE);
        intervalPanel.add(successiveFifthsBox);

        // successive octaves check
        successiveOctavesBox = new JCheckBox(" " + Language.messages.getString("rule_interval_successiveoctaves") + " ");
        successiveOctavesBox.setMnemonic(KeyEvent.VK_O);
        successiveOctavesBox.setToolTipText(Language.messages.getString("rule_interval_successiveoctaves_error"));
        if (Rules.successiveOctaves.enabled) {
            successiveOctavesBox.setSelected(true);
        } else {
            successiveOctavesBox.setSelected(false);
        }
        successiveOctavesBox.addItemListener(this);
        successiveOctavesBox.setHorizontalTextPosition(SwingConstants.LEFT);
        successiveOctavesBox.setBackground(Color.WHITE);
        intervalPanel.add(successiveOctavesBox);

        // successive unisons check
        successiveUnisonsBox = new JCheckBox(" " + Language.messages.getString("rule_interval_successiveunisons") + " ");
        successiveUnisonsBox.setMnemonic(KeyEvent.VK_U);
        successiveUnisonsBox.setToolTipText(Language.messages.getString("rule_interval_successiveunisons_error"));
        if (Rules.successiveUnisons.enabled) {
            successiveUnisonsBox.setSelected(true);
        } else {
            successiveUnisonsBox.setSelected(false);
        }
        successiveUnisonsBox.addItemListener(this);
        successiveUnisonsBox.setHorizontalTextPosition(SwingConstants.LEFT);
        successiveUnisonsBox.setBackground(Color.WHITE);
        intervalPanel.add(successiveUnisonsBox);

        // direct fifth check box
        directFifthBox = new JCheckBox(" " + Language.messages.getString("rule_interval_directfifth") + " ");
        directFifthBox.setMnemonic(KeyEvent.VK_D);
        directFifthBox.setToolTipText(Language.messages.getString("rule_interval_directfifth_error"));
        if (Rules.directFifth.enabled) {
            directFifthBox.setSelected(true);
        } else {
            directFifthBox.setSelected(false);
        }
        directFifthBox.addItemListener(this);
        directFifthBox.setHorizontalTextPosition(SwingConstants.LEFT);
        directFifthBox.setBackground(Color.WHITE);
        intervalPanel.add(directFifthBox);

        // direct unison check box
        directUnisonBox = new JCheckBox(" " + Language.messages.getString("rule_interval_directunison") + " ");
        directUnisonBox.setMnemonic(KeyEvent.VK_D);
        directUnisonBox.setToolTipText(Language.messages.getString("rule_interval_directunison_error"));
        if (Rules.directUnison.enabled) {
            directUnisonBox.setSelected(true);
        } else {
            directUnisonBox.setSelected(false);
        }
        directUnisonBox.addItemListener(this);
        directUnisonBox.setHorizontalTextPosition(SwingConstants.LEFT);
        directUnisonBox.setBackground(Color.WHITE);
        intervalPanel.add(directUnisonBox);

        // direct octave check box
        directOctaveBox = new JCheckBox(" " + Language.messages.getString("rule_interval_directoctave") + " ");
        directOctaveBox.setMnemonic(KeyEvent.VK_D);
        directOctaveBox.setToolTipText(Language.messages.getString("rule_interval_directoctave_error"));
        if (Rules.directOctave.enabled) {
            directOctaveBox.setSelected(true);
        } else {
            directOctaveBox.setSelected(false);
        }
        directOctaveBox.addItemListener(this);
        directOctaveBox.setHorizontalTextPosition(SwingConstants.LEFT);
        directOctaveBox.setBackground(Color.WHITE);
        intervalPanel.add(directOctaveBox);

        // false relation check box
        falseRelationBox = new JCheckBox(" " + Language.messages.getString("rule_interval_falserelation") + " ");
        falseRelationBox.setMnemonic(KeyEvent.VK_D);
        falseRelationBox.setToolTipText(Language.messages.getString("rule_interval_falserelation_error"));
        // From here to seventhToTonicBox, the flags come from RuleRegistry instead of Rules.
        // setIntervalsSelected covers both sources by calling Rules.setAllActive and
        // RuleRegistry.setFirstGroupEnabled.
        if (RuleRegistry.falseRelation.enabled) {
            falseRelationBox.setSelected(true);
        } else {
            falseRelationBox.setSelected(false);
        }
        falseRelationBox.addItemListener(this);
        falseRelationBox.setHorizontalTextPosition(SwingConstants.LEFT);
        falseRelationBox.setBackground(Color.WHITE);
        intervalPanel.add(falseRelationBox);

        // tritone relation check box
        tritoneRelationBox = new JCheckBox(" " + Language.messages.getString("rule_interval_tritonerelation") + " ");
        tritoneRelationBox.setMnemonic(KeyEvent.VK_D);
        tritoneRelationBox.setToolTipText(Language.messages.getString("rule_interval_tritonerelation_error"));
        // This box reads and writes RuleRegistry.tritoneRelation, both here and in itemStateChanged.
        // Keep both places on the same rule if this binding changes.
        if (RuleRegistry.tritoneRelation.enabled) {
            tritoneRelationBox.setSelected(true);
        } else {
            tritoneRelationBox.setSelected(false);
        }
        tritoneRelationBox.addItemListener(this);
        tritoneRelationBox.setHorizontalTextPosition(SwingConstants.LEFT);
        tritoneRelationBox.setBackground(Color.WHITE);
        intervalPanel.add(tritoneRelationBox);

        // seventhDoublingBox check box
        seventhDoublingBox = new JCheckBox(" " + Language.messages.getString("rule_interval_seventhdoubling") + " ");
        seventhDoublingBox.setMnemonic(KeyEvent.VK_D);
        seventhDoublingBox.setToolTipText(Language.messages.getString("rule_interval_seventhdoubling_error"));
        if (RuleRegistry.seventhDoubling.enabled) {
            seventhDoublingBox.setSelected(true);
        } else {
            seventhDoublingBox.setSelected(false);
        }
        seventhDoublingBox.addItemListener(this);
        seventhDoublingBox.setHorizontalTextPosition(SwingConstants.LEFT);
        seventhDoublingBox.setBackground(Color.WHITE);
        // Tenth box of eleven. It and seventhToTonicBox fill the third row of the interval grid in
        // add order.
        intervalPanel.add(seventhDoublingBox);


        // seventh to tonic check box
        seventhToTonicBox = new JCheckBox(" " + Language.messages.getString("rule_interval_seventhtotonic") + " ");
        seventhToTonicBox.setMnemonic(KeyEvent.VK_D);
        seventhToTonicBox.setToolTipText(Language.messages.getString("rule_interval_seventhtotonic_error"));
        // This box reads and writes RuleRegistry.seventhToTonic, both here and in itemStateChanged.
        if (RuleRegistry.seventhToTonic.enabled) {
            seventhToTonicBox.setSelected(true);
        } else {
            seventhToTonicBox.setSelected(false);
        }
        seventhToTonicBox.addItemListener(this);
        seventhToTonicBox.setHorizontalTextPosition(SwingConstants.LEFT);
        seventhToTonicBox.setBackground(Color.WHITE);
        intervalPanel.add(seventhToTonicBox);

        checkboxGroup = new CheckboxGroup();

        // seventh preparation check box
        seventhPreparationBox = new JCheckBox(" " + Language.messages.getString("rule_interval_seventhpreparation") + " ");
        seventhPreparationBox.setMnemonic(KeyEvent.VK_D);
        seventhPreparationBox.setToolTipText(Language.messages.getString("rule_interval_seventhpreparation_error"));
        // Preparation boxes go into preparationPanel and the resolution box right after each one
        // goes into resolutionPanel. The two one-row grids fill in step with this alternating
        // order.
        if (RuleRegistry.seventhPreparation.enabled) {
            seventhPreparationBox.setSelected(true);
        } else {
            seventhPreparationBox.setSelected(false);
        }
        seventhPreparationBox.addItemListener(this);
        seventhPreparationBox.setHorizontalTextPosition(SwingConstants.LEFT);
        seventhPreparationBox.setBackground(Color.WHITE);
        preparationPanel.add(seventhPreparationBox);

        // seventh resolution check box
        seventhResolutionBox = new JCheckBox(" " + Language.messages.getString("rule_interval_seventhresolution") + " ");
        seventhResolutionBox.setMnemonic(KeyEvent.VK_D);
        seventhResolutionBox.setToolTipText(Language.messages.getString("rule_interval_seventhresolution_error"));
        if (RuleRegistry.seventhResolution.enabled) {
            seventhResolutionBox.setSelected(true);
        } else {
            seventhResolutionBox.setSelected(false);
        }
        seventhResolutionBox.addItemListener(this);
        seventhResolutionBox.setHorizontalTextPosition(SwingConstants.LEFT);
        seventhResolutionBox.setBackground(Color.WHITE);
        // Sits in resolutionPanel, so setResolutionsSelected toggles it, not
        // setPreparationsSelected.
        resolutionPanel.add(seventhResolutionBox);

        // ninth preparation check box
        ninthPreparationBox = new JCheckBox(" " + Language.messages.getString("rule_interval_ninthpreparation") + " ");
        ninthPreparationBox.setMnemonic(KeyEvent.VK_D);
        ninthPreparationBox.setToolTipText(Language.messages.getString("rule_interval_ninthpreparation_error"));
        if (RuleRegistry.ninthPreparation.enabled) {
            ninthPreparationBox.setSelected(true);
        } else {
            ninthPreparationBox.setSelected(false);
        }
        ninthPreparationBox.addItemListener(this);
        ninthPreparationBox.setHorizontalTextPosition(SwingConstants.LEFT);
        ninthPreparationBox.setBackground(Color.WHITE);
        // Becomes the second cell of the preparation row, after seventhPreparationBox.
        preparationPanel.add(ninthPreparationBox);

        // ninth resolution check box
        ninthResolutionBox = new JCheckBox(" " + Language.messages.getString("rule_interval_ninthresolution") + " ");
        ninthResolutionBox.setMnemonic(KeyEvent.VK_D);
        ninthResolutionBox.setToolTipText(Language.messages.getString("rule_interval_ninthresolution_error"));
        if (RuleRegistry.ninthResolution.enabled) {
            ninthResolutionBox.setSelected(true);
        } else {
            ninthResolutionBox.setSelected(false);
        }
        ninthResolutionBox.addItemListener(this);
        ninthResolutionBox.setHorizontalTextPosition(SwingConstants.LEFT);
        ninthResolutionBox.setBackground(Color.WHITE);
        resolutionPanel.add(ninthResolutionBox);

        // other dissonances preparation check box
        otherDissonancePreparationBox = new JCheckBox(" " + Language.messages.getString("rule_interval_otherdissonancespreparation") + " ");
        otherDissonancePreparationBox.setMnemonic(KeyEvent.VK_D);
        otherDissonancePreparationBox.setToolTipText(Language.messages.getString("rule_interval_otherdissonancespreparation_error"));
        if (RuleRegistry.otherDissonancesPreparation.enabled) {
            otherDissonancePreparationBox.setSelected(true);
        } else {
            otherDissonancePreparationBox.setSelected(false);
        }
        otherDissonancePreparationBox.addItemListener(this);
        otherDissonancePreparationBox.setHorizontalTextPosition(SwingConstants.LEFT);
        otherDissonancePreparationBox.setBackground(Color.WHITE);
        // Third and last preparation box. It completes the one-by-three grid, so a fourth box here
        // would widen the row to four columns.
        preparationPanel.add(otherDissonancePreparationBox);

        // other dissonances resolution
        otherDissonanceResolutionBox = new JCheckBox(" " + Language.messages.getString("rule_interval_otherdissonancesresolution") + " ");
        otherDissonanceResolutionBox.setMnemonic(KeyEvent.VK_D);
        otherDissonanceResolutionBox.setToolTipText(Language.messages.getString("rule_interval_otherdissonancesresolution_error"));
        if (RuleRegistry.otherDissonancesResolution.enabled) {
            otherDissonanceResolutionBox.setSelected(true);
        } else {
            otherDissonanceResolutionBox.setSelected(false);
        }
        otherDissonanceResolutionBox.addItemListener(this);
        otherDissonanceResolutionBox.setHorizontalTextPosition(SwingConstants.LEFT);
        otherDissonanceResolutionBox.setBackground(Color.WHITE);
        // Last resolution box. Both one-row grids now hold exactly three boxes each.
        resolutionPanel.add(otherDissonanceResolutionBox);


        // The non-harmonic boxes read their flags from NonHarmonicTones. setNonHarmonicSelected
        // switches them together and then calls NonHarmonicTones.setEnabled.
        passingTonesBox = new JCheckBox(" " + Language.messages.getString("rule_nonharmonictones_passingtones") + " ");
        passingTonesBox.setMnemonic(KeyEvent.VK_D);
        passingTonesBox.setToolTipText(Language.messages.getString("rule_nonharmonictones_passingtones_error"));
        if (NonHarmonicTones.passingRule.enabled) {
            passingTonesBox.setSelected(true);
        } else {
            passingTonesBox.setSelected(false);
        }
        passingTonesBox.addItemListener(this);
        passingTonesBox.setHorizontalTextPosition(SwingConstants.LEFT);
        passingTonesBox.setBackground(Color.WHITE);
        // Cells follow the add order. Passing, suspension, auxiliary and appoggiatura make up the
        // first row of the two-by-four grid.
        nonHarmonicPanel.add(passingTonesBox);

        suspensionTonesBox = new JCheckBox(" " + Language.messages.getString("rule_nonharmonictones_suspensiontones") + " ");
        suspensionTonesBox.setMnemonic(KeyEvent.VK_D);
        suspensionTonesBox.setToolTipText(Language.messages.getString("rule_nonharmonictones_suspensiontones_error"));
        if (NonHarmonicTones.suspensionRule.enabled) {
            suspensionTonesBox.setSelected(true);
        } else {
            suspensionTonesBox.setSelected(false);
        }
        suspensionTonesBox.addItemListener(this);
        suspensionTonesBox.setHorizontalTextPosition(SwingConstants.LEFT);
        suspensionTonesBox.setBackground(Color.WHITE);
        nonHarmonicPanel.add(suspensionTonesBox);

        auxiliaryBox = new JCheckBox(" " + Language.messages.getString("rule_nonharmonictones_auxiliary") + " ");
        auxiliaryBox.setMnemonic(KeyEvent.VK_D);
        auxiliaryBox.setToolTipText(Language.messages.getString("rule_nonharmonictones_auxiliary_error"));
        if (NonHarmonicTones.auxiliaryRule.enabled) {
            auxiliaryBox.setSelected(true);
        } else {
            auxiliaryBox.setSelected(false);
        }
        auxiliaryBox.addItemListener(this);
        auxiliaryBox.setHorizontalTextPosition(SwingConstants.LEFT);
        auxiliaryBox.setBackground(Color.WHITE);
        nonHarmonicPanel.add(auxiliaryBox);

        appoggiaturaBox = new JCheckBox(" " + Language.messages.getString("rule_nonharmonictones_appoggiature") + " ");
        appoggiaturaBox.setMnemonic(KeyEvent.VK_D);
        appoggiaturaBox.setToolTipText(Language.messages.getString("rule_nonharmonictones_appoggiature_error"));
        if (NonHarmonicTones.appoggiaturaRule.enabled) {
            appoggiaturaBox.setSelected(true);
        } else {
            appoggiaturaBox.setSelected(false);
        }
        appoggiaturaBox.addItemListener(this);
        appoggiaturaBox.setHorizontalTextPosition(SwingConstants.LEFT);
        appoggiaturaBox.setBackground(Color.WHITE);
        // Fourth box, which ends the first row of the non-harmonic grid.
        nonHarmonicPanel.add(appoggiaturaBox);

        anticipationBox = new JCheckBox(" " + Language.messages.getString("rule_nonharmonictones_anticipation") + " ");
        anticipationBox.setMnemonic(KeyEvent.VK_D);
        anticipationBox.setToolTipText(Language.messages.getString("rule_nonharmonictones_anticipation_error"));
        if (NonHarmonicTones.anticipationRule.enabled) {
            anticipationBox.setSelected(true);
        } else {
            anticipationBox.setSelected(false);
        }
        anticipationBox.addItemListener(this);
        anticipationBox.setHorizontalTextPosition(SwingConstants.LEFT);
        anticipationBox.setBackground(Color.WHITE);
        // Anticipation, echappee and cambiata fill the second row, leaving its fourth cell empty.
        nonHarmonicPanel.add(anticipationBox);

        echappeeBox = new JCheckBox(" " + Language.messages.getString("rule_nonharmonictones_echappee") + " ");
        echappeeBox.setMnemonic(KeyEvent.VK_D);
        echappeeBox.setToolTipText(Language.messages.getString("rule_nonharmonictones_echappee_error"));
        if (NonHarmonicTones.echappeeRule.enabled) {
            echappeeBox.setSelected(true);
        } else {
            echappeeBox.setSelected(false);
        }
        echappeeBox.addItemListener(this);
        echappeeBox.setHorizontalTextPosition(SwingConstants.LEFT);
        echappeeBox.setBackground(Color.WHITE);
        nonHarmonicPanel.add(echappeeBox);

        cambiataBox = new JCheckBox(" " + Language.messages.getString("rule_nonharmonictones_cambiata") + " ");
        cambiataBox.setMnemonic(KeyEvent.VK_D);
        cambiataBox.setToolTipText(Language.messages.getString("rule_nonharmonictones_cambiata_error"));
        if (NonHarmonicTones.cambiataRule.enabled) {
            cambiataBox.setSelected(true);
        } else {
            cambiataBox.setSelected(false);
        }
        cambiataBox.addItemListener(this);
        cambiataBox.setHorizontalTextPosition(SwingConstants.LEFT);
        cambiataBox.setBackground(Color.WHITE);
        // Last component built. Every setSelected call in construction ran before its box had a
        // listener, so the first RuleEngine.checkAll from this frame comes with the first change
        // after it opens.
        nonHarmonicPanel.add(cambiataBox);
    }

    /**
     * Invoked when an item has been selected or deselected.
     * said item should be one of the checkboxes.
     * Updates the matching rule and rechecks all rules.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {

        // getItemSelectable returns the box that changed. The tests below compare it by identity
        // with the fields, so only boxes built by buildUi match a branch.
        Object source = e.getItemSelectable();
        // Group boxes are tested first. They set no flag themselves but flip the boxes in their
        // panel, and each flipped box re-enters this method as a nested call before this one
        // continues.
        if (source == selectAllBox) {
            // A JCheckBox reports only SELECTED or DESELECTED, so the else branch means the box
            // was just checked.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                // Switches off all four rule panels. The four group boxes keep their own check
                // marks, because setAllSelected only flips the rule boxes inside the panels.
                setAllSelected(false);
            } else {
                setAllSelected(true);
            }

        } else if (source == selectAllIntervalsBox) {
            // Worked case: with all eleven interval boxes checked, unchecking this box flips
            // eleven boxes. Each fires a nested call that clears one flag and runs checkAll, then
            // this outer call runs checkAll once more, twelve runs in all.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                setIntervalsSelected(false);
            } else {
                setIntervalsSelected(true);
            }

        } else if (source == selectAllPreparationsBox) {
            // Boxes already in the requested state fire no event. Checking this box while two of
            // three preparations are on gives one nested call plus the outer checkAll, so two
            // runs.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                setPreparationsSelected(false);
            } else {
                setPreparationsSelected(true);
            }

        } else if (source == selectAllResolutionsBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                setResolutionsSelected(false);
            } else {
                setResolutionsSelected(true);
            }

        } else if (source == selectAllNonHarmonicBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                setNonHarmonicSelected(false);
            } else {
                setNonHarmonicSelected(true);
            }

        } else if (source == successiveFifthsBox) {
            // Each rule branch copies the new box state into one static enabled flag, the same
            // flag buildUi read when it set the box.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                Rules.successiveFifths.enabled = false;
            } else {
                Rules.successiveFifths.enabled = true;
            }

        } else if (source == successiveOctavesBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                Rules.successiveOctaves.enabled = false;
            } else {
                Rules.successiveOctaves.enabled = true;
            }

        } else if (source == successiveUnisonsBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                Rules.successiveUnisons.enabled = false;
            } else {
                Rules.successiveUnisons.enabled = true;
            }

        } else if (source == crossingVoicesBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                Rules.crossingVoices.enabled = false;
            } else {
                Rules.crossingVoices.enabled = true;
            }

        } else if (source == directFifthBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                Rules.directFifth.enabled = false;
            } else {
                Rules.directFifth.enabled = true;
            }

        } else if (source == directUnisonBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                Rules.directUnison.enabled = false;
            } else {
                Rules.directUnison.enabled = true;
            }

        } else if (source == directOctaveBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                Rules.directOctave.enabled = false;
            } else {
                Rules.directOctave.enabled = true;
            }

        } else if (source == seventhToTonicBox) {
            // seventhToTonic and the three branches after it write RuleRegistry flags, matching
            // where buildUi read them.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                RuleRegistry.seventhToTonic.enabled = false;
            } else {
                RuleRegistry.seventhToTonic.enabled = true;
            }

        } else if (source == seventhDoublingBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                RuleRegistry.seventhDoubling.enabled = false;
            } else {
                RuleRegistry.seventhDoubling.enabled = true;
            }

        } else if (source == falseRelationBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                RuleRegistry.falseRelation.enabled = false;
            } else {
                RuleRegistry.falseRelation.enabled = true;
            }

        } else if (source == tritoneRelationBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                RuleRegistry.tritoneRelation.enabled = false;
            } else {
                RuleRegistry.tritoneRelation.enabled = true;
            }

        } else if (source == seventhPreparationBox) {
            // The preparation and resolution branches also write RuleRegistry flags. Which panel
            // holds a box matters only to the group setters, not to this dispatch.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                RuleRegistry.seventhPreparation.enabled = false;
            } else {
                RuleRegistry.seventhPreparation.enabled = true;
            }

        } else if (source == seventhResolutionBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                RuleRegistry.seventhResolution.enabled = false;
            } else {
                RuleRegistry.seventhResolution.enabled = true;
            }

        } else if (source == ninthPreparationBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                RuleRegistry.ninthPreparation.enabled = false;
            } else {
                RuleRegistry.ninthPreparation.enabled = true;
            }

        } else if (source == ninthResolutionBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                RuleRegistry.ninthResolution.enabled = false;
            } else {
                RuleRegistry.ninthResolution.enabled = true;
            }

        } else if (source == otherDissonancePreparationBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                RuleRegistry.otherDissonancesPreparation.enabled = false;
            } else {
                RuleRegistry.otherDissonancesPreparation.enabled = true;
            }

        } else if (source == otherDissonanceResolutionBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                RuleRegistry.otherDissonancesResolution.enabled = false;
            } else {
                RuleRegistry.otherDissonancesResolution.enabled = true;
            }

        } else if (source == passingTonesBox) {
            // The non-harmonic branches write the individual rule objects held on
            // NonHarmonicTones.
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                NonHarmonicTones.passingRule.enabled = false;
            } else {
                NonHarmonicTones.passingRule.enabled = true;
            }

        } else if (source == suspensionTonesBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                NonHarmonicTones.suspensionRule.enabled = false;
            } else {
                NonHarmonicTones.suspensionRule.enabled = true;
            }

        } else if (source == auxiliaryBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                NonHarmonicTones.auxiliaryRule.enabled = false;
            } else {
                NonHarmonicTones.auxiliaryRule.enabled = true;
            }

        } else if (source == appoggiaturaBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                NonHarmonicTones.appoggiaturaRule.enabled = false;
            } else {
                NonHarmonicTones.appoggiaturaRule.enabled = true;
            }

        } else if (source == anticipationBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                NonHarmonicTones.anticipationRule.enabled = false;
            } else {
                NonHarmonicTones.anticipationRule.enabled = true;
            }

        } else if (source == echappeeBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                NonHarmonicTones.echappeeRule.enabled = false;
            } else {
                NonHarmonicTones.echappeeRule.enabled = true;
            }

        } else if (source == cambiataBox) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                NonHarmonicTones.cambiataRule.enabled = false;
            } else {
                NonHarmonicTones.cambiataRule.enabled = true;
            }
        }
        // Runs on every event, including each nested one from a group toggle and any event whose
        // source matched no branch. The check therefore always starts from the flags written just
        // above.
        RuleEngine.checkAll();
    }//end item changed


    /**
     * Applies one value to the four rule panels in a fixed order: intervals, preparations,
     * resolutions, non-harmonic tones. Called from outside itemStateChanged, the only checkAll
     * runs come from boxes that actually changed, so if none changed, no check runs.
     */
    public void setAllSelected(boolean selected) {
        setIntervalsSelected(selected);
        setPreparationsSelected(selected);
        setResolutionsSelected(selected);
        setNonHarmonicSelected(selected);
    }

    public void setIntervalsSelected(boolean selected) {
        // setSelected fires its nested event synchronously, before the next pass. The handler only
        // writes flags and adds or removes no children, so the count stays fixed and each box is
        // visited once.
        for (int i = 0; i < intervalPanel.getComponentCount(); i++) {
            ((JCheckBox) intervalPanel.getComponent(i)).setSelected(selected);
        }
        // These group setters run after all eleven nested events, so any flag they write is the
        // last write to those rules. The next checkAll after this sees it: the outer one when a
        // group box triggered this call.
        Rules.setAllActive(selected);
        RuleRegistry.setFirstGroupEnabled(selected);
    }

    public void setPreparationsSelected(boolean selected) {
        for (int i = 0; i < preparationPanel.getComponentCount(); i++) {
            ((JCheckBox) preparationPanel.getComponent(i)).setSelected(selected);
        }
        // Called after the loop, as in the interval setter. No checkAll follows it inside this
        // method, so only a caller's later checkAll sees its effect.
        RuleRegistry.setSecondGroupEnabled(selected);
    }

    public void setResolutionsSelected(boolean selected) {
        for (int i = 0; i < resolutionPanel.getComponentCount(); i++) {
            ((JCheckBox) resolutionPanel.getComponent(i)).setSelected(selected);
        }
        // Same order as the preparation setter: box events first, then the group-wide call, with
        // no re-check here.
        RuleRegistry.setThirdGroupEnabled(selected);
    }

    public void setNonHarmonicSelected(boolean selected) {
        for (int i = 0; i < nonHarmonicPanel.getComponentCount(); i++) {
            ((JCheckBox) nonHarmonicPanel.getComponent(i)).setSelected(selected);
        }
        // Runs after the seven box events. When called through itemStateChanged, the outer
        // RuleEngine.checkAll then runs with whatever this call set.
        NonHarmonicTones.setEnabled(selected);
    }
}
