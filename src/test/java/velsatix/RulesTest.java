package velsatix;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import jniz.rules.Scores;

/**
 * Each voice-leading rule flags exactly the four notes (two per chord) of a faulty pair of chords
 * written on the staves, and nothing in a correct one.
 */
public class RulesTest {

	@Test
	public void crossingVoices() throws Exception {
		Scores.check(CrossingVoicesRule.class, "C5 E5 G3 C3", List.of("0:0 0:1"), "E5 C5 G3 C3");
	}

	@Test
	public void parallelFifthsButNotARepeatedFifth() throws Exception {
		Scores.check(SuccessiveFifthsRule.class, "C5 E4 G3 C3; A4 F4 A3 D3", List.of("0:2 0:3 1:2 1:3"),
				"C5 E4 G3 C3; C5 F4 G3 C3");
	}

	@Test
	public void parallelFifthsBesideHeldNotesAreJudgedAtTheirOwnColumns() throws Exception {
		// the tenor and bass hold through the alto's eighths; the soprano's D5/G4 fifths are not consecutive
		Scores.check(SuccessiveFifthsRule.class, "C5 E4/8 G3 C3; _ D4/8 _ _; D5 F4 A3 D3", List.of("0:2 0:3 2:2 2:3"),
				"E5/8 G4 E3 C3; D5/8 _ _ _; C5/8 G4 E3 C3; D5/8 _ _ _; C5 G4 E3 C3");
	}

	@Test
	public void parallelOctavesButNotARepeatedOctave() throws Exception {
		Scores.check(SuccessiveOctavesRule.class, "C5 E4 G3 C3; D5 F4 A3 D3", List.of("0:0 0:3 1:0 1:3"),
				"C5 E4 G3 C3; C5 F4 A3 C3");
	}

	@Test
	public void parallelUnisonsButNotARepeatedUnison() throws Exception {
		Scores.check(SuccessiveUnisonsRule.class, "C5 E4 E4 C3; C5 F4 F4 F3", List.of("0:1 0:2 1:1 1:2"),
				"C5 E4 E4 C3; C5 E4 E4 A2");
	}

	@Test
	public void directFifthByLeapButNotByStep() throws Exception {
		Scores.check(DirectFifthRule.class, "A4 _ _ F3; D5 _ _ G3", List.of("0:0 0:3 1:0 1:3"), "C5 _ _ E3; D5 _ _ G3");
		// onto VI, which is not a strong degree, a step does not excuse it
		Scores.start("D5 _ _ F3; E5 _ _ A3");
		assertEquals(List.of("0:0 0:3 1:0 1:3"), Scores.flags(DirectFifthRule.class));
	}

	@Test
	public void directOctaveByLeapButNotByHalfStepOrWithCommonNotes() throws Exception {
		Scores.check(DirectOctaveRule.class, "E5 _ _ C3; G5 _ _ G3", List.of("0:0 0:3 1:0 1:3"), "B4 _ _ G2; C5 _ _ C3");
		// inner voices, alto leaping: flagged when the chords share no note, not when they do
		Scores.check(DirectOctaveRule.class, "C5 G4 C4 C3; F5 D5 D4 B2", List.of("0:1 0:2 1:1 1:2"), "G5 E5 C4 C3; G5 B4 B3 E3");
	}

	@Test
	public void directUnisonButNotByContraryMotion() throws Exception {
		Scores.check(DirectUnisonRule.class, "E4 _ G3 C3; G4 _ G4 C3", List.of("0:0 0:2 1:0 1:2"), "A4 _ F4 C3; G4 _ G4 C3");
	}
}
