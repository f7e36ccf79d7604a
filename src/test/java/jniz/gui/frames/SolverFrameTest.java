/*
 * Tests the solver window opened by clicking a chord label. The score is entered note by note, and
 * Search lists the voicings of one column that break no rule, ordered by how far the voices move.
 * The frame's boxes narrow the search by root, chord tones, kept voices and repeats. Next,
 * Previous and Initial state write a solution or the original notes into the column. Results are
 * read from Solver's static lists and from ItemsController items, four per tick in voice order.
 * Violations are compared against a fresh RuleEngine.checkAll.
 */
package jniz.gui.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import app.midi.MusicPlayer;
import app.ui.panel.ChordPanel;
import app.ui.panel.PanelsController;
import app.ui.panel.PlayButtonPanel;
import jniz.TestApp;
import jniz.e.feedback.ViolationRegistry;
import jniz.items.ItemsController;
import jniz.rules.RuleEngine;
import jniz.rules.Scores;
import solver.Solution;
import solver.Solver;

public class SolverFrameTest {

	/** C F G C in four voices (soprano, alto, tenor, bass), as steps from C0; the G chord breaks two rules. */
	static final int[][] SCORE = { { 44, 39, 35, 28 }, { 45, 40, 35, 31 }, { 43, 39, 34, 25 }, { 42, 39, 37, 28 } };

	/** Starts the program, writes the score by clicking the staves and clicks the chord label of `tick`. */
	static SolverFrame openSolver(int[][] score, int tick) throws Exception {
		// Entries below zero are skipped, leaving that voice without a note; the last test uses -1
		// for a rest.
		TestApp.start();
		for (int t = 0; t < score.length; t++)
			for (int v = 0; v < score[t].length; v++)
				if (score[t][v] >= 0)
					TestApp.clickNote(t, v, score[t][v]);
		TestApp.onEdt(() -> {
			ChordPanel label = (ChordPanel) PanelsController.chordPanels.get(tick);
			// A plain left click with click count 1 at (10,10) is dispatched straight to the
			// label.
			label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, 10, 10, 1, false, MouseEvent.BUTTON1));
		});
		// Opening must also record the clicked tick on the frame.
		assertTrue(MainFrame.solverFrame.isShowing());
		assertEquals(tick, MainFrame.solverFrame.tickIndex);
		return MainFrame.solverFrame;
	}

	/**
	 * Reads the four voices of one tick at index tick*4+voice; tick 2 reads items 8 to 11.
	 */
	static List<Integer> column(int tick) {
		List<Integer> ranges = new ArrayList<Integer>();
		for (int v = 0; v < 4; v++)
			ranges.add(ItemsController.items.get(tick * 4 + v).range);
		return ranges;
	}

	/** Clicks Search and returns the number found, checking the label "found/total". */
	static int search(SolverFrame f) {
		f.searchAllButton.doClick();
		// The label reads found over the number of candidates tried.
		assertEquals(Solver.solutions.size() + "/" + Solver.solutionCount, f.solutionsLabel.getText());
		return Solver.solutions.size();
	}

	/** The chord labels (root letter and size) shown in the score for each solution, the column put back after. */
	static List<String> shownChords(SolverFrame f) {
		List<String> shown = new ArrayList<String>();
		ChordPanel label = (ChordPanel) PanelsController.chordPanels.get(f.tickIndex);
		for (int i = 0; i < Solver.solutions.size(); i++) {
			// The label is read after each solution is written, so it names the chord of those
			// notes.
			Solver.applySolution(f.tickIndex, i);
			shown.add(label.lines[0] + label.lines[1]);
		}
		f.initialStateButton.doClick();
		return shown;
	}

	@Test
	public void searchAllListsTheVoicingsThatBreakNoRuleCheapestFirst() throws Exception {
		SolverFrame f = openSolver(SCORE, 2);
		TestApp.onEdt(() -> {
			// Before any search the label shows "?" for found, followed by the candidate count.
			Matcher m = Pattern.compile("\\?/(\\d+)").matcher(f.solutionsLabel.getText());
			assertTrue(f.solutionsLabel.getText(), m.matches());
			int tried = Integer.parseInt(m.group(1));
			int found = search(f);
			// Some candidates, but not all, must pass the rules.
			assertTrue(found > 0 && found < tried);
			assertTrue(f.timeLabel.getText(), f.timeLabel.getText().matches("\\(\\d+\\.\\d+s\\)"));
			// Searching alone leaves the column's notes unchanged.
			assertEquals(List.of(43, 39, 34, 25), column(2));
			RuleEngine.checkAll();
			// The original column breaks two rules, as the SCORE comment says.
			assertEquals(2, ViolationRegistry.violations.size());
			int lastCost = 0;
			for (int i = 0; i < found; i++) {
				Solution s = Solver.solutions.get(i);
				int moved = 0;
				for (int v = 0; v < 4; v++)
					moved += Math.abs(s.items.get(v) - SCORE[2][v]);
				assertEquals(moved, s.cost);
				// Costs must never fall from one solution to the next.
				assertTrue(s.cost >= lastCost);
				lastCost = s.cost;
				Solver.applySolution(2, i);
				RuleEngine.checkAll();
				// Each solution, once written into the column, must leave no violation anywhere in
				// the score.
				assertEquals(s.items + " breaks a rule", 0, ViolationRegistry.violations.size());
			}
		});
	}

	@Test
	public void rootsComplexityIgnoredVoicesAndRepeatsNarrowTheSearch() throws Exception {
		SolverFrame f = openSolver(SCORE, 2);
		TestApp.onEdt(() -> {
			int tried = Solver.solutionCount;
			int all = search(f);
			assertTrue(shownChords(f).contains("G"));
			// Unchecking the G root box drops every G-rooted solution.
			f.noteGBox.doClick();
			int withoutG = search(f);
			assertFalse(shownChords(f).contains("G"));
			// Inverse flips the root boxes, so only G is checked, and the search finds exactly the
			// solutions dropped before.
			f.inverseButton.doClick();
			assertTrue(f.noteGBox.isSelected() && !f.noteCBox.isSelected());
			assertEquals(all - withoutG, search(f));
			assertEquals(List.of("G"), shownChords(f).stream().distinct().toList());

			// With the seventh box on, every solution shows as G7.
			f.seventhBox.doClick();
			assertTrue(search(f) > 0);
			assertEquals(List.of("G7"), shownChords(f).stream().distinct().toList());
			f.thirdBox.doClick();
			f.fifthBox.doClick();
			f.seventhBox.doClick();
			// Turning the third, fifth and seventh off would leave no chord tone, so the seventh
			// stays on, together with intervalMask[2].
			assertTrue("the last chord tone box stays on", f.seventhBox.isSelected() && Solver.intervalMask[2]);
			// These clicks undo the box changes above, so the search finds the unfiltered count
			// again.
			f.thirdBox.doClick();
			f.fifthBox.doClick();
			f.seventhBox.doClick();
			f.inverseButton.doClick();
			f.noteGBox.doClick();
			assertEquals(all, search(f));

			// No free voice may keep the pitch it had on the chord before, unless the combo allows it.
			for (Solution s : Solver.solutions)
				for (int v = 0; v < 4; v++)
					assertFalse(s.items + " repeats voice " + v, s.items.get(v) == SCORE[1][v]);
			// Index 1 of the repeat combo lets voices repeat, so more solutions are found; index 0
			// restores the rule.
			f.repeatCountCombo.setSelectedIndex(1);
			assertTrue(search(f) > all);
			f.repeatCountCombo.setSelectedIndex(0);

			// Checking the soprano's box ties it: the candidate count falls, and every solution
			// keeps its pitch.
			f.voiceBoxes.get(0).doClick();
			assertTrue(Solver.tiedVoices.get(0));
			// Here the label may end in trailing spaces.
			Matcher m = Pattern.compile("\\?/(\\d+)\\s*").matcher(f.solutionsLabel.getText());
			assertTrue(f.solutionsLabel.getText(), m.matches());
			assertTrue(Integer.parseInt(m.group(1)) < tried);
			assertTrue(search(f) > 0);
			for (Solution s : Solver.solutions)
				assertEquals(SCORE[2][0], (int) s.items.get(0));
		});
	}

	@Test
	public void nextPreviousAndInitialStateWriteTheColumn() throws Exception {
		SolverFrame f = openSolver(SCORE, 2);
		TestApp.onEdt(() -> {
			search(f);
			ChordPanel label = (ChordPanel) PanelsController.chordPanels.get(2);
			// From the initial state, Next writes solution 0, and the step label counts from 1.
			f.nextButton.doClick();
			assertEquals(Solver.solutions.get(0).items, column(2));
			assertEquals("1", f.stepLabel.getText());
			f.nextButton.doClick();
			assertEquals(Solver.solutions.get(1).items, column(2));
			assertEquals("2", f.stepLabel.getText());
			f.previousButton.doClick();
			assertEquals(Solver.solutions.get(0).items, column(2));
			assertEquals("1", f.stepLabel.getText());
			// The label follows the notes written: E for the first solution, G again at the
			// initial state.
			assertEquals("E", label.lines[0]);
			f.previousButton.doClick();
			assertEquals(List.of(43, 39, 34, 25), column(2));
			assertEquals("initial state", f.stepLabel.getText());
			assertEquals("G", label.lines[0]);

			f.nextButton.doClick();
			// Initial state from any step restores the column and its two violations.
			f.initialStateButton.doClick();
			assertEquals(List.of(43, 39, 34, 25), column(2));
			assertEquals("initial state", f.stepLabel.getText());
			assertEquals(2, ViolationRegistry.violations.size());
		});
	}

	/** The violations shown now, as "rule notes"; a fresh check of the score must give the same. */
	static List<String> flagsAsChecked() {
		// Captures the shown flags, then rechecks the whole score, so a flag left stale by writing
		// a solution fails the test.
		List<String> shown = ViolationRegistry.violations.stream().map(v -> v.rule.label + " " + Scores.notes(v.items)).toList();
		RuleEngine.checkAll();
		assertEquals(ViolationRegistry.violations.stream().map(v -> v.rule.label + " " + Scores.notes(v.items)).toList(), shown);
		return shown;
	}

	@Test
	public void afterSearchNextAndPreviousTheFlagsAreThoseOfTheScoreAsItStands() throws Exception {
		// the alto crosses above the soprano at column 5
		int[][] score = { SCORE[0], SCORE[1], SCORE[2], SCORE[3], { 44, 39, 35, 28 }, { 42, 44, 35, 28 } };
		SolverFrame f = openSolver(score, 2);
		TestApp.onEdt(() -> {
			search(f);
			// The crossing at column 5, away from the solved column 2, must stay flagged after
			// every step.
			assertTrue(flagsAsChecked().contains("Voice crossing 5:0 5:1"));
			f.nextButton.doClick();
			assertTrue(flagsAsChecked().contains("Voice crossing 5:0 5:1"));
			f.nextButton.doClick();
			f.previousButton.doClick();
			assertTrue(flagsAsChecked().contains("Voice crossing 5:0 5:1"));
			f.previousButton.doClick();
			assertTrue(flagsAsChecked().contains("Voice crossing 5:0 5:1"));
		});
	}

	@Test
	public void soundPlaysTheChosenSolution() throws Exception {
		// Sound starts off, so the frame's box must show unchecked.
		MainFrame.soundEnabled = false;
		SolverFrame f = openSolver(SCORE, 2);
		TestApp.onEdt(() -> {
			assertFalse(f.soundBox.isSelected());
			search(f);
			f.soundBox.doClick();
			assertTrue(MainFrame.soundEnabled);
			// Clearing playback shows that Next created a new one.
			PlayButtonPanel.playback = null;
			f.nextButton.doClick();
			assertTrue(PlayButtonPanel.playback != null && PlayButtonPanel.playback.isRunning());
		});
		// Waits up to five seconds, polling every 50 ms, for the player to start.
		long end = System.currentTimeMillis() + 5000;
		while (!MusicPlayer.player_.isPlaying() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue("the score is played", MusicPlayer.player_.isPlaying());
		TestApp.onEdt(() -> {
			MusicPlayer.player_.stop();
			PlayButtonPanel.playback.stop();
		});
		// Then waits up to five more seconds for it to stop before turning sound off.
		while (MusicPlayer.player_.isPlaying() && System.currentTimeMillis() < end + 5000)
			Thread.sleep(50);
		TestApp.onEdt(() -> {
			f.soundBox.doClick();
			assertFalse(MainFrame.soundEnabled);
			Object before = PlayButtonPanel.playback;
			f.nextButton.doClick();
			// With sound off, Next starts no playback, so the object is unchanged.
			assertSame(before, PlayButtonPanel.playback);
		});
	}

	@Test
	public void aVoiceThatIsNotFreeIsShownKeptAndNeverChanged() throws Exception {
		// The bass rests on the last chord, so it is not free there.
		int[][] score = { { 44, 39, 35, 28 }, { 45, 40, 35, 31 }, { 44, 39, 34, 25 }, { 42, 39, 37, -1 } };
		SolverFrame f = openSolver(score, 3);
		TestApp.onEdt(() -> {
			// The bass has no note, so it is locked, and its box shows checked and disabled.
			assertEquals(List.of(false, false, false, true), Solver.lockedVoices);
			assertTrue(f.voiceBoxes.get(3).isSelected());
			assertFalse(f.voiceBoxes.get(3).isEnabled());
			assertTrue(search(f) > 0);
			for (Solution s : Solver.solutions)
				assertEquals(-1, (int) s.items.get(3));
			f.nextButton.doClick();
			assertEquals(-1, (int) column(3).get(3));
		});
	}
}
