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

	@Test
	public void aNewTickPairsEachVoiceWithTheVoicesOfThePreviousTick() throws Exception {
		Scores.start("C5 E4 G3 C3; D5 F4 B3 G2");
		TestApp.onEdt(() -> {
			// the blocks as the two ticks' entry lays them out
			IntervalManager.intervals.clear();
			IntervalManager.fillTick(0);
			IntervalManager.fillTick(1);
			// the alto's slot for the previous tick's alto pairs E4 with F4
			Interval alto = IntervalManager.intervals.get(IntervalManager.tickIntervalBase(1) + 2 * 4 + 1);
			assertEquals("1:1 0:1", Scores.notes(List.of(alto.lastItem)) + " " + Scores.notes(List.of(alto.firstItem)));
		});
	}
}
