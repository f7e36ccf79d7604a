/*
 * Builds the fixed catalogue of note values: constructing an instance assigns twenty-four shared
 * static entries, each length in an A form (NoteDuration subtypes) and a B form (RestDuration
 * subtypes), and collects them into a list of simple and a list of dotted values. Nothing is
 * filled until the constructor runs, and each new instance replaces every list and field. Callers
 * reach entries either through a static field or by walking a list.
 */
package jniz.o.duration;

import java.util.ArrayList;

public class DurationTable
{
	/**
	 * Twelve entries each once built, ordered longest first, with the A form of each length added
	 * before its B form.
	 */
	public static ArrayList<Duration> simpleDurations;
	public static ArrayList<Duration> dottedDurations;

	public static NoteDuration thirtySecondNoteSimpleA;
	public static NoteDuration sixteenthNoteSimpleA;
	public static NoteDuration eighthNoteSimpleA;
	public static NoteDuration quarterNoteSimpleA;
	public static NoteDuration halfNoteSimpleA;
	public static NoteDuration wholeNoteSimpleA;
	public static DottedNoteDuration thirtySecondNoteDottedA;
	public static DottedNoteDuration sixteenthNoteDottedA;
	public static DottedNoteDuration eighthNoteDottedA;
	public static DottedNoteDuration quarterNoteDottedA;
	public static DottedNoteDuration halfNoteDottedA;
	public static DottedNoteDuration wholeNoteDottedA;

	/**
	 * B forms derive from RestDuration or DottedRestDuration, yet share label, fraction and
	 * division count with the A form of the same length.
	 */
	public static RestDuration thirtySecondNoteSimpleB;
	public static RestDuration sixteenthNoteSimpleB;
	public static RestDuration eighthNoteSimpleB;
	public static RestDuration quarterNoteSimpleB;
	public static RestDuration halfNoteSimpleB;
	public static RestDuration wholeNoteSimpleB;	
	public static DottedRestDuration thirtySecondNoteDottedB;
	public static DottedRestDuration sixteenthNoteDottedB;
	public static DottedRestDuration eighthNoteDottedB;
	public static DottedRestDuration quarterNoteDottedB;
	public static DottedRestDuration halfNoteDottedB;
	public static DottedRestDuration wholeNoteDottedB;

	public DurationTable()
	{
		super();
		
		// Fresh lists on each construction, so a list taken from an earlier instance keeps its old
		// contents.
		simpleDurations = new ArrayList<Duration>();
		dottedDurations = new ArrayList<Duration>();
		
		// simple durations: 1 / denominator of a whole note
		wholeNoteSimpleA = new WholeNoteSimple("whole", -2, 1, 1, 32);
		// Ids run from -2 through 9 for the simple values, one per entry; mxmlDivision halves per
		// step, so quarter 8 over whole 32 gives 0.25, matching getRatio of 1/4.
		wholeNoteSimpleB = new WholeNoteSimpleAlt("whole", -1, 1, 1, 32);
		// sortOrder is set after construction because the constructor does not take it; within
		// each pair B gets the even, lower value, so sorting by it puts B before A, whole first.
		wholeNoteSimpleA.sortOrder = 1;
		wholeNoteSimpleB.sortOrder = 0;
		simpleDurations.add(wholeNoteSimpleA); simpleDurations.add(wholeNoteSimpleB);
		
		halfNoteSimpleA = new HalfNoteSimple("half", 0, 1, 2, 16);
		halfNoteSimpleB = new HalfNoteSimpleAlt("half", 1, 1, 2, 16);
		halfNoteSimpleA.sortOrder = 3;
		halfNoteSimpleB.sortOrder = 2;
		simpleDurations.add(halfNoteSimpleA); simpleDurations.add(halfNoteSimpleB);
				
		quarterNoteSimpleA = new QuarterNoteSimple("quarter", 2, 1, 4, 8);
		quarterNoteSimpleB = new QuarterNoteSimpleAlt("quarter", 3, 1, 4, 8);
		quarterNoteSimpleA.sortOrder = 5;
		quarterNoteSimpleB.sortOrder = 4;
		simpleDurations.add(quarterNoteSimpleA); simpleDurations.add(quarterNoteSimpleB);
				
		eighthNoteSimpleA = new EighthNoteSimple("eighth", 4, 1, 8, 4);
		eighthNoteSimpleB = new EighthNoteSimpleAlt("eighth", 5, 1, 8, 4);
		eighthNoteSimpleA.sortOrder = 7;
		eighthNoteSimpleB.sortOrder = 6;
		
		simpleDurations.add(eighthNoteSimpleA); simpleDurations.add(eighthNoteSimpleB);
			
		sixteenthNoteSimpleA = new SixteenthNoteSimple("16th", 6, 1,16,  2);
		sixteenthNoteSimpleB = new SixteenthNoteSimpleAlt("16th", 7, 1,16,  2);
		sixteenthNoteSimpleA.sortOrder = 9;
		sixteenthNoteSimpleB.sortOrder = 8;
		simpleDurations.add(sixteenthNoteSimpleA); simpleDurations.add(sixteenthNoteSimpleB);

		thirtySecondNoteSimpleA = new ThirtySecondNoteSimple("32nd", 8, 1,32,  1);
		thirtySecondNoteSimpleB = new ThirtySecondNoteSimpleAlt("32nd", 9, 1,32,  1);
		thirtySecondNoteSimpleA.sortOrder = 11;
		thirtySecondNoteSimpleB.sortOrder = 10;
		simpleDurations.add(thirtySecondNoteSimpleA); simpleDurations.add(thirtySecondNoteSimpleB);

		// dotted durations: 3/2 of the simple value
		wholeNoteDottedA = new WholeNoteDotted("whole", 10,  3,  2, 32);
		// Ids continue from 10 to 21; each dotted entry keeps the division count of the simple
		// length with the same label, e.g. dotted quarter has ratio 3/8 = 0.375 with division 8.
		wholeNoteDottedB = new WholeNoteDottedAlt("whole", 11,  3,  2, 32);
		// Same sortOrder scheme as the simple list, restarting at 0, so sortOrder alone does not
		// tell a simple entry from a dotted one.
		wholeNoteDottedA.sortOrder = 1;
		wholeNoteDottedB.sortOrder = 0;
		dottedDurations.add(wholeNoteDottedA); dottedDurations.add(wholeNoteDottedB);
				
		halfNoteDottedA = new HalfNoteDotted("half", 12,  3,  4, 16);
		halfNoteDottedB = new HalfNoteDottedAlt("half", 13,  3,  4, 16);
		halfNoteDottedA.sortOrder = 3;
		halfNoteDottedB.sortOrder = 2;
		dottedDurations.add(halfNoteDottedA); dottedDurations.add(halfNoteDottedB);

		quarterNoteDottedA = new QuarterNoteDotted("quarter", 14,  3,  8,  8);
		quarterNoteDottedB = new QuarterNoteDottedAlt("quarter", 15,  3,  8,  8);
		quarterNoteDottedA.sortOrder = 5;
		quarterNoteDottedB.sortOrder = 4;
		dottedDurations.add(quarterNoteDottedA); dottedDurations.add(quarterNoteDottedB);
				
		eighthNoteDottedA = new EighthNoteDotted("eighth", 16,  3, 16,  4);
		eighthNoteDottedB = new EighthNoteDottedAlt("eighth", 17,  3, 16,  4);
		eighthNoteDottedA.sortOrder = 7;
		eighthNoteDottedB.sortOrder = 6;
		dottedDurations.add(eighthNoteDottedA); dottedDurations.add(eighthNoteDottedB);
		
		sixteenthNoteDottedA = new SixteenthNoteDotted("16th", 18,  3, 32,  2);
		sixteenthNoteDottedB = new SixteenthNoteDottedAlt("16th", 19,  3, 32,  2);
		sixteenthNoteDottedA.sortOrder = 9;
		sixteenthNoteDottedB.sortOrder = 8;
		dottedDurations.add(sixteenthNoteDottedA); dottedDurations.add(sixteenthNoteDottedB);
		
		thirtySecondNoteDottedA = new ThirtySecondNoteDotted("32nd", 20,  3, 64,  1);
		thirtySecondNoteDottedB = new ThirtySecondNoteDottedAlt("32nd", 21,  3, 64,  1);
		thirtySecondNoteDottedA.sortOrder = 11;
		thirtySecondNoteDottedB.sortOrder = 10;
		dottedDurations.add(thirtySecondNoteDottedA); dottedDurations.add(thirtySecondNoteDottedB);
	}
}
