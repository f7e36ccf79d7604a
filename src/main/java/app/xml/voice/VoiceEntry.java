/*
 * Holds a clef, key index, index, position and volume; JAXB writes keyIndex, index and position as
 * elements k, i and p and skips the clef.
 */
package app.xml.voice;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import app.notation.clef.Clef;

@XmlRootElement(namespace = "jniz.font.voices", name = "v")
@XmlType(namespace = "jniz.font.voices", name = "vv")
public class VoiceEntry {

	@XmlTransient
	public Clef clef;
	@XmlElement(name ="k")
	public int keyIndex;
	@XmlElement(name ="i")
	public int index;
	@XmlElement(name ="p")
	public int position;

	public int volume;

	public VoiceEntry(Clef clef, int index, int position) {
		this.clef = clef;
		this.index = index;
		this.position = position;
		this.volume = 100;
	}
	/**
	 * JAXB needs this constructor to read entries; it leaves clef null and volume zero.
	 */
	public VoiceEntry() {
	}
}
