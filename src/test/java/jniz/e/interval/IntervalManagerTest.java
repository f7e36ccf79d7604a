package jniz.e.interval;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import jniz.TestApp;
import jniz.rules.Scores;
import jniz.state2.StateStore;
import velsatix.SuccessiveFifthsRule;

public class IntervalManagerTest {

	@Test
	public void undoKeepsTheIntervalsOfEveryColumn() throws Exception {
		// parallel fifths between the third and fourth chords, then one more note
		Scores.start("C5 E4 E4 C3; C5 E4 E4 C3; C5 E4 G3 C3; A4 F4 A3 D3; C5 _ _ _");
		assertEquals(List.of("2:2 2:3 3:2 3:3"), Scores.flags(SuccessiveFifthsRule.class));
		// what the undo button runs
		TestApp.onEdt(StateStore::undo);
		assertEquals(List.of("2:2 2:3 3:2 3:3"), Scores.flags(SuccessiveFifthsRule.class));
		TestApp.onEdt(() -> {
			assertEquals(4, jniz.timer.TickList.ticks.size());
			assertEquals(true, IntervalManager.getInterval(3, 2, 3).isPerfectFifth);
		});
	}
}
