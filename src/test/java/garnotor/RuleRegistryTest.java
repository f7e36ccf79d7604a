/*
 * Each test gives Scores.check a rule class, a faulty progression, the groups of notes it must
 * flag and one or more corrected progressions. Chords are separated by semicolons and list soprano
 * to bass, with _ for an empty voice; a group is a set of tick:voice pairs, so "0:1 1:1" is the
 * alto's B4 and then its G4.
 */
package garnotor;

import java.util.List;

import org.junit.Test;

import jniz.rules.Scores;

/**
 * Each chord rule flags exactly the notes of a faulty progression written on the staves, and
 * nothing in the corrected one.
 */
public class RuleRegistryTest {

	@Test
	public void leadingToneMustRiseToTheTonic() throws Exception {
		Scores.check(SeventhToTonicRule.class, "D5 B4 G4 G3; C5 G4 E4 C3", List.of("0:1 1:1"), "D5 B4 G4 G3; C5 C5 E4 C3");
	}

	@Test
	public void leadingToneDoubledInTheDominant() throws Exception {
		Scores.check(SeventhDoublingRule.class, "B4 B4 D4 G3", List.of("0:0 0:1"), "D5 B4 G4 G3");
	}

	@Test
	public void falseRelationAcrossVoicesButNotInOneVoice() throws Exception {
		// One group per fault: soprano C5 and bass C3 each against the alto's C#5, while C5 to C#5
		// within one voice raises nothing.
		Scores.check(FalseRelationRule.class, "C5 _ _ C3; E5 C#5 _ A2", List.of("0:0 1:1", "0:3 1:1"), "C5 _ _ A2; C#5 _ _ A2");
	}

	@Test
	public void tritoneBetweenExtremeVoicesOfVAndIV() throws Exception {
		Scores.check(TritoneRelationRule.class, "B4 G4 D4 G3; C5 A4 F4 F3", List.of("0:0 1:3"), "D5 B4 G4 G3; C5 A4 F4 F3");
	}

	@Test
	public void seventhMustBePreparedExceptInTheDominant() throws Exception {
		// The second correct progression leaves the dominant seventh's F5 unprepared, which the
		// rule exempts.
		Scores.check(SeventhPreparationRule.class, "E5 G4 C4 C3; C5 A4 F4 D3", List.of("0:0 1:0"), "C5 G4 E4 C3; C5 A4 F4 D3",
				"C5 G4 E4 C3; F5 B4 D4 G3");
	}

	@Test
	public void seventhMustResolveByStep() throws Exception {
		Scores.check(SeventhResolutionRule.class, "F5 B4 D4 G3; C5 C5 E4 C3", List.of("0:0 1:0"), "F5 B4 D4 G3; E5 C5 C4 C3");
	}

	@Test
	public void ninthMustBePrepared() throws Exception {
		Scores.check(NinthPreparationRule.class, "G5 C5 G4 C3; E5 C5 F4 D3", List.of("0:0 1:0"), "E5 C5 G4 C3; E5 C5 F4 D3");
	}

	@Test
	public void ninthMustResolveByStep() throws Exception {
		Scores.check(NinthResolutionRule.class, "E5 C5 G4 C3; E5 C5 F4 D3; G5 B4 G4 G3", List.of("1:0 2:0"),
				"E5 C5 G4 C3; E5 C5 F4 D3; D5 B4 G4 G3");
	}

	@Test
	public void otherDissonanceMustBePrepared() throws Exception {
		// The soprano's F5 is flagged twice, once with the alto's B4 and once with the bass's B3.
		Scores.check(OtherDissonancesPreparationRule.class, "E5 C5 G4 C3; F5 B4 D4 B3", List.of("0:0 1:0 1:1", "0:0 1:0 1:3"),
				"F5 C5 A4 F3; F5 B4 D4 B3");
	}

	@Test
	public void otherDissonanceMustResolveByStep() throws Exception {
		Scores.check(OtherDissonancesResolutionRule.class, "F5 B4 D4 B3; C5 C5 E4 C3", List.of("0:0 0:1 1:0", "0:0 0:3 1:0"),
				"F5 B4 D4 B3; E5 C5 E4 C3");
	}
}
