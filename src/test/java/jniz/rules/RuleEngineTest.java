package jniz.rules;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.ui.panel.PanelsController;
import app.ui.panel.StaffPanel;
import jniz.TestApp;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;

public class RuleEngineTest {

	/** Each violation as "rule: message", and the cells of the first columns drawn as flagged. */
	static String check() throws Exception {
		List<String> shown = new ArrayList<String>();
		TestApp.onEdt(() -> {
			for (Violation violation : ViolationRegistry.violations) {
				shown.add(violation.rule.label + ": " + violation.message + " " + Scores.notes(violation.items));
			}
			StringBuilder cells = new StringBuilder();
			for (int i = 0; i < 16; i++) {
				cells.append(((StaffPanel) PanelsController.itemPanels.get(i)).selected ? 'x' : '.');
			}
			shown.add(cells.toString());
		});
		return String.join("\n", shown);
	}

	@Test
	public void faultsAreFlaggedAndACorrectProgressionIsNot() throws Exception {
		Scores.start("C5 E4 G3 C3; D5 F4 A3 D3");
		assertEquals("Parallel octaves: Parallel octaves between two voices% 0:0 0:3 1:0 1:3\n"
				+ "Parallel fifths: Parallel fifths between two voices% 0:2 0:3 1:2 1:3\n"
				+ "x.xxx.xx........", check());

		Scores.start("C5 G4 E4 C3; C5 A4 F4 F3; B4 G4 D4 G3; C5 G4 E4 C3");
		assertEquals("................", check());
	}

	@Test
	public void eachCheckJudgesTheNonHarmonicMarksOfTheScoreAsItIsNow() throws Exception {
		// the bass of the last column moves to E3 and back: the soprano's A5 is first a ninth to
		// prepare, then no longer one
		Scores.start("A5/8 C5 A4 F3; G5/8 _ _ _; A5 C5 A4 F3");
		Scores.enter("_ _ _ _; _ _ _ _; _ _ _ E3");
		assertEquals(List.of("0:0 1:0"), Scores.flags(garnotor.NinthPreparationRule.class));
		Scores.enter("_ _ _ _; _ _ _ _; _ _ _ F3");
		assertEquals(List.of(), Scores.flags(garnotor.NinthPreparationRule.class));
	}
}
