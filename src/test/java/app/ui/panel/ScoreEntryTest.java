/*
 * Drives the score editor with the mouse clicks, keys, wheel turns and menu choices a user would
 * make, then reads the shared static state (AppState, TickList, ItemsController, DurationPanel) to
 * see what each gesture changed. Each test builds a fresh window with TestApp.start or
 * Scores.start and does its Swing work on the event thread through TestApp.onEdt. The helpers
 * staff and item both index column by column, and inStep checks that ticks and voice durations
 * still add up after columns are split or joined.
 */
package app.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.border.MatteBorder;

import org.junit.Test;

import app.core.Flags;
import app.midi.MusicPlayerTest;
import app.midi.PlaybackState;
import app.music.key.Scale;
import app.notation.duration.Durations;
import app.score.menu.popup.PopupMenuFactory;
import app.skin.glyph.GlyphRegistry;
import app.skin.glyph.SecondaryGlyph;
import app.skin.spacing.SpacedGlyph;
import app.skin.spacing.SpacedGlyphs;
import jniz.TestApp;
import jniz.gui.frames.DurationPaletteFrame;
import jniz.gui.frames.MainFrame;
import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.o.duration.DottedNoteDuration;
import jniz.o.duration.DottedRestDuration;
import jniz.o.duration.RestDuration;
import jniz.rules.Scores;
import jniz.state.AppState;
import jniz.timer.TickData;
import jniz.timer.TickList;
import jniz.tonality.TonalityCollection;
import jniz.window.MainWindow;

/** Entering notes, choosing durations, metre and keys, and moving through the score. */
public class ScoreEntryTest {

	/**
	 * Panels are stored column by column with one per voice row, so with four voices staff(1, 2)
	 * is index 1 * 4 + 2 = 6.
	 */
	static StaffPanel staff(int column, int voice) {
		return (StaffPanel) PanelsController.itemPanels.get(column * AppState.voices.size() + voice);
	}

	/**
	 * Takes the nth match in depth-first order under the score view; get throws when there are
	 * fewer than n + 1 matches.
	 */
	static <T> T cell(Class<T> type, int n) {
		return TestApp.findAll(MainFrame.scoreView, type).get(n);
	}

	/**
	 * Matches by prefix, so a short text picks the first item that begins with it; Optional.get
	 * throws NoSuchElementException when none does.
	 */
	static JMenuItem item(Component menu, String text) {
		return TestApp.findAll(menu, JMenuItem.class).stream().filter(i -> i.getText().startsWith(text)).findFirst().get();
	}

	/**
	 * Calling tip.equals skips buttons without a tooltip instead of failing on null; the first
	 * match in depth-first order wins.
	 */
	static AbstractButton button(Component root, String tip) {
		return TestApp.findAll(root, AbstractButton.class).stream().filter(b -> tip.equals(b.getToolTipText())).findFirst().get();
	}

	/**
	 * One short label per tonality, in list order, which the key test compares with the tick
	 * count; every tonality is cast to Scale.
	 */
	static String keys() {
		return TonalityCollection.tonalities.stream().map(e -> ((Scale) e.tonality).shortLabel).collect(Collectors.joining(" "));
	}

	/** Fills voice 0 with quarter notes, paging on as the clicks reach the last column. */
	static void quarters(int count) {
		// The value left by an earlier step would change what the clicks enter, so the quarter
		// note is set first.
		DurationPanel.durationDecorator = GlyphRegistry.primaryQuarterGlyph;
		for (int i = 0; i < count; i++) {
			// Heights cycle through 40, 45 and 50 so neighbouring notes differ (the fifth click, i
			// = 4, lands at 45); min keeps clicks beyond the page on its last column.
			TestApp.click(staff(Math.min(i, AppState.columnCount - 1), 0), 30, 40 + 5 * (i % 3), 1);
		}
	}

	@Test
	public void clickingAStaffEntersANoteOrRestAndAClickOnAFilledColumnChangesIt() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> {
			// A click on an empty column enters one note and creates the first tick.
			TestApp.click(staff(0, 0), 30, 40, 1);
			assertEquals(1, TickList.ticks.size());
			int first = ItemsController.items.get(0).range;
			assertTrue(first > 0);
			assertSame(GlyphRegistry.primaryQuarterGlyph, staff(0, 0).symbol);

			TestApp.click(staff(0, 1), 30, 50, 1);
			// Moving from y 40 to 55 lowers the soprano by 3 steps, so one step is 5 pixels here;
			// the filled column is changed, not added, so there is still one tick.
			TestApp.click(staff(0, 0), 30, 55, 1);
			assertEquals(1, TickList.ticks.size());
			assertEquals(first - 3, ItemsController.items.get(0).range);
			assertTrue(ItemsController.items.get(1).range > 0);

			// The secondary quarter glyph enters a rest, so column 1's voice 2, item voices.size()
			// + 2, gets a RestDuration and a SecondaryGlyph.
			DurationPanel.durationDecorator = GlyphRegistry.secondaryQuarterGlyph;
			TestApp.click(staff(1, 2), 30, 50, 1);
			assertEquals(2, TickList.ticks.size());
			assertTrue(ItemsController.items.get(AppState.voices.size() + 2).duration instanceof RestDuration);
			assertTrue(staff(1, 2).symbol instanceof SecondaryGlyph);
		});
	}

	@Test
	public void aClickOnAFilledColumnAfterScrollingTheVoicesChangesTheVoiceShownInThatRow() throws Exception {
		Scores.start("C5 _ _ _; D5 _ _ _; E5 _ _ _");
		for (int scrolled = 1; scrolled <= 2; scrolled++) {
			ItemErrorsPanelTest.scrollVoices();
			TestApp.clickNote(scrolled, 0, 41 - 2 * scrolled); // G4 in the alto, then E4 in the tenor
		}
		// Items 4 to 11 are columns 1 and 2; the clicked notes land in the alto and tenor, not in
		// the soprano row 0 showed before scrolling, and -1 marks each voice left without a note.
		TestApp.onEdt(() -> {
			// columns 1 and 2, soprano to bass
			assertEquals(List.of(43, 39, -1, -1, 44, -1, 37, -1), ItemsController.items.subList(4, 12).stream().map(i -> i.range).collect(Collectors.toList()));
		});
	}

	static void type(Robot robot, int... codes) {
		for (int code : codes) {
			robot.keyPress(code);
			robot.keyRelease(code);
		}
		robot.waitForIdle();
	}

	@Test
	public void keysPopupAndPaletteChooseTheDurationAccidentalTieAndDot() throws Exception {
		TestApp.start();
		Robot robot = new Robot();
		// A 20 ms pause after each robot event gives the window time to handle it.
		robot.setAutoDelay(20);
		robot.waitForIdle();
		// the keys reach the score once the frame shows, and still after a click on a paging button
		Point[] next = new Point[1];
		// The point lives in an array because the lambda run on the event thread cannot assign a
		// local variable.
		TestApp.onEdt(() -> {
			AbstractButton b = button(MainWindow.frame, "Move forward one chord");
			// Screen position plus half the size gives the button's centre, where the robot
			// presses.
			next[0] = b.getLocationOnScreen();
			next[0].translate(b.getWidth() / 2, b.getHeight() / 2);
		});
		// Clicking a paging button must not take the keys away from the score, which the typing
		// below depends on.
		robot.mouseMove(next[0].x, next[0].y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		// the robot's keys can reach the frame after waitForIdle returns, so each group is awaited
		type(robot, KeyEvent.VK_3, KeyEvent.VK_S, KeyEvent.VK_D);
		// The keys 3, S and D choose a half note, a sharp and the dot; each wait allows 3000 ms
		// for the event thread to apply them.
		MusicPlayerTest.waitFor("half note, sharp, dot", 3000, () -> GlyphRegistry.primaryHalfGlyph == DurationPanel.durationDecorator
				&& SpacedGlyphs.sharpGlyph == DurationPanel.accidentDecorator && DurationPanel.dotted);
		type(robot, KeyEvent.VK_T);
		// Tie and dot exclude each other, so T sets the tie and clears the dot.
		MusicPlayerTest.waitFor("tie instead of dot", 3000, () -> DurationPanel.tied && !DurationPanel.dotted);
		// Space and 7 give a quarter rest, which drops the accidental and the tie.
		type(robot, KeyEvent.VK_SPACE, KeyEvent.VK_7);
		MusicPlayerTest.waitFor("quarter rest, no accidental, no tie", 3000, () -> !DurationPanel.tied
				&& SpacedGlyphs.noAccidentGlyph == DurationPanel.accidentDecorator
				&& GlyphRegistry.secondaryQuarterGlyph == DurationPanel.durationDecorator);

		TestApp.onEdt(() -> {
			DurationPanel duration = cell(DurationPanel.class, 0);
			// A right click (button 3) on the duration panel opens the popup instead of the
			// palette.
			TestApp.click(duration, 20, 20, 3);
			assertTrue(PopupMenuFactory.durationPopup.isVisible());
			item(PopupMenuFactory.durationPopup, "B").doClick();
			button(PopupMenuFactory.durationPopup, "Dot").doClick();
			assertSame(GlyphRegistry.primaryHalfGlyph, DurationPanel.durationDecorator);
			assertTrue(DurationPanel.dotted);
			// The popup is hidden so the next check sees it reopened by the right click on a
			// staff.
			PopupMenuFactory.durationPopup.setVisible(false);
			TestApp.click(staff(0, 0), 30, 40, 3);
			assertTrue(PopupMenuFactory.durationPopup.isVisible());
			PopupMenuFactory.durationPopup.setVisible(false);

			// A left click opens the palette as its own window; the loop keeps the last showing
			// DurationPaletteFrame.
			TestApp.click(duration, 20, 20, 1);
			Window palette = null;
			for (Window w : Window.getWindows()) {
				if (w instanceof DurationPaletteFrame && w.isShowing()) {
					palette = w;
				}
			}
			button(palette, "Tie").doClick();
			assertTrue(DurationPanel.tied);
			assertFalse(DurationPanel.dotted);
			button(palette, "Dot").doClick();
			assertFalse(DurationPanel.tied);
			assertTrue(DurationPanel.dotted);
			TestApp.findAll(palette, JButton.class).stream().filter(b -> b.getText().equals("D")).findFirst().get().doClick();
			assertSame(GlyphRegistry.primarySixteenthGlyph, DurationPanel.durationDecorator);
			// Disposing the palette stops it from showing up in later scans of Window.getWindows.
			palette.dispose();
		});
	}

	@Test
	public void theTimeSignatureIsChosenWhileTheScoreIsEmpty() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> {
			// While the score is empty, a click on the time signature opens its popup.
			TestApp.click(cell(TimeSignaturePanel.class, 0), 10, 50, 1);
			assertTrue(PopupMenuFactory.timeSignaturePopup.isVisible());
			item(PopupMenuFactory.timeSignaturePopup, "'").doClick();
			assertSame(Durations.twoQuarter, AppState.timeSignatures.get(0));
			// 2/4 counts in quarters
			assertSame(GlyphRegistry.primaryQuarterGlyph, DurationPanel.durationDecorator);
			// With two quarters to the bar, the three quarters close a measure at column 1 but not
			// at column 0.
			quarters(3);
			assertFalse(TickList.endsMeasure(staff(0, 0)));
			assertTrue(TickList.endsMeasure(staff(1, 0)));
			PopupMenuFactory.timeSignaturePopup.setVisible(false);
			// Once the score holds notes, the same click opens nothing.
			TestApp.click(cell(TimeSignaturePanel.class, 0), 10, 50, 1);
			assertFalse(PopupMenuFactory.timeSignaturePopup.isVisible());
		});
	}

	@Test
	public void theKeyIsSetForTheScoreAndChangedAtAColumnAndStaysThereWhenColumnsSplitOrJoin() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> {
			// Six quarter columns give six ticks, so keys() yields six labels.
			quarters(6);
			TestApp.click(cell(KeySignaturePanel.class, 0), 10, 50, 1);
			assertTrue(PopupMenuFactory.keyPopup.isVisible());
			item(PopupMenuFactory.keyPopup, "D major").doClick();
			// A click on column 3's key panel opens the same popup, and the key chosen there
			// applies from that column on.
			TestApp.click(PanelsController.tonPanels.get(3), 10, 10, 1);
			item(PopupMenuFactory.keyPopup, "G major").doClick();
			assertEquals("DM DM DM GM GM GM", keys());

			// an eighth splits the first column in two, a quarter joins them again
			DurationPanel.durationDecorator = GlyphRegistry.primaryEighthGlyph;
			TestApp.click(staff(0, 0), 30, 40, 1);
			assertEquals(7, TickList.ticks.size());
			// The split copies column 0's D major into the new tick, so G major still starts at
			// the same column, now tick 4.
			assertEquals("DM DM DM DM GM GM GM", keys());
			DurationPanel.durationDecorator = GlyphRegistry.primaryQuarterGlyph;
			TestApp.click(staff(0, 0), 30, 40, 1);
			// The quarter joins the two eighths back into one tick and the key change moves back
			// to tick 3.
			assertEquals(6, TickList.ticks.size());
			assertEquals("DM DM DM GM GM GM", keys());
		});
	}

	@Test
	public void buttonsKeysAndWheelMoveThroughTicksAndVoices() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> {
			int page = AppState.columnCount;
			// page + 3 quarters give ticks 0 to page + 2; with 8 columns a page, that is ticks 0
			// to 10.
			quarters(page + 3);
			button(MainWindow.frame, "Go to the beginning of the score").doClick();
			assertEquals(0, AppState.currentIndex);
			button(MainWindow.frame, "Next page").doClick();
			assertEquals(page, AppState.currentIndex);
			button(MainWindow.frame, "Previous page").doClick();
			assertEquals(0, AppState.currentIndex);
			button(MainWindow.frame, "Go to the end of the score").doClick();
			// The end of the score is the last tick, index page + 2.
			assertEquals(page + 2, AppState.currentIndex);
			button(MainWindow.frame, "Move back one chord").doClick();
			button(MainWindow.frame, "Move back one chord").doClick();
			button(MainWindow.frame, "Move forward one chord").doClick();
			// Two steps back and one forward leave the index one before the end.
			assertEquals(page + 1, AppState.currentIndex);
			MainFrame.scoreView.dispatchEvent(new KeyEvent(MainFrame.scoreView, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
			assertEquals(page, AppState.currentIndex);
			StaffPanel note = staff(0, 0);
			// A wheel rotation of -1 on a staff cell steps back one tick, like the left arrow.
			note.dispatchEvent(new MouseWheelEvent(note, MouseEvent.MOUSE_WHEEL, 0, 0, 30, 40, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
			assertEquals(page - 1, AppState.currentIndex);

			// a percussion stave at the bottom; the voices scroll by one with the wheel on a voice cell
			ItemsController.appendPercussionStave(AppState.voices.size());
			// The new stave goes after the last voice, at index voices.size(), so it is shown in
			// the bottom row.
			button(MainWindow.frame, "Go to the beginning of the score").doClick();
			// A note is entered on the percussion row before the voices are scrolled.
			TestApp.click(staff(0, 4), 30, 50, 1);
			ItemCell voice = cell(ItemCell.class, 0);
			// Rotation 1 on a voice cell scrolls the voices by one, so currentColumn, the offset
			// added to a row to find its voice, becomes 1.
			voice.dispatchEvent(new MouseWheelEvent(voice, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
			assertEquals(1, AppState.currentColumn);
			List<KeyPanel> clefs = TestApp.findAll(MainFrame.scoreView, KeyPanel.class);
			// After scrolling, the last row has no voice left to show, so its clef panel is hidden
			// and row 0 shows voice 1's clef.
			assertFalse(clefs.get(4).isVisible());
			assertSame(AppState.voices.get(1).clef, clefs.get(0).clef);
			// the row of the percussion stave draws its heads on the middle line
			assertEquals(AppState.unit * (3 + AppState.staffLineCount) + AppState.unit / 2, staff(0, 3).getYAxis());
			// The up arrow scrolls the voices back, putting the offset at 0 again.
			MainFrame.scoreView.dispatchEvent(new KeyEvent(MainFrame.scoreView, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
			assertEquals(0, AppState.currentColumn);
		});
	}

	@Test
	public void theIntervalsPanelShowsOnHoverOnlyWhileItIsOn() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> {
			// Two notes in one column give the hovered alto note something to be measured against.
			TestApp.click(staff(0, 0), 30, 40, 1);
			TestApp.click(staff(0, 1), 30, 50, 1);
			JMenuItem intervals = item(MainWindow.frame.getJMenuBar(), "Intervals panel");
			// The menu item toggles Flags.enabled, and the first click turns the panel on.
			intervals.doClick();
			assertTrue(Flags.enabled);
			StaffPanel note = staff(0, 1);
			note.dispatchEvent(new MouseEvent(note, MouseEvent.MOUSE_ENTERED, 0, 0, 30, 50, 0, false));
			assertTrue(MainFrame.intervalsLayer.isVisible());
			note.dispatchEvent(new MouseEvent(note, MouseEvent.MOUSE_EXITED, 0, 0, 30, 50, 0, false));
			assertFalse(MainFrame.intervalsLayer.isVisible());
			// A second click turns the panel off, after which hovering no longer shows the layer.
			intervals.doClick();
			note.dispatchEvent(new MouseEvent(note, MouseEvent.MOUSE_ENTERED, 0, 0, 30, 50, 0, false));
			assertFalse(MainFrame.intervalsLayer.isVisible());
		});
	}

	/** Hovers the note and returns the texts of the intervals panel, row by row. */
	static List<String> intervals(int column, int voice) throws Exception {
		// The list is filled on the event thread and read here after invokeAndWait has returned.
		List<String> texts = new java.util.ArrayList<String>();
		TestApp.onEdt(() -> {
			ItemErrorsPanelTest.hover(staff(column, voice));
			for (Component label : MainFrame.intervalsLayer.getComponents()) {
				// Every child of the layer is cast to LabelPanel; texts come in component order.
				texts.add(((LabelPanel) label).text);
			}
		});
		return texts;
	}

	@Test
	public void afterScrollingTheVoicesTheIntervalsPanelShowsTheHoveredNote() throws Exception {
		Scores.start("C5 E4 G3 C3; D5 F4 A3 D3");
		JMenuItem menu = item(MainWindow.frame.getJMenuBar(), "Intervals panel");
		TestApp.onEdt(menu::doClick);
		// the alto E4 with the soprano, alto, tenor and bass of the tick before, its own and the next
		List<String> alto = List.of("", "Minor sixth", "Minor seventh", "", "", "Minor second", "", "Major sixth", "Perfect fifth",
				"", "Major third", "Major second");
		// Twelve texts, four for each of the three ticks, with empty strings where no interval is
		// shown.
		assertEquals(alto, intervals(0, 1));
		ItemErrorsPanelTest.scrollVoices();
		assertEquals(alto, intervals(0, 0)); // the alto, now in the top row
		// Turns the panel off again so the static Flags.enabled does not stay on.
		TestApp.onEdt(menu::doClick);
	}

	static boolean red(ItemCell cell) {
		// Only a red MatteBorder counts as marked; any other border, or none, is unmarked.
		return cell.getBorder() instanceof MatteBorder && Color.red.equals(((MatteBorder) cell.getBorder()).getMatteColor());
	}

	@Test
	public void aVoiceCellMarksOnlyTheStaveChosenLast() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> {
			List<ItemCell> cells = TestApp.findAll(MainFrame.scoreView, ItemCell.class);
			// Choosing a second cell moves the mark, so only one stave is marked at a time.
			TestApp.click(cells.get(0), 10, 10, 1);
			TestApp.click(cells.get(5), 10, 10, 1);
			assertFalse(red(cells.get(0)));
			assertTrue(red(cells.get(5)));
			TestApp.click(cells.get(2), 10, 10, 1);
			assertFalse(red(cells.get(5)));
			// The chosen cell's index becomes the stave the player uses.
			assertEquals(2, PlaybackState.staveIndex);
			// Clicking the marked cell again unmarks it and sets staveIndex to -1.
			TestApp.click(cells.get(2), 10, 10, 1);
			assertFalse(red(cells.get(2)));
			assertEquals(-1, PlaybackState.staveIndex);
		});
	}

	/**
	 * True when the ticks follow each other without gap and each voice's notes and rests, with the
	 * ticks that continue them, fill exactly the ticks they span.
	 */
	static boolean inStep() {
		int v = AppState.voices.size();
		// head[i] is the item that began voice i's current note or rest, and from[i] the time at
		// which it began.
		Item[] head = new Item[v];
		float[] from = new float[v];
		float start = 0;
		// The loop runs one step past the last tick, with null items, so each voice's last value
		// is checked against the end of the score.
		for (int t = 0; t <= TickList.ticks.size(); t++) {
			for (int i = 0; i < v; i++) {
				Item it = t < TickList.ticks.size() ? ItemsController.items.get(t * v + i) : null;
				// A null or parentless item starts a new value, so the previous head must have
				// lasted exactly start - from[i]; a head of ratio 0.375 begun at 0.25 must meet
				// the next head at 0.625.
				if (it == null || it.parent == null) {
					if (head[i] != null && head[i].duration.getRatio() != start - from[i]) {
						return false;
					}
					head[i] = it;
					from[i] = start;
				} else if (it.parent != head[i]) {
					return false;
				}
			}
			if (t < TickList.ticks.size()) {
				TickData tick = TickList.ticks.get(t);
				// numerator / denominator is where the tick ends, so the span from the previous
				// end must equal the tick's own duration.
				if ((float) tick.numerator / tick.denominator - start != tick.duration.getRatio()) {
					return false;
				}
				// start moves on only after the voices are checked, so heads found in tick t are
				// measured from that tick's start.
				start = (float) tick.numerator / tick.denominator;
			}
		}
		return true;
	}

	static Item item(int tick, int voice) {
		// Same column-by-column order as staff, counted in ticks.
		return ItemsController.items.get(tick * AppState.voices.size() + voice);
	}

	@Test
	public void dottedNotesAndRestsEnterOnNewAndFilledColumnsAndTheOtherVoicesFollow() throws Exception {
		TestApp.start();
		SpacedGlyph none = SpacedGlyphs.noAccidentGlyph;
		TestApp.clickNote(0, 0, 40);
		// D pressed on the score view turns the dot on for the next entry.
		TestApp.onEdt(() -> MainFrame.scoreView.dispatchEvent(new KeyEvent(MainFrame.scoreView, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_D, KeyEvent.CHAR_UNDEFINED)));
		TestApp.clickNote(1, 0, 40);
		TestApp.onEdt(() -> {
			// Dotting the value on column 1 makes the whole tick dotted and fills the empty voices
			// with dotted rests.
			assertTrue(TickList.ticks.get(1).duration instanceof DottedNoteDuration);
			assertTrue(item(1, 2).duration instanceof DottedRestDuration);
			assertTrue(staff(1, 0).showTopMark);
		});
		// the same dotted value in the dotted column
		TestApp.setDuration(GlyphRegistry.primaryQuarterGlyph, none, true);
		// An alto dotted quarter fits the dotted column and keeps its dotted value.
		TestApp.clickNote(1, 1, 38);
		TestApp.onEdt(() -> assertTrue(item(1, 1).duration instanceof DottedNoteDuration));
		// an eighth splits the dotted column in three, a dotted quarter joins them again
		TestApp.setDuration(GlyphRegistry.primaryEighthGlyph, none, false);
		// An eighth in a dotted-quarter column leaves two eighths over, so column 1 becomes three
		// eighth ticks: 1 + 3 = 4 ticks.
		TestApp.clickNote(1, 0, 40);
		TestApp.onEdt(() -> {
			assertEquals(4, TickList.ticks.size());
			assertTrue(inStep());
		});
		TestApp.setDuration(GlyphRegistry.primaryQuarterGlyph, none, true);
		// A dotted quarter over the three eighths merges them back into one dotted tick.
		TestApp.clickNote(1, 0, 41);
		TestApp.onEdt(() -> {
			assertEquals(2, TickList.ticks.size());
			assertTrue(TickList.ticks.get(1).duration instanceof DottedNoteDuration);
			assertTrue(inStep());
			// a cleaned stave takes the dotted rest of the dotted column
			ItemsController.clearStave(1);
			assertTrue(item(1, 1).duration instanceof DottedRestDuration);
		});
	}

	@Test
	public void aLongerValueInsideSplitColumnsKeepsEveryVoiceAndTheBarInStep() throws Exception {
		TestApp.start();
		SpacedGlyph none = SpacedGlyphs.noAccidentGlyph;
		// Four soprano quarters; column 1 is then split into two eighths, giving five ticks.
		for (int c = 0; c < 4; c++) {
			TestApp.clickNote(c, 0, 40);
		}
		TestApp.setDuration(GlyphRegistry.primaryEighthGlyph, none, false);
		TestApp.clickNote(1, 0, 40);
		TestApp.setDuration(GlyphRegistry.primaryQuarterGlyph, none, true);
		TestApp.clickNote(0, 0, 40);
		// the alto's quarter over two eighth columns, one of them continuing the soprano
		TestApp.setDuration(GlyphRegistry.primaryQuarterGlyph, none, false);
		TestApp.clickNote(1, 1, 38);
		TestApp.onEdt(() -> {
			// Entering across the split columns keeps the five ticks: column 0, two eighths and
			// two quarters.
			assertEquals(5, TickList.ticks.size());
			assertTrue(inStep());
		});

		// a half over split columns the lower voices hold on only in part
		TestApp.start();
		for (int c = 0; c < 3; c++) {
			TestApp.clickNote(c, 0, 40);
		}
		TestApp.setDuration(GlyphRegistry.primaryHalfGlyph, none, false);
		for (int v = 1; v < 4; v++) {
			// Half notes at ranges 37, 34 and 31 make the lower voices hold from column 0 through
			// column 1.
			TestApp.clickNote(0, v, 40 - 3 * v);
		}
		TestApp.setDuration(GlyphRegistry.primaryEighthGlyph, none, false);
		TestApp.clickNote(1, 0, 40);
		TestApp.setDuration(GlyphRegistry.primaryHalfGlyph, none, false);
		// The soprano half begun on the first eighth covers both eighths and column 2, while the
		// lower voices' halves end after the eighths.
		TestApp.clickNote(1, 0, 40);
		TestApp.onEdt(() -> assertTrue(inStep()));

		// a value ending inside another note of the same voice does not cut it
		TestApp.start();
		for (int c = 0; c < 4; c++) {
			TestApp.clickNote(c, 0, 40);
		}
		TestApp.setDuration(GlyphRegistry.primaryHalfGlyph, none, true);
		// The alto's dotted half from column 1 holds through column 3.
		TestApp.clickNote(1, 1, 38);
		TestApp.onEdt(() -> assertTrue(inStep()));
		// A dotted half begun at column 0 would end inside that alto note, so it is refused with a
		// message; answer 0 closes the dialog, and no file chooser is expected, hence null.
		List<String> messages = TestApp.onEdtAnswering(() -> {
			DurationPanel.dotted = true;
			TestApp.click(staff(0, 1), 30, 50, 1);
		}, null, 0);
		assertEquals(List.of("This duration does not line up with the following notes."), messages);
		// The refused entry leaves the score as it was, still in step.
		TestApp.onEdt(() -> assertTrue(inStep()));

		// a dotted value over columns the other voices hold on, then an alto eighth frees the
		// rest of its half in the dotted column
		TestApp.start();
		TestApp.setDuration(GlyphRegistry.primaryEighthGlyph, none, false);
		// Four soprano eighth columns; the lower voices' halves then span all four.
		for (int c = 0; c < 4; c++) {
			TestApp.clickNote(c, 0, 40);
		}
		TestApp.setDuration(GlyphRegistry.primaryHalfGlyph, none, false);
		for (int v = 1; v < 4; v++) {
			TestApp.clickNote(0, v, 40 - 3 * v);
		}
		TestApp.setDuration(GlyphRegistry.primaryQuarterGlyph, none, true);
		// A dotted quarter on soprano column 1 spans eighth columns 1 to 3 and joins them, leaving
		// two ticks.
		TestApp.clickNote(1, 0, 40);
		TestApp.setDuration(GlyphRegistry.primaryEighthGlyph, none, false);
		// Cutting the alto's half to an eighth frees the rest of it, which becomes a dotted rest
		// in the dotted column.
		TestApp.clickNote(0, 1, 38);
		TestApp.onEdt(() -> {
			assertEquals(2, TickList.ticks.size());
			assertTrue(item(1, 1).duration instanceof DottedRestDuration);
			assertTrue(inStep());
		});
	}
}
