/*
 * A score item that JAXB can marshal, split into persisted int and boolean fields under short
 * element names and transient object fields that hold resolved data such as parent, duration,
 * decorator, violations and non-chord tone. Pitch is not stored but looked up through
 * ItemsController on each call. copy builds a shallow clone that shares the object fields with the
 * original but gets its own empty violations list, and clone delegates to it.
 */
package jniz.items;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import jniz.o.duration.Duration;
import jniz.o.pitch.model.Pitch;
import jniz.e.feedback.Violation;
import jniz.nonchord.NonChordTone;
import app.skin.spacing.SpacedGlyph;

@XmlRootElement(name = "i", namespace = "jniz.perspective.items")
@XmlType(name = "ii", namespace = "jniz.perspective.items")
public class Item implements Cloneable {

	//// METHODS [ CONSTRUCTOR ] /////////////////
	
	public Item(Duration duration, int range, SpacedGlyph accidentDecorator) {
		// The index fields such as durationIndex and parentIndex are not set here and stay 0.
		this.duration = duration;
		this.range = range;				
		this.accidentDecorator = accidentDecorator;
		this.parent = null;
		this.tiedFromPrevious = false;
		this.tiedToNext = false;
		this.violations = new ArrayList<Violation>();
	}
	
	/**
	 * No-arg constructor for JAXB unmarshalling; it leaves violations, parent and duration null
	 * because they are transient.
	 */
	public Item () {}
	
	
	//// FIELDS [ MODEL ] ////////////////////////
	
	@XmlElement(name = "d") 		public int durationIndex;
	@XmlElement(name = "a") 		public int accidentalIndex;
	@XmlElement(name = "nh") 		public int nonChordToneIndex;
	@XmlElement(name = "r") 		public int range;
	@XmlElement(name = "b") 		public int parentIndex;
	@XmlElement(name = "c") 		public boolean locked;
	@XmlElement(name = "p") 		public boolean tiedFromPrevious;
	@XmlElement(name = "n") 		public boolean tiedToNext;
	@XmlElement(name = "do") 		public boolean dotted;
	

	//// FIELDS [ NON-MODEL ] ////////////////////
	
	@XmlTransient
	public Item parent;					
	/**
	 * Transient fields are skipped by JAXB, so after unmarshalling they stay unset until other
	 * code assigns them.
	 */
	@XmlTransient
	public SpacedGlyph accidentDecorator;
	@XmlTransient
	public Duration duration;
	@XmlTransient
	public ArrayList<Violation> violations;	
	@XmlTransient
	public NonChordTone nonChordTone;
	
	
	//// METHODS [ BASIC ] ///////////////////////
	
	public Pitch getPitch() {
		return ItemsController.getPitchInfo(this);
	}
	
	public int getSemitones() {		
		// Returns -1 when no pitch resolves, else the pitch's semitone value.
		if (getPitch() != null) return getPitch().semitones;
		return -1;		
	}
	
	public Item copy() {
		Item it = null;
		try {
			// super.clone copies every field shallowly, so the copy shares parent, duration,
			// decorator and nonChordTone with this item.
			it = (Item) super.clone();
		} catch(CloneNotSupportedException cnse) {
			// Item implements Cloneable, so super.clone does not throw here in practice.
			cnse.printStackTrace(System.err);
		}
		// These assignments restate values super.clone already copied; the one that differs is
		// violations.
		it.range = this.range;
		it.accidentDecorator = this.accidentDecorator;		
		it.duration = this.duration;
		it.parent = this.parent;
		it.tiedFromPrevious = this.tiedFromPrevious;
		it.tiedToNext = this.tiedToNext;
		it.dotted = this.dotted;
		// A new list keeps violations found on the original from appearing on the copy, and adding
		// to one list does not change the other.
		it.violations = new ArrayList<Violation>();
		it.locked = this.locked;
		it.nonChordTone = this.nonChordTone;
		return it;
	}	
	
	/**
	 * Delegates to copy, so clones also start with an empty violations list.
	 */
	@Override public Object clone() throws CloneNotSupportedException {
		return copy();		
	}



}
