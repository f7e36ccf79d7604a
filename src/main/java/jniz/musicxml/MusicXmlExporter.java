package jniz.musicxml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

import jniz.items.Item;
import jniz.items.ItemsController;
import app.ui.panel.TempoPanel;
import jniz.music.pitch.PitchNames;
import jniz.o.duration.Duration;
import jniz.o.duration.DottedRestDuration;
import jniz.o.duration.DurationTable;
import jniz.o.duration.RestDuration;
import jniz.o.duration.DottedDuration;
import app.music.key.KeyRegistry;
import app.music.key.Scale;
import app.skin.spacing.BlankGlyph;
import jniz.o.accidental.Accidental;
import music.meter.TimeSignature;
import jniz.state.AppState;
import jniz.tonality.TonalityCollection;

import org.jdom2.Attribute;
import org.jdom2.DocType;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Builds a partwise MusicXML document from the global AppState, ItemsController and
 * TonalityCollection: one part per voice, with all of a voice's notes placed in a single measure
 * numbered 1.
 */
public class MusicXmlExporter {

	public static void exportMusicXml(File file) {

		// Start exporting from the first Measure.
		AppState.currentIndex = 0;

		// Measures reinitialization.
		ItemsController.refreshView();

		// Initialize the JDOM document with basic information.
		Element racine = new Element("score-partwise");
		org.jdom2.Document document = new Document(racine);
		document.setDocType(new DocType("score-partwise", "-//Recordare//DTD MusicXML 1.1 Partwise//EN", "http://www.musicxml.org/dtds/partwise.dtd"));
		Element identification = new Element("identification");
		racine.addContent(identification);
		Element creator = new Element("creator");
		identification.addContent(creator);
		Attribute type = new Attribute("type", "software");
		creator.setAttribute(type);
		creator.setText("Jniz MusicXML");

		// Add the Voices that have been created.
		addPartList(document, racine);

		// Export of the file.
		writeXmlFile(file.getPath(), document);
	}

	// Part list creation.
	public static void addPartList(Document document, Element racine) {

		Element partlist = new Element("part-list");
		racine.addContent(partlist);

		// List the added voices.
		for (int i = 0; i < AppState.voices.size(); i++) {

			Element scorepart = new Element("score-part");
			partlist.addContent(scorepart);
			// These ids must match the ones given to the parts in addPart, since each part is
			// paired with its score-part by id.
			Attribute type = new Attribute("id", "V" + String.valueOf(i));
			scorepart.setAttribute(type);
			Element partname = new Element("part-name");
			scorepart.addContent(partname);
		}

		// Creation of a Part per Voice.
		for (int i = 0; i < AppState.voices.size(); i++) {

			addPart(document, racine, i);
		}
	}

	// Part creation.
	public static void addPart(Document document, Element racine, int voice) {

		// For each Voice, a Part is created.
		Element part = new Element("part");
		Attribute type = new Attribute("id", "V" + String.valueOf(voice));
		part.setAttribute(type);
		racine.addContent(part);

		// The first Measure to export is created.
		Element measure = new Element("measure");
		type = new Attribute("number", "1");
		measure.setAttribute(type);
		part.addContent(measure);

		// Attributes modification.
		Element attributes = new Element("attributes");
		measure.addContent(attributes);
		Element divisions = new Element("divisions");
		// The last item's content must be a TimeSignature, or this cast throws ClassCastException;
		// beats, beat-type and beat-unit come from it. Divisions count a quarter, as the durations do.
		divisions.setText(String.valueOf(mxmlDuration(DurationTable.quarterNoteSimpleA)));
		attributes.addContent(divisions);
		Element time = new Element("time");
		attributes.addContent(time);
		Element beats = new Element("beats");
		beats.setText(String.valueOf(((TimeSignature) AppState.getLastTimeSignature().getDecorator()).beatCount));
		time.addContent(beats);
		Element beattype = new Element("beat-type");
		beattype.setText(String.valueOf(((TimeSignature) AppState.getLastTimeSignature().getDecorator()).duration.denominator));
		time.addContent(beattype);
		Element clef = new Element("clef");
		attributes.addContent(clef);
		Element sign = new Element("sign");
		sign.setText(AppState.voices.get(voice).clef.mxmlSymbol);
		clef.addContent(sign);
		Element line = new Element("line");
		line.setText(String.valueOf(AppState.voices.get(voice).clef.mxmlLine));
		clef.addContent(line);
		Element key = new Element("key");
		// The DTD orders the attributes divisions, key, time, clef.
		attributes.addContent(1, key);
		Element fifths = new Element("fifths");
		// The key comes from the current tonality and is written once per part; tonalities of
		// later measures show only through per-note alterations.
		fifths.setText(String.valueOf(((Scale) AppState.currentTonality.tonality).fifths));
		key.addContent(fifths);
		Element mode = new Element("mode");
		mode.setText(((Scale) AppState.currentTonality.tonality).mode);
		key.addContent(mode);

		// Tempo modification.
		Element direction = new Element("direction");
		type = new Attribute("placement", "above");
		direction.setAttribute(type);
		measure.addContent(direction);
		Element directiontype = new Element("direction-type");
		direction.addContent(directiontype);
		Element metronome = new Element("metronome");
		directiontype.addContent(metronome);
		Element beatunit = new Element("beat-unit");
		beatunit.setText(((TimeSignature) AppState.getLastTimeSignature().getDecorator()).duration.name);
		metronome.addContent(beatunit);
		Element perminute = new Element("per-minute");
		perminute.setText(String.valueOf(TempoPanel.getTempo()));
		metronome.addContent(perminute);

		// Add all notes of current Measure.
		addMeasureNotes(document, racine, voice, measure);
	}

	public static void addMeasureNotes(Document document, Element racine, int voice, Element measure) {

		// List all Measures to export.
		for (int j = AppState.currentIndex; j < ItemsController.items.size() / AppState.voices.size(); j++) {

			// Only export items without a parent.
			if (ItemsController.items.get(voice + j * AppState.voices.size()).parent != null) {
				continue;
			}

			Scale ton = (Scale) TonalityCollection.tonalities.get(j).tonality;
			// For the first measure the previous tonality is the first tonality itself.
			Scale prevTon = (Scale) TonalityCollection.tonalities.get(0).tonality;
			if (j > 0) {
				prevTon = (Scale) TonalityCollection.tonalities.get(j-1).tonality;
			}

			// Export rest ? (plain or dotted)
			if (ItemsController.items.get(voice + j * AppState.voices.size()).duration instanceof RestDuration || ItemsController.items.get(voice + j * AppState.voices.size()).duration instanceof DottedRestDuration) {
				addRestNote(document, racine, voice, j, measure, ItemsController.items.get(voice + j * AppState.voices.size()), ton, prevTon);
			}
			// Export pitch.
			else if (ItemsController.items.get(voice + j * AppState.voices.size()).range != -1 && ItemsController.items.get(voice + j * AppState.voices.size()).duration != null) {

				addPitchedNote(document, racine, voice, j, measure, ItemsController.items.get(voice + j * AppState.voices.size()), (Scale) TonalityCollection.tonalities.get(j).tonality, prevTon);
			}
		}
	}

	// Rest tag creation.
	public static void addRestNote(Document document, Element racine, int voice, int measureNumber, Element measure, Item item, Scale ton, Scale prevTon) {

		Element note = new Element("note");
		measure.addContent(note);
		Element rest = new Element("rest");
		note.addContent(rest);
		Element duration = new Element("duration");
		duration.setText(String.valueOf(mxmlDuration(item.duration)));
		note.addContent(duration);
		Element type = new Element("type");
		type.setText(item.duration.name);
		note.addContent(type);
		if (item.duration instanceof DottedDuration) {
			note.addContent(new Element("dot"));
		}
	}

	// Pitch tag creation.
	public static void addPitchedNote(Document document, Element racine, int voice, int measureNumber, Element measure, Item item, Scale ton, Scale prevTon) {

		Element note = new Element("note");
		measure.addContent(note);
		Element pitch = new Element("pitch");
		note.addContent(pitch);
		Element step = new Element("step");
		pitch.addContent(step);
		// The range counts diatonic steps, so modulo 7 gives the letter; range 9 uses steps[2].
		step.setText(String.valueOf(PitchNames.steps[item.range % 7]));

		// Add potential alteration.
		addAlteration(voice, measureNumber, item, pitch);

		// Add octave.
		Element octave = new Element("octave");
		Scale CMton = (Scale) KeyRegistry.cMajor;
		// The range must be a valid index into the C major note list, or get throws.
		octave.setText(String.valueOf(CMton.notes.get(item.range).octave-1));
		pitch.addContent(octave);

		// Duration + type.
		Element duration = new Element("duration");
		duration.setText(String.valueOf(mxmlDuration(item.duration)));
		note.addContent(duration);
		Element type = new Element("type");
		type.setText(item.duration.name);
		note.addContent(type);
		if (item.duration instanceof DottedDuration) {
			note.addContent(new Element("dot"));
		}
	}

	// Perform a comparison between current item tonality and C Major to add potential alteration.
	public static void addAlteration(int voice, int j, Item item, Element pitch) {

		Scale ton = (Scale) TonalityCollection.tonalities.get(j+AppState.currentIndex).tonality; //ajout de la mesure courante et corrige les dieses (vu que les mesures sont coupees)
		Scale CMton = (Scale) KeyRegistry.cMajor;
		Element alter = new Element("alter");
		// An explicit accidental gives the alteration itself, as the pitch is C major's plus its
		// alter. Otherwise the alteration is the tonality's accidental minus C major's at the same
		// degree, each indexed by range minus that scale's tonicStep. A tonality value of 1
		// against 0 in C major gives alter 1. Nothing is written when it is 0.
		if (!(item.accidentDecorator instanceof BlankGlyph)) {
			if (((Accidental) item.accidentDecorator.getDecorator()).alter != 0) {
				alter.setText(String.valueOf(((Accidental) item.accidentDecorator.getDecorator()).alter));
				pitch.addContent(alter);
			}
		}
		else if (ton.notes.get(item.range - ton.tonicStep).semitones - CMton.notes.get(item.range - CMton.tonicStep).semitones != 0) {
			alter.setText(String.valueOf(ton.notes.get(item.range - ton.tonicStep).semitones - CMton.notes.get(item.range - CMton.tonicStep).semitones));
			pitch.addContent(alter);
		}
	}

	// Length in divisions: twice mxmlDivision (a quarter is 8), so that a dotted value, half as
	// long again, stays whole down to the dotted 32nd.
	static int mxmlDuration(Duration d) {
		return d instanceof DottedDuration ? d.mxmlDivision * 3 : d.mxmlDivision * 2;
	}

	// File writting with JDOM.
	static void writeXmlFile(String fichier, Document document) {

		// A write that fails is reported to the user.
		try (FileOutputStream out = new FileOutputStream(fichier)) {
			XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
			sortie.output(document, out);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, e.getMessage(), "export MusicXML", JOptionPane.ERROR_MESSAGE);
		}
	}
}
