/*
 * Holds the solver settings and the solution explorer for one score position (tickIndex). The
 * checkboxes read from and write directly to static arrays on Solver: scaleMask, intervalMask and
 * tiedVoices. The constructor calls Solver.resetState and updateLockedVoices before it builds any
 * widget, because the panel builders read those arrays to set each box's first state. In the
 * explorer, "search all" calls Solver.solveTick, Next and Previous move stepIndex and call
 * applySolution, and the restore paths call applyVoiceValues and then RuleEngine.checkAll. Sound,
 * goodDegreesBox, repeatedTonesBox and repeatCountCombo are static, so every open solver window
 * shares them and the newest window's widgets replace them.
 */
package jniz.gui.frames;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jniz.items.ItemsController;
import app.ui.panel.PlayButtonPanel;
import jniz.rules.RuleEngine;
import jniz.lang.Language;
import solver.Solver;
import jniz.state.AppState;

/**
 * Window with the solver settings and the explorer of the found solutions for one position.
 */
public class SolverFrame extends JFrame implements ActionListener, ItemListener, ChangeListener {
	/**
	 * Static and reassigned each time a SolverFrame builds its settings panel, so it refers to the
	 * box of the most recently built window.
	 */
	public static JCheckBox goodDegreesBox;

	/**
	 * Each note box matches one scaleMask index: C=0, D=1, E=2, F=3, G=4, A=5, B=6. The same
	 * mapping is used in createSettingsPanel, itemStateChanged and the inverse branch of
	 * actionPerformed.
	 */
	JCheckBox noteABox;
	JCheckBox noteBBox;
	JCheckBox noteCBox;
	JCheckBox noteDBox;
	JCheckBox noteEBox;
	JCheckBox noteFBox;
	JCheckBox noteGBox;
	/**
	 * Flips every scaleMask entry and then sets the seven note boxes to the new values.
	 */
	JButton inverseButton;

	/**
	 * These match intervalMask indices 0 to 5, from third to thirteenth. itemStateChanged never
	 * lets all six boxes be unselected at once.
	 */
	JCheckBox thirdBox;
	JCheckBox fifthBox;
	JCheckBox seventhBox;
	JCheckBox ninthBox;
	JCheckBox eleventhBox;
	JCheckBox thirteenthBox;

	/**
	 * Box i stands for voice i in both Solver.lockedVoices and Solver.tiedVoices, so its position
	 * in the list is its voice index.
	 */
	ArrayList<JCheckBox> voiceBoxes;

	public static JCheckBox repeatedTonesBox;
	/**
	 * Offers the integers 0 up to AppState.voices.size(), inclusive.
	 */
	public static JComboBox<Integer> repeatCountCombo;

	/**
	 * Mirrors the static MainFrame.soundEnabled flag.
	 */
	public JCheckBox soundBox;
	JButton nextButton;
	JButton previousButton;
	JButton initialStateButton;
	JLabel currentSolutionLabel;
	JLabel stepLabel;

	JButton searchAllButton;
	JLabel timeLabel;
	JLabel solutionsNumberLabel;
	JLabel solutionsLabel;

	/**
	 * The score position this window works on. It is passed to every Solver call the window makes.
	 */
	public int tickIndex;
	/**
	 * It is a zero-based index into Solver.solutions, and -1 means the position still holds its
	 * voices from before any solution was applied. It stays 0, the Java default, until a search or
	 * a restore sets it to -1.
	 */
	int stepIndex; // the num. of the current solution

	/**
	 * The order matters: the Solver state must be reset and the locked voices computed before
	 * buildLayout, because createSettingsPanel reads scaleMask, intervalMask, lockedVoices and
	 * tiedVoices to set each box.
	 */
	public SolverFrame(Dimension preferredSize, String windowName, Color color, int tickIndex) {
		super(windowName);
		this.tickIndex = tickIndex;
		Solver.resetState();
		Solver.updateLockedVoices(tickIndex);

		solutionsLabel = new JLabel(Language.messages.getString("unknown"));
		buildLayout(preferredSize, tickIndex);
		// Sizes the frame to its children, which includes the preferredSize given to the content
		// pane.
		pack();
	}

	/**
	 * Stacks the settings panel above the navigation panel, using BoxLayout on the page axis.
	 */
	private void buildLayout(Dimension preferredSize, int tickIndex) {
		// Create a panel and add components to it.
		JPanel contentPane = new JPanel();
		add(contentPane);
		contentPane.setBackground(Color.WHITE);
		contentPane.setPreferredSize(preferredSize);
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));

		// Add the panes to the content pane.
		contentPane.add(createSettingsPanel(tickIndex));
		contentPane.add(createNavigatePanel(tickIndex));
	}

	/**
	 * Builds three titled panels (roots, chord complexity and ignored voices) and fills them with
	 * boxes whose first states come from Solver. It ends by syncing the voice boxes with the
	 * locked and tied voices.
	 */
	private JPanel createSettingsPanel(int tickIndex) {
		JPanel settingsPanel = new JPanel();
		settingsPanel.setBackground(Color.WHITE);

		JPanel rootCheckboxesPanel = new JPanel();
		rootCheckboxesPanel.setBackground(Color.WHITE);
		rootCheckboxesPanel.setBorder(BorderFactory.createTitledBorder(null, Language.messages.getString("solver_required_roots"), // panes title
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
		// Seven note boxes and the inverse button make eight cells, which fill this 2 by 4 grid.
		rootCheckboxesPanel.setLayout(new GridLayout(2, 4));
		rootCheckboxesPanel.setToolTipText(Language.messages.getString("solver_required_roots_tip"));
		settingsPanel.add(rootCheckboxesPanel);

		JPanel levelPanel = new JPanel();
		levelPanel.setBorder(BorderFactory.createTitledBorder(null, Language.messages.getString("solver_required_complexity"), // panes title
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
		levelPanel.setLayout(new GridLayout(2, 4));
		levelPanel.setBackground(Color.WHITE);
		levelPanel.setToolTipText(Language.messages.getString("solver_required_complexity_tip"));
		settingsPanel.add(levelPanel);

		// create the panel with the list of voice checkboxes
		JPanel voicesPanel = new JPanel();
		voicesPanel.setBorder(BorderFactory.createTitledBorder(null,
				Language.messages.getString("solver_ignored_voices"), // panes title
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
		// The row count is the ceiling of voices divided by 4. For example, 10 voices give 10/4 =
		// 2 with a remainder of 2, so there are 3 rows. With no voices the count is 0, which
		// GridLayout accepts because the column count is nonzero.
		int gridY = AppState.voices.size() / 4;
		if (AppState.voices.size() % 4 > 0)
			gridY++;
		voicesPanel.setLayout(new GridLayout(gridY, 4));
		voicesPanel.setBackground(Color.WHITE);
		voicesPanel.setToolTipText(Language.messages.getString("solver_ignored_voices_tip"));
		settingsPanel.add(voicesPanel);

		// create checkboxes

		goodDegreesBox = new JCheckBox("+");
		goodDegreesBox.setToolTipText(Language.messages.getString("solver_good_degrees_tip"));
		goodDegreesBox.addItemListener(this);
		goodDegreesBox.setHorizontalTextPosition(SwingConstants.LEFT);
		goodDegreesBox.setBackground(Color.WHITE);

		// scale checkboxes
		noteABox = new JCheckBox(Language.messages.getString("note_a"));
		noteABox.setMnemonic(KeyEvent.VK_A);
		noteABox.addItemListener(this);
		noteABox.setHorizontalTextPosition(SwingConstants.LEFT);
		noteABox.setBackground(Color.WHITE);
		// The listener is added before setSelected, so a change of state fires itemStateChanged,
		// which writes the same value back into scaleMask[5]. The other note boxes below behave
		// the same way.
		if (Solver.scaleMask[5] == true)
			noteABox.setSelected(true);
		else
			noteABox.setSelected(false);
		rootCheckboxesPanel.add(noteABox);

		noteBBox = new JCheckBox(Language.messages.getString("note_b"));
		noteBBox.setMnemonic(KeyEvent.VK_B);
		noteBBox.addItemListener(this);
		noteBBox.setHorizontalTextPosition(SwingConstants.LEFT);
		noteBBox.setBackground(Color.WHITE);
		if (Solver.scaleMask[6] == true)
			noteBBox.setSelected(true);
		else
			noteBBox.setSelected(false);
		rootCheckboxesPanel.add(noteBBox);

		noteCBox = new JCheckBox(Language.messages.getString("note_c"));
		noteCBox.setMnemonic(KeyEvent.VK_C);
		noteCBox.addItemListener(this);
		noteCBox.setHorizontalTextPosition(SwingConstants.LEFT);
		noteCBox.setBackground(Color.WHITE);
		if (Solver.scaleMask[0] == true)
			noteCBox.setSelected(true);
		else
			noteCBox.setSelected(false);
		rootCheckboxesPanel.add(noteCBox);

		noteDBox = new JCheckBox(Language.messages.getString("note_d"));
		noteDBox.setMnemonic(KeyEvent.VK_D);
		noteDBox.addItemListener(this);
		noteDBox.setHorizontalTextPosition(SwingConstants.LEFT);
		noteDBox.setBackground(Color.WHITE);
		if (Solver.scaleMask[1] == true)
			noteDBox.setSelected(true);
		else
			noteDBox.setSelected(false);
		rootCheckboxesPanel.add(noteDBox);

		noteEBox = new JCheckBox(Language.messages.getString("note_e"));
		noteEBox.setMnemonic(KeyEvent.VK_E);
		noteEBox.addItemListener(this);
		noteEBox.setHorizontalTextPosition(SwingConstants.LEFT);
		noteEBox.setBackground(Color.WHITE);
		if (Solver.scaleMask[2] == true)
			noteEBox.setSelected(true);
		else
			noteEBox.setSelected(false);
		rootCheckboxesPanel.add(noteEBox);

		noteFBox = new JCheckBox(Language.messages.getString("note_f"));
		noteFBox.setMnemonic(KeyEvent.VK_F);
		noteFBox.addItemListener(this);
		noteFBox.setHorizontalTextPosition(SwingConstants.LEFT);
		noteFBox.setBackground(Color.WHITE);
		if (Solver.scaleMask[3] == true)
			noteFBox.setSelected(true);
		else
			noteFBox.setSelected(false);
		rootCheckboxesPanel.add(noteFBox);

		noteGBox = new JCheckBox(Language.messages.getString("note_g"));
		noteGBox.setMnemonic(KeyEvent.VK_G);
		noteGBox.addItemListener(this);
		noteGBox.setHorizontalTextPosition(SwingConstants.LEFT);
		noteGBox.setBackground(Color.WHITE);
		if (Solver.scaleMask[4] == true)
			noteGBox.setSelected(true);
		else
			noteGBox.setSelected(false);
		rootCheckboxesPanel.add(noteGBox);

		// Placed last in the roots grid. Its clicks go to actionPerformed, not itemStateChanged,
		// because it is a button.
		inverseButton = new JButton(Language.messages.getString("solver_inverse"));
		inverseButton.setToolTipText(Language.messages.getString("solver_inverse_tip"));
		inverseButton.setMnemonic(KeyEvent.VK_R);
		inverseButton.addActionListener(this);
		inverseButton.setHorizontalTextPosition(SwingConstants.LEFT);
		inverseButton.setBackground(Color.WHITE);
		rootCheckboxesPanel.add(inverseButton);

		thirdBox = new JCheckBox(Language.messages.getString("interval_third"));
		thirdBox.setMnemonic(KeyEvent.VK_T);
		thirdBox.setToolTipText(Language.messages.getString("solver_required_third_tip"));
		thirdBox.addItemListener(this);
		thirdBox.setHorizontalTextPosition(SwingConstants.LEFT);
		thirdBox.setBackground(Color.WHITE);
		levelPanel.add(thirdBox);

		fifthBox = new JCheckBox(Language.messages.getString("interval_fifth"));
		fifthBox.setMnemonic(KeyEvent.VK_F);
		fifthBox.setToolTipText(Language.messages.getString("solver_required_fifth_tip"));
		fifthBox.addItemListener(this);
		fifthBox.setHorizontalTextPosition(SwingConstants.LEFT);
		fifthBox.setBackground(Color.WHITE);
		levelPanel.add(fifthBox);

		seventhBox = new JCheckBox(Language.messages.getString("interval_7th"));
		seventhBox.setMnemonic(KeyEvent.VK_S);
		seventhBox.setToolTipText(Language.messages.getString("solver_required_seventh_tip"));
		seventhBox.addItemListener(this);
		seventhBox.setHorizontalTextPosition(SwingConstants.LEFT);
		seventhBox.setBackground(Color.WHITE);
		levelPanel.add(seventhBox);

		ninthBox = new JCheckBox(Language.messages.getString("interval_ninth"));
		ninthBox.setMnemonic(KeyEvent.VK_S);
		ninthBox.setToolTipText(Language.messages.getString("solver_required_ninth_tip"));
		ninthBox.addItemListener(this);
		ninthBox.setHorizontalTextPosition(SwingConstants.LEFT);
		ninthBox.setBackground(Color.WHITE);
		levelPanel.add(ninthBox);

		eleventhBox = new JCheckBox(Language.messages.getString("interval_eleventh"));
		eleventhBox.setMnemonic(KeyEvent.VK_S);
		eleventhBox.setToolTipText(Language.messages.getString("solver_required_eleventh_tip"));
		eleventhBox.addItemListener(this);
		eleventhBox.setHorizontalTextPosition(SwingConstants.LEFT);
		eleventhBox.setBackground(Color.WHITE);
		// Disabled, so the user cannot toggle it. The init block below selects boxes only for
		// intervalMask indices 0 to 3, so this box and the thirteenth start unselected.
		eleventhBox.setEnabled(false);
		levelPanel.add(eleventhBox);

		thirteenthBox = new JCheckBox(Language.messages.getString("interval_thirteenth"));
		thirteenthBox.setMnemonic(KeyEvent.VK_S);
		thirteenthBox.setToolTipText(Language.messages.getString("solver_required_thirteenth_tip"));
		thirteenthBox.addItemListener(this);
		thirteenthBox.setHorizontalTextPosition(SwingConstants.LEFT);
		thirteenthBox.setBackground(Color.WHITE);
		thirteenthBox.setEnabled(false);
		levelPanel.add(thirteenthBox);

		// init levelPanel values
		if (Solver.intervalMask[0] == true)
			thirdBox.setSelected(true);
		if (Solver.intervalMask[1] == true)
			fifthBox.setSelected(true);
		if (Solver.intervalMask[2] == true)
			seventhBox.setSelected(true);
		if (Solver.intervalMask[3] == true)
			ninthBox.setSelected(true);

		// one checkbox per voice
		voiceBoxes = new ArrayList<JCheckBox>();
		for (int i = 0; i < Solver.lockedVoices.size(); i++) {
			JCheckBox cb = new JCheckBox(Language.messages.getString("voice") + " " + i);
			cb.addActionListener(this);
			cb.setHorizontalTextPosition(SwingConstants.LEFT);
			cb.setBackground(Color.WHITE);
			voicesPanel.add(cb);
			voiceBoxes.add(cb);
		}
		// Must run after the loop above, because refreshVoiceBoxes reads voiceBoxes by index.
		refreshVoiceBoxes();
		return settingsPanel;
	}

	// select or deselect voiceBoxes:
	// a box of a locked voice is selected and disabled,
	// the other boxes are enabled and follow the tied voices
	public void refreshVoiceBoxes() {
		// Precondition: voiceBoxes has at least as many entries as lockedVoices, or get(i) throws.
		// A locked voice ignores tiedVoices. For example, lockedVoices [true, false] and
		// tiedVoices [false, true] leave box 0 selected and disabled, and box 1 enabled and
		// selected.
		for (int i = 0; i < Solver.lockedVoices.size(); i++) {
			if (Solver.lockedVoices.get(i) == true) { // disable the box
				voiceBoxes.get(i).setSelected(true);
				voiceBoxes.get(i).setEnabled(false);
			} else { // enable the box
				voiceBoxes.get(i).setEnabled(true);

				// select or deselect boxes according to the array of tied voices
				if (Solver.tiedVoices.get(i) == true)
					voiceBoxes.get(i).setSelected(true);
				else
					voiceBoxes.get(i).setSelected(false);
			}
		}
	}

	/**
	 * Builds the explorer row: search, counts, timing, sound, Next, Previous, initial state, step
	 * display and the repeat-count choice. The border title includes tickIndex.
	 */
	private JPanel createNavigatePanel(int tickIndex) {
		// navigate panel at the bottom

		JPanel navigatePanel = new JPanel();
		navigatePanel.setBackground(Color.WHITE);
		navigatePanel.setBorder(BorderFactory.createTitledBorder(null,
				Language.messages.getString("solver_solutions_explorer") + " - " + Language.messages.getString("position") + ": " + tickIndex, // panes title
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));

		searchAllButton = new JButton(Language.messages.getString("solver_search_all_solutions"));
		searchAllButton.setBackground(Color.WHITE);
		searchAllButton.addActionListener(this);
		searchAllButton.setToolTipText(Language.messages.getString("solver_search_all_solutions_tip"));
		navigatePanel.add(searchAllButton);

		solutionsNumberLabel = new JLabel("  " + Language.messages.getString("solver_solutions_number"));
		solutionsNumberLabel.setBackground(Color.WHITE);
		navigatePanel.add(solutionsNumberLabel);

		solutionsLabel = new JLabel(Language.messages.getString("unknown"));
		solutionsLabel.setBackground(Color.WHITE);
		// "?" stands for the number found, which is not known until a search runs, and the part
		// after the slash comes from Solver.countSolutions. After a search, actionPerformed
		// replaces this text with the stored and counted values.
		solutionsLabel.setText("?/" + Solver.countSolutions(tickIndex));
		navigatePanel.add(solutionsLabel);

		// A blank placeholder that a search fills with the elapsed time.
		timeLabel = new JLabel("        ");
		timeLabel.setBackground(Color.WHITE);
		navigatePanel.add(timeLabel);

		// check box for sound
		soundBox = new JCheckBox(Language.messages.getString("solver_sound"));
		soundBox.setMnemonic(KeyEvent.VK_P);
		soundBox.setToolTipText(Language.messages.getString("solver_sound_tip"));
		soundBox.addItemListener(this);
		soundBox.setHorizontalTextPosition(SwingConstants.LEFT);
		soundBox.setBackground(Color.WHITE);
		// As with the note boxes, the listener is already attached, so the initial setSelected
		// writes the same value back into MainFrame.soundEnabled.
		if (MainFrame.soundEnabled)
			soundBox.setSelected(true);
		else
			soundBox.setSelected(false);
		navigatePanel.add(soundBox);

		nextButton = new JButton(Language.messages.getString("solver_next_solution"));
		nextButton.setToolTipText(Language.messages.getString("solver_next_solution_tip"));
		nextButton.setBackground(Color.WHITE);
		nextButton.addActionListener(this);
		navigatePanel.add(nextButton);

		previousButton = new JButton(Language.messages.getString("solver_previous_solution"));
		previousButton.setToolTipText(Language.messages.getString("solver_previous_solution_tip"));
		previousButton.setBackground(Color.WHITE);
		previousButton.addActionListener(this);
		navigatePanel.add(previousButton);

		initialStateButton = new JButton(Language.messages.getString("solver_initial_state"));
		initialStateButton.setToolTipText(Language.messages.getString("solver_initial_state_tip"));
		initialStateButton.setBackground(Color.WHITE);
		initialStateButton.addActionListener(this);
		navigatePanel.add(initialStateButton);

		currentSolutionLabel = new JLabel(Language.messages.getString("solver_current_solution"));
		currentSolutionLabel.setBackground(Color.WHITE);
		navigatePanel.add(currentSolutionLabel);
		// Shows the restore text, which actionPerformed also uses whenever stepIndex returns to
		// -1.
		stepLabel = new JLabel(Language.messages.getString("solver_restore_initial_state"));
		stepLabel.setBackground(Color.WHITE);
		navigatePanel.add(stepLabel);

		repeatedTonesBox = new JCheckBox(Language.messages.getString("solver_repeated_tones"));
		repeatedTonesBox.setMnemonic(KeyEvent.VK_S);
		repeatedTonesBox.setToolTipText(Language.messages.getString("solver_repeated_tones_tip"));
		repeatedTonesBox.addItemListener(this);
		repeatedTonesBox.setHorizontalTextPosition(SwingConstants.LEFT);
		repeatedTonesBox.setBackground(Color.WHITE);

		JLabel label = new JLabel("  " + Language.messages.getString("solver_repeated_tones"));
		label.setToolTipText(Language.messages.getString("solver_repeated_tones_tip"));
		navigatePanel.add(label);

		// fill the vector for the combobox
		Vector<Integer> list = new Vector<Integer>();
		// For example, 4 voices give the five choices 0, 1, 2, 3 and 4.
		for (int i = 0; i <= AppState.voices.size(); ++i)
			list.add(new Integer(i));
		repeatCountCombo = new JComboBox<Integer>(list);
		// Selected before the action listener is added, so setting it up sends no event to
		// actionPerformed.
		repeatCountCombo.setSelectedIndex(0);
		repeatCountCombo.addActionListener(this);
		navigatePanel.add(repeatCountCombo);

		return navigatePanel;
	}

	/** Listen to check boxes. */
	public void itemStateChanged(ItemEvent e) {
		// "source" can be: soundBox, noteABox, noteBBox, etc.
		Object source = e.getItemSelectable();

		// Events arrive both from user clicks and from setSelected calls in this class (initial
		// values, inverse, re-selecting an interval box). Each branch copies the new state into
		// one static field.
		if (source == soundBox) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				MainFrame.soundEnabled = false;
			} else {
				MainFrame.soundEnabled = true;
			}
		} // scale checkboxes
		else if (source == noteABox) {
			// Also reached when the inverse button calls setSelected. In that case the value
			// written equals the value the inverse branch has just stored.
			if (e.getStateChange() == ItemEvent.DESELECTED)
				Solver.scaleMask[5] = false; // "a"
			else
				Solver.scaleMask[5] = true; // "a"
		} else if (source == noteBBox) {
			if (e.getStateChange() == ItemEvent.DESELECTED)
				Solver.scaleMask[6] = false; // "b"
			else
				Solver.scaleMask[6] = true; // "b"
		} else if (source == noteCBox) {
			if (e.getStateChange() == ItemEvent.DESELECTED)
				Solver.scaleMask[0] = false; // "c"
			else
				Solver.scaleMask[0] = true; // "c"
		} else if (source == noteDBox) {
			if (e.getStateChange() == ItemEvent.DESELECTED)
				Solver.scaleMask[1] = false; // "d"
			else
				Solver.scaleMask[1] = true; // "d"
		} else if (source == noteEBox) {
			if (e.getStateChange() == ItemEvent.DESELECTED)
				Solver.scaleMask[2] = false; // "e"
			else
				Solver.scaleMask[2] = true; // "e"
		} else if (source == noteFBox) {
			if (e.getStateChange() == ItemEvent.DESELECTED)
				Solver.scaleMask[3] = false; // "f"
			else
				Solver.scaleMask[3] = true; // "f"
		} else if (source == noteGBox) {
			if (e.getStateChange() == ItemEvent.DESELECTED)
				Solver.scaleMask[4] = false; // "g"
			else
				Solver.scaleMask[4] = true; // "g"
		} // CHORD CHARACTER - the checkbox for third
		else if (source == thirdBox) {
			// If third is the last selected interval box, setSelected(true) re-selects it. That
			// fires a nested SELECTED event which sets intervalMask[0] back to true, so the mask
			// never ends with every entry false. Example: only third is checked and the user
			// unchecks it, so the DESELECTED check finds no other box and the box is re-selected.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				// at least one box must remain selected
				if (!fifthBox.isSelected() && !seventhBox.isSelected() && !ninthBox.isSelected() && !eleventhBox.isSelected() && !thirteenthBox.isSelected())
					thirdBox.setSelected(true);
				else
					// otherwise, deselect the third box
					Solver.intervalMask[0] = false;
			} else
				// select the third box
				Solver.intervalMask[0] = true;
		} // checkbox for fifth
		else if (source == fifthBox) {
			// The same rule as for third, applied to intervalMask[1].
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				// at least one box must remain selected
				if (!thirdBox.isSelected() && !seventhBox.isSelected() && !ninthBox.isSelected() && !eleventhBox.isSelected() && !thirteenthBox.isSelected())
					fifthBox.setSelected(true);
				else
					// otherwise, deselect the fifth box
					Solver.intervalMask[1] = false;
			} else
				// select the fifth box
				Solver.intervalMask[1] = true;
		} // checkbox for seventh
		else if (source == seventhBox) {
			// The same rule as for third, applied to intervalMask[2].
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				// at least one box must remain selected
				if (!thirdBox.isSelected() && !fifthBox.isSelected() && !ninthBox.isSelected() && !eleventhBox.isSelected() && !thirteenthBox.isSelected())
					seventhBox.setSelected(true);
				else
					// otherwise, deselect the seventh box
					Solver.intervalMask[2] = false;
			} else
				// select the seventh box
				Solver.intervalMask[2] = true;
		} // checkbox for ninth
		else if (source == ninthBox) {
			// The same rule as for third, applied to intervalMask[3].
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				// at least one box must remain selected
				if (!thirdBox.isSelected() && !fifthBox.isSelected() && !seventhBox.isSelected() && !eleventhBox.isSelected() && !thirteenthBox.isSelected())
					ninthBox.setSelected(true);
				else
					// otherwise, deselect the ninth box
					Solver.intervalMask[3] = false;
			} else
				// select the ninth box
				Solver.intervalMask[3] = true;
		} else if (source == eleventhBox) {
			// The box is disabled, so this branch runs only when code calls setSelected on it.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				// at least one box must remain selected
				if (!thirdBox.isSelected() && !fifthBox.isSelected() && !seventhBox.isSelected() && !ninthBox.isSelected() && !thirteenthBox.isSelected())
					eleventhBox.setSelected(true);
				else
					// otherwise, deselect the eleventh box
					Solver.intervalMask[4] = false;
			} else
				// select the eleventh box
				Solver.intervalMask[4] = true;
		} // checkbox for thirteenth
		else if (source == thirteenthBox) {
			// The box is disabled, so this branch runs only when code calls setSelected on it. The
			// rule is the same, applied to intervalMask[5].
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				// at least one box must remain selected
				if (!thirdBox.isSelected() && !fifthBox.isSelected() && !seventhBox.isSelected() && !eleventhBox.isSelected() && !ninthBox.isSelected())
					thirteenthBox.setSelected(true);
				else
					// otherwise, deselect the thirteenth box
					Solver.intervalMask[5] = false;
			} else
				// select the thirteenth box
				Solver.intervalMask[5] = true;
		}
	}

	/**
	 * Required by ChangeListener. The body is empty, so change events are ignored.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches by object identity, comparing against each button, the combo and then each
		// voice box.
		Object src = e.getSource();

		// If "search all solutions" button has been pressed
		if (src == searchAllButton) {
			// update the locked voices
			Solver.updateLockedVoices(tickIndex);
			// The locked voices are recomputed and the boxes refreshed before solving, so the
			// search and the display use the same locks.
			refreshVoiceBoxes();

			// Wall-clock time in milliseconds, shown in seconds. For example, 1234 ms becomes
			// 1234f / 1000 = 1.234, so the label reads "(1.234s)".
			long startTime = System.currentTimeMillis();
			// Runs inside the listener, on the Swing event thread, so the window does not update
			// until it returns.
			Solver.solveTick(tickIndex);
			long endTime = System.currentTimeMillis();
			timeLabel.setText("(" + (((float) (endTime - startTime)) / 1000) + "s)");
			repaint();

			// Setting -1 makes the first Next apply solution 0.
			stepIndex = -1; // means: not started yet
			// Shows the size of Solver.solutions and then Solver.solutionCount.
			solutionsLabel.setText(Solver.solutions.size() + "/" + Solver.solutionCount);

		} // end if
		else if (src == nextButton) {
			// step forward
			if (stepIndex < (Solver.solutions.size() - 1)) {
				// The guard stops at the last stored solution. With 3 solutions, Next from -1
				// applies 0, 1 and 2, then does nothing. With none, size - 1 = -1, so nothing
				// happens.
				++stepIndex;
				// Writes the chosen solution into the voices at tickIndex.
				Solver.applySolution(tickIndex, stepIndex);
				// Playback follows MainFrame.soundEnabled, which soundBox writes. The field is static,
				// so toggling sound in any solver window changes it for all of them.
				if (MainFrame.soundEnabled)
					PlayButtonPanel.startPlayback();
				// Shown one-based, so stepIndex 0 appears as "1".
				stepLabel.setText(String.valueOf(stepIndex + 1));
				stepLabel.repaint();
			}

		} // end if
		else if (src == previousButton) {
			// step back
			if (stepIndex > 0) {
				// Previous from stepIndex 0 skips this branch and restores the original voices, so
				// the index never reaches -1 through a decrement.
				--stepIndex;
				Solver.applySolution(tickIndex, stepIndex);
				if (MainFrame.soundEnabled)
					PlayButtonPanel.startPlayback();
				stepLabel.setText(String.valueOf(stepIndex + 1));
			} // end if
			else { // restore initial state (before solving in the current pos.)
				// Reached when stepIndex is 0 or -1. It puts back the voices from before solving
				// and re-runs the rule checks on them.
				Solver.applyVoiceValues(tickIndex);
				RuleEngine.checkAll();

				stepIndex = -1; // means: not started yet
				stepLabel.setText(Language.messages.getString("solver_restore_initial_state"));
			}

			// Repaints for both branches above.
			stepLabel.repaint();

		} // end else if
		else if (src == initialStateButton) {
			// restore the voices
			Solver.applyVoiceValues(tickIndex);
			ItemsController.refreshView();

			// check for errors in the current state
			RuleEngine.checkAll();

			// Resetting to -1 means the next Next starts again at solution 0.
			stepIndex = -1; // means: not started yet
			stepLabel.setText(Language.messages.getString("solver_restore_initial_state"));
			stepLabel.repaint();
			ItemsController.refreshView();

		} // end else if
		else if (src == inverseButton) {
			// use negative logic: inverse the values of the
			// mask elements
			for (int i = 0; i < Solver.scaleMask.length; i++)
				if (Solver.scaleMask[i] == true) // reverse
					Solver.scaleMask[i] = false;
				else
					Solver.scaleMask[i] = true;

			// update the check boxes values accordingly
			if (Solver.scaleMask[0] == true)
				noteCBox.setSelected(true);
			else
				noteCBox.setSelected(false);
			// Every setSelected that changes a box fires itemStateChanged, which stores the box's
			// state at the same scaleMask index, so the array and the boxes agree. Example: if
			// only C and E were true, after inverting C and E are false and D, F, G, A and B are
			// true.
			if (Solver.scaleMask[1] == true)
				noteDBox.setSelected(true);
			else
				noteDBox.setSelected(false);
			if (Solver.scaleMask[2] == true)
				noteEBox.setSelected(true);
			else
				noteEBox.setSelected(false);
			if (Solver.scaleMask[3] == true)
				noteFBox.setSelected(true);
			else
				noteFBox.setSelected(false);
			if (Solver.scaleMask[4] == true)
				noteGBox.setSelected(true);
			else
				noteGBox.setSelected(false);
			if (Solver.scaleMask[5] == true)
				noteABox.setSelected(true);
			else
				noteABox.setSelected(false);
			if (Solver.scaleMask[6] == true)
				noteBBox.setSelected(true);
			else
				noteBBox.setSelected(false);

		} // end else if
		else {
			// iterate through the voice boxes
			for (int i = 0; i < voiceBoxes.size(); i++)
				if (src == voiceBoxes.get(i)) {
					// Only unlocked voices can send this event, because the boxes of locked voices
					// are disabled. The box state is copied into tiedVoices at the same index.
					if (voiceBoxes.get(i).isSelected())
						Solver.tiedVoices.set(i, true);
					else
						Solver.tiedVoices.set(i, false);

					// The count is redone for the new tied set, and the found part goes back to
					// "?". stepIndex and Solver.solutions are left as they are.
					solutionsLabel.setText("?/" + Solver.countSolutions(tickIndex) + "         ");
					repaint();
					// Each voice has exactly one box, so the first match is the only one.
					break; // no need to continue
				}

		} // end else
	}
}
