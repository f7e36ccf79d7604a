/*
 * Snapshot of one score that JAXB writes to and reads from XML as a single root element. It holds
 * the tick list, item controller, tonality collection, voice list and a time-signature index.
 * ProjectStorage.save builds it from the live globals, and ProjectStorage.open reads its fields
 * back into them.
 */
package jniz;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import app.xml.voice.VoiceEntry;
import jniz.items.ItemsController;
import jniz.timer.TickList;
import jniz.tonality.TonalityCollection;

@XmlRootElement(name="a", namespace="jniz")
@XmlType(name="a", namespace="jniz")
public class Project {
	
	@XmlElement(name="t")
	public TickList timer;
	
	@XmlElement(name="i")
	public ItemsController itemsController;
	
	@XmlElement(name="to")
	public TonalityCollection tonalitiesController;
	
	
	@XmlElementWrapper(name="v")
	@XmlElement(name="v")
	public ArrayList<VoiceEntry> voices;
	
	/**
	 * Index of the time signature in Durations.glyphs.
	 */
	@XmlElement(name="ts")
	public int timeSignatureIndex;
	
	public Project(TickList timer, ItemsController itemsController,
			TonalityCollection tonalitiesController, ArrayList<VoiceEntry> voices) {
		
		this.timer=timer;
		this.itemsController=itemsController;
		this.tonalitiesController=tonalitiesController;
		this.voices=voices;
	}
	
	/**
	 * JAXB creates the object through this no-argument constructor before it fills the fields from
	 * XML.
	 */
	public Project(){};
}
