package jniz.musicxml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.Test;
import org.xml.sax.InputSource;

import app.notation.clef.Clefs;
import jniz.TestApp;
import jniz.state.AppState;

public class MusicXmlExporterTest {

	/** The notes of a part as "step+alter+octave:duration" (or "r:duration"), "." when dotted. */
	static String notes(Element part) {
		List<String> out = new ArrayList<String>();
		for (Element n : part.getChild("measure").getChildren("note")) {
			Element p = n.getChild("pitch");
			String s = p == null ? "r" : p.getChildText("step") + (p.getChild("alter") == null ? "" : p.getChildText("alter")) + p.getChildText("octave");
			out.add(s + ":" + n.getChildText("duration") + (n.getChild("dot") == null ? "" : "."));
		}
		return String.join(" ", out);
	}

	/** Parses a written score without fetching its DTD. */
	static Element read(File file) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		return builder.build(file).getRootElement();
	}

	@Test
	public void exportWritesEachVoiceWithItsAttributesNotesAndRests() throws Exception {
		TestApp.start();
		TestApp.enterDottedScore();
		File file = File.createTempFile("score", ".xml");
		file.deleteOnExit();
		TestApp.onEdt(() -> MusicXmlExporter.exportMusicXml(file));
		assertEquals(0, TestApp.openHandles(file));

		List<Element> parts = read(file).getChildren("part");
		assertEquals(4, parts.size());
		Element attributes = parts.get(0).getChild("measure").getChild("attributes");
		List<String> order = new ArrayList<String>();
		attributes.getChildren().forEach(e -> order.add(e.getName()));
		// the DTD's order; a quarter is 16 divisions so that dotted values stay whole
		assertEquals(List.of("divisions", "key", "time", "clef"), order);
		assertEquals("16", attributes.getChildText("divisions"));
		assertEquals("2", attributes.getChild("key").getChildText("fifths"));
		assertEquals("3", attributes.getChild("time").getChildText("beats"));
		assertEquals("4", attributes.getChild("time").getChildText("beat-type"));
		assertEquals("F", parts.get(3).getChild("measure").getChild("attributes").getChild("clef").getChildText("sign"));
		// soprano: D5 E5 F#5 | D5. r8 D5 | r. r8 D5 (the key's sharp and the dotted note and rest)
		assertEquals("D5:16 E5:16 F15:16 D5:24. r:8 D5:16 r:24. r:8 D5:16", notes(parts.get(0)));
		// alto: the explicit flat on G
		assertEquals("A4:16 G-14:16 A4:16", notes(parts.get(1)).substring(0, 19));
		assertEquals("D3:16 D3:16 D3:16", notes(parts.get(3)).substring(0, 17));
		// a voice in the mezzo-soprano clef, as a saved score may give it: C on the second line
		TestApp.onEdt(() -> AppState.voices.get(1).clef = Clefs.mezzoSopranoClef);
		TestApp.onEdt(() -> MusicXmlExporter.exportMusicXml(file));
		Element clef = read(file).getChildren("part").get(1).getChild("measure").getChild("attributes").getChild("clef");
		assertEquals("C2", clef.getChildText("sign") + clef.getChildText("line"));
	}

	@Test
	public void exportToAMissingFolderIsReported() throws Exception {
		TestApp.start();
		TestApp.clickNote(0, 0, 40);
		File file = new File(System.getProperty("java.io.tmpdir"), "missing-folder/score.xml");
		assertEquals(1, TestApp.onEdtAnswering(() -> MusicXmlExporter.exportMusicXml(file), null, 0).size());
	}
}
