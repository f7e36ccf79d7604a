/*
 * Each construction builds a fresh static table mapping every note or rest Duration from
 * DurationTable to a symbol carrying its JFugue duration text. Each symbol is also kept in its own
 * static field. MusicPlayer looks up an item's duration in symbolsByKey and appends the symbol's
 * text to its music string, so a duration missing from the table makes that lookup return null.
 * Note durations use the "A" entries and rests use the "B" entries. Rests prefix the letter with
 * "R", and dotted symbols add "." after it.
 */
package app.midi.store.tables.symbols;

import java.util.Hashtable;

import jniz.o.duration.Duration;
import jniz.o.duration.DurationTable;

public class SymbolTable
{
	public static ThirtySecondNote thirtySecondNote;
	public static ThirtySecondRest thirtySecondRest;
	public static SixteenthNote sixteenthNote;
	public static SixteenthRest sixteenthRest;
	public static EighthNote eighthNote;
	public static EighthRest eighthRest;
	public static QuarterNote quarterNote;
	public static QuarterRest quarterRest;
	public static HalfNote halfNote;
	public static HalfRest halfRest;
	public static WholeNote wholeNote;
	public static WholeRest wholeRest;
	
	public static DottedThirtySecondNote dottedThirtySecondNote;
	public static DottedThirtySecondRest dottedThirtySecondRest;
	public static DottedSixteenthNote dottedSixteenthNote;
	public static DottedSixteenthRest dottedSixteenthRest;
	public static DottedEighthNote dottedEighthNote;
	public static DottedEighthRest dottedEighthRest;
	public static DottedQuarterNote dottedQuarterNote;
	public static DottedQuarterRest dottedQuarterRest;
	public static DottedHalfNote dottedHalfNote;
	public static DottedHalfRest dottedHalfRest;
	public static DottedWholeNote dottedWholeNote;
	public static DottedWholeRest dottedWholeRest;
	
	/**
	 * Hashtable rejects null keys, so every DurationTable entry used here must be set before this
	 * constructor runs. If a duration were put twice, only the last symbol would be kept.
	 */
	public static Hashtable<Duration, BaseSymbol> symbolsByKey;
	
	public SymbolTable()
	{
	Hashtable<Duration, BaseSymbol> table;

		symbolsByKey = new Hashtable<Duration, BaseSymbol>();
		
		table = symbolsByKey;
		// Example: an item whose duration is DurationTable.quarterNoteSimpleA yields "q", and one
		// with quarterNoteSimpleB yields "Rq". These give a quarter note and a quarter rest in the
		// music string.
		thirtySecondNote = new ThirtySecondNote( DurationTable.thirtySecondNoteSimpleA, "t" );
		table.put( DurationTable.thirtySecondNoteSimpleA, thirtySecondNote );
		// Lookups go by the key, so this rest is found through the "B" entry, whichever component
		// it wraps.
		thirtySecondRest = new ThirtySecondRest( DurationTable.thirtySecondNoteSimpleA, "Rt" );
		table.put( DurationTable.thirtySecondNoteSimpleB, thirtySecondRest );
		sixteenthNote = new SixteenthNote( DurationTable.sixteenthNoteSimpleA, "s" );
		table.put( DurationTable.sixteenthNoteSimpleA, sixteenthNote );
		sixteenthRest = new SixteenthRest( DurationTable.sixteenthNoteSimpleA, "Rs" );
		table.put( DurationTable.sixteenthNoteSimpleB, sixteenthRest );
		eighthNote = new EighthNote( DurationTable.eighthNoteSimpleA, "i" );
		table.put( DurationTable.eighthNoteSimpleA, eighthNote );
		eighthRest = new EighthRest( DurationTable.eighthNoteSimpleA, "Ri" );
		table.put( DurationTable.eighthNoteSimpleB, eighthRest );
		quarterNote = new QuarterNote( DurationTable.quarterNoteSimpleA, "q" );
		table.put( DurationTable.quarterNoteSimpleA, quarterNote );
		quarterRest = new QuarterRest( DurationTable.quarterNoteSimpleA, "Rq" );
		table.put( DurationTable.quarterNoteSimpleB, quarterRest );
		halfNote = new HalfNote( DurationTable.halfNoteSimpleA, "h" );
		table.put( DurationTable.halfNoteSimpleA, halfNote );
		halfRest = new HalfRest( DurationTable.halfNoteSimpleA, "Rh" );
		table.put( DurationTable.halfNoteSimpleB, halfRest );
		wholeNote = new WholeNote( DurationTable.wholeNoteSimpleA, "w" );
		table.put( DurationTable.wholeNoteSimpleA, wholeNote );
		wholeRest = new WholeRest( DurationTable.wholeNoteSimpleA, "Rw" );
		table.put( DurationTable.wholeNoteSimpleB, wholeRest );
		
		// Each dotted symbol wraps the same entry it is keyed by. In JFugue, the "." after the
		// letter lengthens the duration by half.
		dottedThirtySecondNote = new DottedThirtySecondNote( DurationTable.thirtySecondNoteDottedA, "t." );
		table.put( DurationTable.thirtySecondNoteDottedA, dottedThirtySecondNote );
		dottedThirtySecondRest = new DottedThirtySecondRest( DurationTable.thirtySecondNoteDottedB, "Rt." );
		table.put( DurationTable.thirtySecondNoteDottedB, dottedThirtySecondRest );
		dottedSixteenthNote = new DottedSixteenthNote( DurationTable.sixteenthNoteDottedA, "s." );
		table.put( DurationTable.sixteenthNoteDottedA, dottedSixteenthNote );
		dottedSixteenthRest = new DottedSixteenthRest( DurationTable.sixteenthNoteDottedB, "Rs." );
		table.put( DurationTable.sixteenthNoteDottedB, dottedSixteenthRest );
		dottedEighthNote = new DottedEighthNote( DurationTable.eighthNoteDottedA, "i." );
		table.put( DurationTable.eighthNoteDottedA, dottedEighthNote );
		dottedEighthRest = new DottedEighthRest( DurationTable.eighthNoteDottedB, "Ri." );
		table.put( DurationTable.eighthNoteDottedB, dottedEighthRest ); 
		dottedQuarterNote = new DottedQuarterNote( DurationTable.quarterNoteDottedA, "q." );
		table.put( DurationTable.quarterNoteDottedA, dottedQuarterNote ); 
		dottedQuarterRest = new DottedQuarterRest( DurationTable.quarterNoteDottedB, "Rq." );
		table.put( DurationTable.quarterNoteDottedB, dottedQuarterRest );
		dottedHalfNote = new DottedHalfNote( DurationTable.halfNoteDottedA, "h." );
		table.put( DurationTable.halfNoteDottedA, dottedHalfNote );
		dottedHalfRest = new DottedHalfRest( DurationTable.halfNoteDottedB, "Rh." );
		table.put( DurationTable.halfNoteDottedB, dottedHalfRest );
		dottedWholeNote = new DottedWholeNote( DurationTable.wholeNoteDottedA, "w." );
		table.put( DurationTable.wholeNoteDottedA, dottedWholeNote );
		dottedWholeRest = new DottedWholeRest( DurationTable.wholeNoteDottedB, "Rw." );
		table.put( DurationTable.wholeNoteDottedB, dottedWholeRest );
	}
}
