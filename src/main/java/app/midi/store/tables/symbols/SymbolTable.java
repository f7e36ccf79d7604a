package app.midi.store.tables.symbols;

import java.util.Hashtable;

import jniz.o.duration.Duration;
import jniz.o.duration.DurationTable;

/**
 * Maps each Duration to the JFugue duration text played for it: a letter, R before it for a rest,
 * a trailing dot when dotted.
 */
public class SymbolTable
{
	public static WholeNote wholeNote;
	public static WholeRest wholeRest;
	public static HalfNote halfNote;
	public static HalfRest halfRest;
	public static EighthNote eighthNote;
	public static EighthRest eighthRest;
	public static QuarterNote quarterNote;
	public static QuarterRest quarterRest;
	public static SixteenthNote sixteenthNote;
	public static SixteenthRest sixteenthRest;
	public static ThirtySecondNote thirtySecondNote;
	public static ThirtySecondRest thirtySecondRest;
	
	public static DottedWholeNote dottedWholeNote;
	public static DottedWholeRest dottedWholeRest;
	public static DottedHalfNote dottedHalfNote;
	public static DottedHalfRest dottedHalfRest;
	public static DottedEighthNote dottedEighthNote;
	public static DottedEighthRest dottedEighthRest;
	public static DottedQuarterNote dottedQuarterNote;
	public static DottedQuarterRest dottedQuarterRest;
	public static DottedSixteenthNote dottedSixteenthNote;
	public static DottedSixteenthRest dottedSixteenthRest;
	public static DottedThirtySecondNote dottedThirtySecondNote;
	public static DottedThirtySecondRest dottedThirtySecondRest;
	
	public static Hashtable<Duration, BaseSymbol> symbolsByKey;
	
	/**
	 * Each construction replaces the static table and every static symbol field.
	 */
	public SymbolTable()
	{
	Hashtable<Duration, BaseSymbol> table;

		// Keys must be distinct, because Hashtable keeps only the last value put under an equal
		// key; an unmapped duration gets null.
		symbolsByKey = new Hashtable<Duration, BaseSymbol>();
		
		table = symbolsByKey;
		// Lookups use the key given to put, not the wrapped duration; each plain rest is stored
		// under a different entry than it wraps.
		wholeNote = new WholeNote( DurationTable.thirtySecondNoteSimpleA, "t" );
		table.put( DurationTable.thirtySecondNoteSimpleA, wholeNote );
		wholeRest = new WholeRest( DurationTable.thirtySecondNoteSimpleA, "Rt" );
		table.put( DurationTable.thirtySecondNoteSimpleB, wholeRest );
		halfNote = new HalfNote( DurationTable.sixteenthNoteSimpleA, "s" );
		table.put( DurationTable.sixteenthNoteSimpleA, halfNote );
		halfRest = new HalfRest( DurationTable.sixteenthNoteSimpleA, "Rs" );
		table.put( DurationTable.sixteenthNoteSimpleB, halfRest );
		eighthNote = new EighthNote( DurationTable.eighthNoteSimpleA, "i" );
		table.put( DurationTable.eighthNoteSimpleA, eighthNote );
		eighthRest = new EighthRest( DurationTable.eighthNoteSimpleA, "Ri" );
		table.put( DurationTable.eighthNoteSimpleB, eighthRest );
		quarterNote = new QuarterNote( DurationTable.quarterNoteSimpleA, "q" );
		table.put( DurationTable.quarterNoteSimpleA, quarterNote );
		quarterRest = new QuarterRest( DurationTable.quarterNoteSimpleA, "Rq" );
		table.put( DurationTable.quarterNoteSimpleB, quarterRest );
		sixteenthNote = new SixteenthNote( DurationTable.halfNoteSimpleA, "h" );
		table.put( DurationTable.halfNoteSimpleA, sixteenthNote );
		sixteenthRest = new SixteenthRest( DurationTable.halfNoteSimpleA, "Rh" );
		table.put( DurationTable.halfNoteSimpleB, sixteenthRest );
		thirtySecondNote = new ThirtySecondNote( DurationTable.wholeNoteSimpleA, "w" );
		table.put( DurationTable.wholeNoteSimpleA, thirtySecondNote );
		thirtySecondRest = new ThirtySecondRest( DurationTable.wholeNoteSimpleA, "Rw" );
		table.put( DurationTable.wholeNoteSimpleB, thirtySecondRest );
		
		// Every dotted symbol, note or rest, is keyed by the same duration it wraps.
		dottedWholeNote = new DottedWholeNote( DurationTable.thirtySecondNoteDottedA, "t." );
		table.put( DurationTable.thirtySecondNoteDottedA, dottedWholeNote );
		dottedWholeRest = new DottedWholeRest( DurationTable.thirtySecondNoteDottedB, "Rt." );
		table.put( DurationTable.thirtySecondNoteDottedB, dottedWholeRest );
		dottedHalfNote = new DottedHalfNote( DurationTable.sixteenthNoteDottedA, "s." );
		table.put( DurationTable.sixteenthNoteDottedA, dottedHalfNote );
		dottedHalfRest = new DottedHalfRest( DurationTable.sixteenthNoteDottedB, "Rs." );
		table.put( DurationTable.sixteenthNoteDottedB, dottedHalfRest );
		dottedEighthNote = new DottedEighthNote( DurationTable.eighthNoteDottedA, "i." );
		table.put( DurationTable.eighthNoteDottedA, dottedEighthNote );
		dottedEighthRest = new DottedEighthRest( DurationTable.eighthNoteDottedB, "Ri." );
		table.put( DurationTable.eighthNoteDottedB, dottedEighthRest ); 
		dottedQuarterNote = new DottedQuarterNote( DurationTable.quarterNoteDottedA, "q." );
		table.put( DurationTable.quarterNoteDottedA, dottedQuarterNote ); 
		dottedQuarterRest = new DottedQuarterRest( DurationTable.quarterNoteDottedB, "Rq." );
		table.put( DurationTable.quarterNoteDottedB, dottedQuarterRest );
		dottedSixteenthNote = new DottedSixteenthNote( DurationTable.halfNoteDottedA, "h." );
		table.put( DurationTable.halfNoteDottedA, dottedSixteenthNote );
		dottedSixteenthRest = new DottedSixteenthRest( DurationTable.halfNoteDottedB, "Rh." );
		table.put( DurationTable.halfNoteDottedB, dottedSixteenthRest );
		dottedThirtySecondNote = new DottedThirtySecondNote( DurationTable.wholeNoteDottedA, "w." );
		table.put( DurationTable.wholeNoteDottedA, dottedThirtySecondNote );
		dottedThirtySecondRest = new DottedThirtySecondRest( DurationTable.wholeNoteDottedB, "Rw." );
		table.put( DurationTable.wholeNoteDottedB, dottedThirtySecondRest );
	}
}
