package jniz.rules;

import java.util.ArrayList;
import java.util.List;

import app.skin.glyph.GlyphRegistry;
import app.skin.spacing.SpacedGlyphs;
import app.ui.panel.ChordPanel;
import app.ui.panel.DurationPanel;
import app.ui.panel.PanelsController;
import jniz.TestApp;
import jniz.e.feedback.Violation;
import jniz.e.feedback.ViolationRegistry;
import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.state.AppState;

/**
 * Clicks four-voice scores onto the staves and reads back chord labels and violations. One chord
 * per ";", soprano to bass: "C5", "F#4", "Bb3", "_" for none, "/2" or "/8" for a half or an eighth.
 */
public final class Scores {

	private Scores() {
	}

	public static void enter(String score) throws Exception {
		String[] chords = score.split(";");
		for (int column = 0; column < chords.length; column++) {
			String[] notes = chords[column].trim().split("\\s+");
			for (int voice = notes.length - 1; voice >= 0; voice--) {
				String note = notes[voice];
				if (note.equals("_")) {
					continue;
				}
				String length = note.contains("/") ? note.substring(note.indexOf('/') + 1) : "4";
				String name = note.contains("/") ? note.substring(0, note.indexOf('/')) : note;
				TestApp.onEdt(() -> { // as the duration palette and the S, F and space keys do
					DurationPanel.durationDecorator = length.equals("2") ? GlyphRegistry.primaryHalfGlyph
							: length.equals("8") ? GlyphRegistry.primaryEighthGlyph : GlyphRegistry.primaryQuarterGlyph;
					DurationPanel.accidentDecorator = name.contains("#") ? SpacedGlyphs.sharpGlyph
							: name.length() > 2 ? SpacedGlyphs.flatGlyph : SpacedGlyphs.noAccidentGlyph;
				});
				int octave = name.charAt(name.length() - 1) - '0';
				TestApp.clickNote(column, voice, (octave + 1) * 7 + "CDEFGAB".indexOf(name.charAt(0)));
			}
		}
		TestApp.onEdt(() -> DurationPanel.accidentDecorator = SpacedGlyphs.noAccidentGlyph);
	}

	public static void start(String score) throws Exception {
		TestApp.start();
		enter(score);
	}

	/** The notes of each violation of the rule, as sorted "tick:voice" lists such as "0:2 0:3 1:2 1:3". */
	public static List<String> flags(Class<?> rule) throws Exception {
		List<String> found = new ArrayList<String>();
		TestApp.onEdt(() -> {
			for (Violation violation : ViolationRegistry.violations) {
				if (violation.rule.getClass() == rule) {
					found.add(notes(violation.items));
				}
			}
		});
		found.sort(null);
		return found;
	}

	public static String notes(List<Item> items) {
		List<String> notes = new ArrayList<String>();
		for (Item item : items) {
			int index = ItemsController.items.indexOf(item);
			notes.add(index / AppState.voices.size() + ":" + index % AppState.voices.size());
		}
		notes.sort(null);
		return String.join(" ", notes);
	}

	/** The visible chord labels, e.g. "C F G7 C". */
	public static String labels() throws Exception {
		List<String> labels = new ArrayList<String>();
		TestApp.onEdt(() -> PanelsController.chordPanels.stream().map(p -> ((ChordPanel) p).lines)
				.filter(lines -> !lines[0].isEmpty()).forEach(lines -> labels.add(lines[0] + lines[1])));
		return String.join(" ", labels);
	}

	/** The button (or box, or menu item) with the given text under root. */
	public static javax.swing.AbstractButton button(java.awt.Component root, String text) {
		return TestApp.findAll(root, javax.swing.AbstractButton.class).stream()
				.filter(b -> b.getText() != null && b.getText().trim().equals(text)).findFirst().get();
	}

	/** The rule flags exactly the given notes in the faulty score and nothing in the correct ones. */
	public static void check(Class<?> rule, String faulty, List<String> flagged, String... correct) throws Exception {
		start(faulty);
		org.junit.Assert.assertEquals(flagged, flags(rule));
		for (String score : correct) {
			start(score);
			org.junit.Assert.assertEquals(score, List.of(), flags(rule));
		}
	}
}
