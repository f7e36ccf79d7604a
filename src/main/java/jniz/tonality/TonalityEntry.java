/*
 * Pairs a tonality object with its index. Only the index is written to XML, and the no-argument
 * constructor lets unmarshalling create an entry whose tonality is restored afterwards.
 */
package jniz.tonality;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import jniz.decorator.Component;

@XmlRootElement(name = "to", namespace = "jniz.tonalities")
@XmlType(name = "to", namespace = "jniz.tonalities")
public class TonalityEntry {
	
	@XmlTransient
	public Component tonality;

	@XmlElement(name = "t")
	public int tonalityIndex;
	
	
	public TonalityEntry(Component tonality) {
		this.tonality = tonality;
	}
	
	public TonalityEntry() { }
}
