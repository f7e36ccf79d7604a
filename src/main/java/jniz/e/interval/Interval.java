/*
 * Classifies the step between two pitched items, either one voice moving across ticks or two
 * voices sounding together, into a localized interval name and a set of boolean flags. init stores
 * the two items, pitches and ranges. Only when both items carry a NoteDuration or
 * DottedNoteDuration does it derive semitones and octaves from the absolute pitch difference and
 * then call computeName followed by computeFlags. computeName picks the interval family from the
 * range difference modulo 7 and the quality from the leftover semitones, clearing the quality
 * flags first through resetFlags. computeFlags sets the direction separately, so one instance can
 * be refilled by calling init again.
 */
package jniz.e.interval;

import jniz.lang.Language;
import jniz.music.pitch.PitchNames;
import jniz.o.pitch.model.Pitch;
import jniz.o.duration.DottedNoteDuration;
import jniz.o.duration.NoteDuration;
import jniz.items.Item;

public class Interval {
	
	public Item firstItem; 
	public Item lastItem;
	public Pitch firstNote;
	public Pitch lastNote;
	/**
	 * Ranges are compared only through the absolute value of their difference modulo 7, so a
	 * difference of 9 is treated like one of 2 (a third) and the order of the two items does not
	 * matter for naming.
	 */
	public int firstRange;
	public int lastRange;
	/**
	 * Number of whole octaves in the absolute pitch difference; 0 when init skips the computation
	 * because an item is not a note.
	 */
	public int octaves;
	/**
	 * Remainder of the absolute pitch difference within one octave, or -1 when either item is not
	 * a note; with semitonesPerOctave at 12, a difference of 19 gives 7 here and 1 in octaves.
	 */
	public int semitones;
	/**
	 * Localized text from Language.messages, or "-" when computeName sees semitones of -1; init
	 * leaves it untouched when it skips computeName.
	 */
	public String name;

	public boolean isUnison;
	public boolean isChromatic;
	public boolean isDiminishedSecond;
	public boolean isMinorSecond;
	public boolean isMajorSecond;
	public boolean isAugmentedSecond;
	public boolean isUndefinedSecond;
	public boolean isDiminishedThird;
	public boolean isMinorThird;
	public boolean isMajorThird;
	public boolean isAugmentedThird;
	public boolean isUndefinedThird;
	public boolean isDiminishedFourth;
	public boolean isPerfectFourth;
	public boolean isTritone;
	public boolean isUndefinedFourth;
	public boolean isDiminishedFifth;
	public boolean isPerfectFifth;
	public boolean isAugmentedFifth;
	public boolean isUndefinedFifth;
	/**
	 * Set for every named fifth (diminished, perfect, augmented) but not for an undefined fifth;
	 * isOctave works the same way for octaves.
	 */
	public boolean isFifth;
	public boolean isDiminishedSixth;
	public boolean isMinorSixth;
	public boolean isMajorSixth;
	public boolean isAugmentedSixth;
	public boolean isUndefinedSixth;
	public boolean isDiminishedSeventh;
	public boolean isMinorSeventh;
	public boolean isMajorSeventh;
	public boolean isAugmentedSeventh;
	public boolean isUndefinedSeventh;
	public boolean isDiminishedOctave;
	public boolean isPerfectOctave;
	public boolean isAugmentedOctave;
	public boolean isOctave;
	public boolean isUndefinedOctave;

	/**
	 * Set for the named seconds and sevenths, the diminished and augmented qualities and the
	 * tritone; minor and major thirds and sixths, perfect fourths, fifths and octaves leave it
	 * false, as do unison, chromatic and undefined cases.
	 */
	public boolean isDissonant;
	public boolean isDescending;
	public boolean isAscending;
	/**
	 * Set by computeFlags whenever the two pitches are equal, whatever their ranges, so with
	 * ranges one step apart it is true together with isDiminishedSecond.
	 */
	public boolean isPerfectUnison;
	/**
	 * Only seconds within one octave set this; other named cases set isDefined instead, compound
	 * seconds set isDefined, and unison, chromatic and undefined cases set neither.
	 */
	public boolean isSimple;
	public boolean isDefined;


	/**
	 * Delegates to init so construction and the in-place refill done by IntervalManager share one
	 * code path.
	 */
	public Interval(Item firstItem, Item lastItem, Pitch firstNote, Pitch lastNote, int firstRange, int lastRange) {
		this.init(firstItem, lastItem, firstNote, lastNote, firstRange, lastRange);
	}

	public void init(Item firstItem, Item lastItem, Pitch firstNote, Pitch lastNote, int firstRange, int lastRange) {
		this.firstItem = firstItem;
		this.lastItem = lastItem;
		this.firstNote = firstNote;
		this.lastNote = lastNote;
		this.firstRange = firstRange;
		this.lastRange = lastRange;
		// Resetting semitones to -1 and octaves to 0 before the duration check keeps a refilled
		// instance from carrying numbers from its previous pair when an item is not a note.
		this.semitones = -1;
		this.octaves = 0;
		// When either item has another duration type, no pitch is read and name plus all flags
		// keep what they held before, which is null and false on a fresh instance.
		if ((this.firstItem.duration instanceof NoteDuration 
				|| this.firstItem.duration instanceof DottedNoteDuration) 
				&& 
				(this.lastItem.duration instanceof NoteDuration 
						|| this.lastItem.duration instanceof DottedNoteDuration)
				) {
			// The sign is kept only for computeFlags; naming uses the absolute value, so
			// differences of +7 and -7 give the same semitones and name.
			int semitonesDifference = lastNote.semitones - firstNote.semitones;
			int semitonesDifferenceAbs = Math.abs(semitonesDifference);
			// With semitonesPerOctave at 12, an absolute difference of 12 gives semitones 0 and
			// octaves 1, which computeName calls a perfect octave only when the ranges differ by a
			// nonzero multiple of 7.
			this.semitones = semitonesDifferenceAbs % PitchNames.semitonesPerOctave;
			this.octaves = semitonesDifferenceAbs / PitchNames.semitonesPerOctave;
			// computeName clears and sets the quality flags but not isPerfectUnison, isAscending
			// or isDescending, which computeFlags resets itself.
			computeName();
			computeFlags(semitonesDifference, semitonesDifferenceAbs);
		}
	}

	/**
	 * Remainder 0 means unison or octave, 1 a second, and so on up to 6 for a seventh; any
	 * semitone count not listed for that family yields the undefined name and flag without
	 * isDefined or isDissonant.
	 */
	public void computeName() {
		resetFlags();
		// The fifth-to-octave tests further down start a separate if chain, so they are still
		// evaluated after this branch.
		if (this.semitones == -1) {
			this.name = "-";
		} else if (this.firstRange == this.lastRange) {
			if (this.semitones == 0) {
				this.name = Language.messages.getString("interval_unison");
				this.isUnison = true;
			} else {
				this.name = Language.messages.getString("interval_chromatic");
				this.isChromatic = true;
			}
		} else if (Math.abs(this.firstRange - this.lastRange) % 7 == 1) {
			if (this.semitones == 0) {
				this.name = Language.messages.getString("interval_diminished_second");
				this.isDiminishedSecond = true;
				this.isDissonant = true;
				if (this.octaves == 0)
					this.isSimple = true;
				else {
					this.isDefined = true;
				}
			} else if (this.semitones == 1) {
				this.name = Language.messages.getString("interval_minor_second");
				this.isMinorSecond = true;
				this.isDissonant = true;
				if (this.octaves == 0)
					this.isSimple = true;
				else {
					this.isDefined = true;
				}
			} else if (this.semitones == 2) {
				this.name = Language.messages.getString("interval_major_second");
				this.isMajorSecond = true;
				this.isDissonant = true;
				if (this.octaves == 0)
					this.isSimple = true;
				else {
					this.isDefined = true;
				}
			} else if (this.semitones == 3) {
				this.name = Language.messages.getString("interval_augmented_second");
				this.isAugmentedSecond = true;
				this.isDissonant = true;
				if (this.octaves == 0)
					this.isSimple = true;
				else {
					this.isDefined = true;
				}
			} else {
				this.name = Language.messages.getString("interval_undefined_second");
				this.isUndefinedSecond = true;
			}
		} else if (Math.abs(this.firstRange - this.lastRange) % 7 == 2) {
			if (this.semitones == 2) {
				this.name = Language.messages.getString("interval_diminished_third");
				this.isDiminishedThird = true;
				this.isDissonant = true;
				this.isDefined = true;
			} else if (this.semitones == 3) {
				this.name = Language.messages.getString("interval_minor_third");
				this.isMinorThird = true;
				this.isDefined = true;
			} else if (this.semitones == 4) {
				this.name = Language.messages.getString("interval_major_third");
				this.isMajorThird = true;
				this.isDefined = true;
			} else if (this.semitones == 5) {
				this.name = Language.messages.getString("interval_augmented_third");
				this.isAugmentedThird = true;
				this.isDissonant = true;
				this.isDefined = true;
			} else {
				this.name = Language.messages.getString("interval_undefined_third");
				this.isUndefinedThird = true;
			}
		} else if (Math.abs(this.firstRange - this.lastRange) % 7 == 3) {
			if (this.semitones == 4) {
				this.name = Language.messages.getString("interval_diminished_fourth");
				this.isDiminishedFourth = true;
				this.isDissonant = true;
				this.isDefined = true;
			} else if (this.semitones == 5) {
				this.name = Language.messages.getString("interval_perfect_fourth");
				this.isPerfectFourth = true;
				this.isDefined = true;
			} else if (this.semitones == 6) {
				this.name = Language.messages.getString("interval_tritone");
				this.isTritone = true;
				this.isDissonant = true;
				this.isDefined = true;
			} else {
				this.name = Language.messages.getString("interval_undefined_fourth");
				this.isUndefinedFourth = true;
			}
		} 
		// Covers remainders 4, 5, 6 and a nonzero 0, none of which the chain above handles.
		if (Math.abs(this.firstRange - this.lastRange) % 7 == 4) {
			if (this.semitones == 6) {
				this.name = Language.messages.getString("interval_diminished_fifth");
				this.isDiminishedFifth = true;
				this.isDissonant = true;
				this.isFifth = true;
				this.isDefined = true;
			} else if (this.semitones == 7) {
				this.name = Language.messages.getString("interval_perfect_fifth");
				this.isPerfectFifth = true;
				this.isFifth = true;
				this.isDefined = true;
			} else if (this.semitones == 8) {
				this.name = Language.messages.getString("interval_augmented_fifth");
				this.isAugmentedFifth = true;
				this.isDissonant = true;
				this.isFifth = true;
				this.isDefined = true;
			} else {
				this.name = Language.messages.getString("interval_undefined_fifth");
				this.isUndefinedFifth = true;
			}
		} else if (Math.abs(this.firstRange - this.lastRange) % 7 == 5) {
			if (this.semitones == 7) {
				this.name = Language.messages.getString("interval_diminished_sixth");
				this.isDiminishedSixth = true;
				this.isDissonant = true;
				this.isDefined = true;
			} else if (this.semitones == 8) {
				this.name = Language.messages.getString("interval_minor_sixth");
				this.isMinorSixth = true;
				this.isDefined = true;
			} else if (this.semitones == 9) {
				this.name = Language.messages.getString("interval_major_sixth");
				this.isMajorSixth = true;
				this.isDefined = true;
			} else if (this.semitones == 10) {
				this.name = Language.messages.getString("interval_augmented_sixth");
				this.isAugmentedSixth = true;
				this.isDissonant = true;
				this.isDefined = true;
			} else {
				this.name = Language.messages.getString("interval_undefined_sixth");
				this.isUndefinedSixth = true;
			}
		} else if (Math.abs(this.firstRange - this.lastRange) % 7 == 6) {
			if (this.semitones == 9) {
				this.name = Language.messages.getString("interval_diminished_seventh");
				this.isDiminishedSeventh = true;
				this.isDissonant = true;
				this.isDefined = true;
			} else if (this.semitones == 10) {
				this.name = Language.messages.getString("interval_minor_seventh");
				this.isMinorSeventh = true;
				this.isDissonant = true;
				this.isDefined = true;
			} else if (this.semitones == 11) {
				this.name = Language.messages.getString("interval_major_seventh");
				this.isMajorSeventh = true;
				this.isDissonant = true;
				this.isDefined = true;
			} else if (this.semitones == 0) {
				this.name = Language.messages.getString("interval_augmented_seventh");
				this.isAugmentedSeventh = true;
				this.isDissonant = true;
				this.isDefined = true;
			} else {
				this.name = Language.messages.getString("interval_undefined_seventh");
				this.isUndefinedSeventh = true;
			}
		} else if (this.firstRange != this.lastRange && Math.abs(this.firstRange - this.lastRange) % 7 == 0) {
			if (this.semitones == 11) {
				this.name = Language.messages.getString("interval_diminished_octave");
				this.isDiminishedOctave = true;
				this.isDissonant = true;
				this.isOctave = true;
				this.isDefined = true;
			} else if (this.semitones == 0) {
				this.name = Language.messages.getString("interval_perfect_octave");
				this.isPerfectOctave = true;
				this.isOctave = true;
				this.isDefined = true;
			} else if (this.semitones == 1) {
				this.name = Language.messages.getString("interval_augmented_octave");
				this.isAugmentedOctave = true;
				this.isDissonant = true;
				this.isOctave = true;
				this.isDefined = true;
			} else {
				this.name = Language.messages.getString("interval_undefined_octave");
				this.isUndefinedOctave = true;
			}
		}
	}

	/**
	 * Zero signed difference gives isPerfectUnison, a positive one (last pitch has the larger
	 * semitones value) gives isAscending, a negative one isDescending; exactly one of the three
	 * ends up true.
	 */
	public void computeFlags(int semitonesDifference, int semitonesDifferenceAbs) {
		this.isPerfectUnison = false;
		this.isAscending = false;
		this.isDescending = false;
		if (this.semitones == 0 && this.octaves == 0) this.isPerfectUnison = true;
		else if (semitonesDifference > 0) this.isAscending = true;
		else this.isDescending = true;
	}

	/**
	 * Clears every quality flag plus isDefined, isSimple and isDissonant, but not isPerfectUnison,
	 * isAscending or isDescending, which computeFlags owns.
	 */
	public void resetFlags() {
		this.isDefined = false;
		this.isSimple = false;
		this.isDissonant = false;
		this.isUnison = false;
		this.isChromatic = false;
		this.isDiminishedSecond = false;
		this.isMinorSecond = false;
		this.isMajorSecond = false;
		this.isAugmentedSecond = false;
		this.isUndefinedSecond = false;
		this.isDiminishedThird = false;
		this.isMinorThird = false;
		this.isMajorThird = false;
		this.isAugmentedThird = false;
		this.isUndefinedThird = false;
		this.isDiminishedFourth = false;
		this.isPerfectFourth = false;
		this.isTritone = false;
		this.isUndefinedFourth = false;
		this.isDiminishedFifth = false;
		this.isPerfectFifth = false;
		this.isAugmentedFifth = false;
		this.isUndefinedFifth = false;
		this.isFifth = false;
		this.isDiminishedSixth = false;
		this.isMinorSixth = false;
		this.isMajorSixth = false;
		this.isAugmentedSixth = false;
		this.isUndefinedSixth = false;
		this.isDiminishedSeventh = false;
		this.isMinorSeventh = false;
		this.isMajorSeventh = false;
		this.isAugmentedSeventh = false;
		this.isUndefinedSeventh = false;
		this.isDiminishedOctave = false;
		this.isPerfectOctave = false;
		this.isAugmentedOctave = false;
		this.isOctave = false;
		this.isUndefinedOctave = false;
	}

}
