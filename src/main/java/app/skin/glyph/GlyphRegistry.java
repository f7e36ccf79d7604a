/*
 * Builds a primary and a secondary glyph for six note values, each in plain and dotted form. Each
 * glyph wraps a DurationTable duration and draws one character of FontLoader.noteFont. The
 * constructor pairs each primary with its secondary in primaryToSecondary and indexes every glyph
 * by its own duration in symbolToGlyph. That gives 12 and 24 entries when the durations are
 * distinct keys. All tables and fields are static and are replaced on each construction, so
 * references taken before a rebuild keep pointing at the old objects.
 */
package app.skin.glyph;

import java.util.Hashtable;

import jniz.fonts.FontLoader;
import jniz.o.duration.Duration;
import jniz.o.duration.DurationTable;

/**
 * Instances carry no state of their own; constructing one is the only thing here that fills the
 * static tables and fields, which are null until then.
 */
public class GlyphRegistry {

    // each primary glyph paired with its secondary glyph
    public static Hashtable<PrimaryGlyph, SecondaryGlyph> primaryToSecondary;
    // glyph to draw for each duration
    public static Hashtable<Duration, BaseGlyph> symbolToGlyph;

    /**
     * Each field below holds the same object that the constructor puts into both maps, so a glyph
     * read from a field and one looked up by duration are the identical instance.
     */
    public static PrimaryThirtySecondGlyph primaryThirtySecondGlyph;
    public static SecondaryThirtySecondGlyph secondaryThirtySecondGlyph;
    public static PrimarySixteenthGlyph primarySixteenthGlyph;
    public static SecondarySixteenthGlyph secondarySixteenthGlyph;
    public static PrimaryEighthGlyph primaryEighthGlyph;
    public static SecondaryEighthGlyph secondaryEighthGlyph;
    public static PrimaryQuarterGlyph primaryQuarterGlyph;
    public static SecondaryQuarterGlyph secondaryQuarterGlyph;
    public static PrimaryHalfGlyph primaryHalfGlyph;
    public static SecondaryHalfGlyph secondaryHalfGlyph;
    public static PrimaryWholeGlyph primaryWholeGlyph;
    public static SecondaryWholeGlyph secondaryWholeGlyph;
    public static PrimaryDottedThirtySecondGlyph primaryDottedThirtySecondGlyph;
    public static SecondaryDottedThirtySecondGlyph secondaryDottedThirtySecondGlyph;
    public static PrimaryDottedSixteenthGlyph primaryDottedSixteenthGlyph;
    public static SecondaryDottedSixteenthGlyph secondaryDottedSixteenthGlyph;
    public static PrimaryDottedEighthGlyph primaryDottedEighthGlyph;
    public static SecondaryDottedEighthGlyph secondaryDottedEighthGlyph;
    public static PrimaryDottedQuarterGlyph primaryDottedQuarterGlyph;
    public static SecondaryDottedQuarterGlyph secondaryDottedQuarterGlyph;
    public static PrimaryDottedHalfGlyph primaryDottedHalfGlyph;
    public static SecondaryDottedHalfGlyph secondaryDottedHalfGlyph;
    public static PrimaryDottedWholeGlyph primaryDottedWholeGlyph;
    public static SecondaryDottedWholeGlyph secondaryDottedWholeGlyph;

    public GlyphRegistry() {

        // New tables are made on each call, so a rebuild drops every earlier entry. Hashtable
        // rejects null keys and values with NullPointerException, so every DurationTable entry and
        // glyph used below must be non-null when this runs.
        primaryToSecondary = new Hashtable<PrimaryGlyph, SecondaryGlyph>();
        symbolToGlyph = new Hashtable<Duration, BaseGlyph>();

        // The note duration always goes with the primary glyph and the rest (Alt) duration with the secondary.
        // Each Duration is both the wrapped component and, further down, the symbolToGlyph key.
        primaryThirtySecondGlyph = new PrimaryThirtySecondGlyph(DurationTable.thirtySecondNoteSimpleA, "T", FontLoader.noteFont);
        secondaryThirtySecondGlyph = new SecondaryThirtySecondGlyph(DurationTable.thirtySecondNoteSimpleB, "6", FontLoader.noteFont);
        // primaryToSecondary is keyed by glyph objects, so a lookup succeeds only with the
        // registered instance or an object that the glyph's equals and hashCode treat as the same.
        primaryToSecondary.put(primaryThirtySecondGlyph, secondaryThirtySecondGlyph);

        // Each pair follows the same three steps: build the primary, build the secondary, then
        // link them. The link must come last, because putting a still-null field would throw.
        primarySixteenthGlyph = new PrimarySixteenthGlyph(DurationTable.sixteenthNoteSimpleA, "D", FontLoader.noteFont);
        secondarySixteenthGlyph = new SecondarySixteenthGlyph(DurationTable.sixteenthNoteSimpleB, "5", FontLoader.noteFont);
        primaryToSecondary.put(primarySixteenthGlyph, secondarySixteenthGlyph);

        primaryEighthGlyph = new PrimaryEighthGlyph(DurationTable.eighthNoteSimpleA, "C", FontLoader.noteFont);
        secondaryEighthGlyph = new SecondaryEighthGlyph(DurationTable.eighthNoteSimpleB, "4", FontLoader.noteFont);
        primaryToSecondary.put(primaryEighthGlyph, secondaryEighthGlyph);

        primaryQuarterGlyph = new PrimaryQuarterGlyph(DurationTable.quarterNoteSimpleA, "N", FontLoader.noteFont);
        secondaryQuarterGlyph = new SecondaryQuarterGlyph(DurationTable.quarterNoteSimpleB, "3", FontLoader.noteFont);
        primaryToSecondary.put(primaryQuarterGlyph, secondaryQuarterGlyph);

        primaryHalfGlyph = new PrimaryHalfGlyph(DurationTable.halfNoteSimpleA, "B", FontLoader.noteFont);
        secondaryHalfGlyph = new SecondaryHalfGlyph(DurationTable.halfNoteSimpleB, "2", FontLoader.noteFont);
        primaryToSecondary.put(primaryHalfGlyph, secondaryHalfGlyph);

        primaryWholeGlyph = new PrimaryWholeGlyph(DurationTable.wholeNoteSimpleA, "r", FontLoader.noteFont);
        secondaryWholeGlyph = new SecondaryWholeGlyph(DurationTable.wholeNoteSimpleB, "1", FontLoader.noteFont);
        primaryToSecondary.put(primaryWholeGlyph, secondaryWholeGlyph);

        // These puts must follow the constructions above. Run earlier, the glyph fields would
        // still be null on a first build and Hashtable would throw, or on a rebuild they would
        // hold the previous build's objects.
        symbolToGlyph.put(DurationTable.thirtySecondNoteSimpleA, primaryThirtySecondGlyph);
        // Each duration maps to the glyph that wraps it, so symbolToGlyph.get(d) returns a glyph
        // whose wrapped component is d itself; for example, thirtySecondNoteSimpleB yields
        // secondaryThirtySecondGlyph.
        symbolToGlyph.put(DurationTable.thirtySecondNoteSimpleB, secondaryThirtySecondGlyph);

        symbolToGlyph.put(DurationTable.sixteenthNoteSimpleA, primarySixteenthGlyph);
        symbolToGlyph.put(DurationTable.sixteenthNoteSimpleB, secondarySixteenthGlyph);

        symbolToGlyph.put(DurationTable.eighthNoteSimpleA, primaryEighthGlyph);
        symbolToGlyph.put(DurationTable.eighthNoteSimpleB, secondaryEighthGlyph);

        symbolToGlyph.put(DurationTable.quarterNoteSimpleA, primaryQuarterGlyph);
        symbolToGlyph.put(DurationTable.quarterNoteSimpleB, secondaryQuarterGlyph);

        symbolToGlyph.put(DurationTable.halfNoteSimpleA, primaryHalfGlyph);
        symbolToGlyph.put(DurationTable.halfNoteSimpleB, secondaryHalfGlyph);

        symbolToGlyph.put(DurationTable.wholeNoteSimpleA, primaryWholeGlyph);
        symbolToGlyph.put(DurationTable.wholeNoteSimpleB, secondaryWholeGlyph);


        // Dotted glyphs reuse the very characters of their simple counterparts, for example T for
        // both thirty-second primaries. Here only the glyph class and the wrapped Duration tell a
        // dotted glyph from a plain one.
        primaryDottedThirtySecondGlyph = new PrimaryDottedThirtySecondGlyph(DurationTable.thirtySecondNoteDottedA, "T", FontLoader.noteFont);
        secondaryDottedThirtySecondGlyph = new SecondaryDottedThirtySecondGlyph(DurationTable.thirtySecondNoteDottedB, "6", FontLoader.noteFont);
        primaryToSecondary.put(primaryDottedThirtySecondGlyph, secondaryDottedThirtySecondGlyph);

        primaryDottedSixteenthGlyph = new PrimaryDottedSixteenthGlyph(DurationTable.sixteenthNoteDottedA, "D", FontLoader.noteFont);
        secondaryDottedSixteenthGlyph = new SecondaryDottedSixteenthGlyph(DurationTable.sixteenthNoteDottedB, "5", FontLoader.noteFont);
        primaryToSecondary.put(primaryDottedSixteenthGlyph, secondaryDottedSixteenthGlyph);

        primaryDottedEighthGlyph = new PrimaryDottedEighthGlyph(DurationTable.eighthNoteDottedA, "C", FontLoader.noteFont);
        secondaryDottedEighthGlyph = new SecondaryDottedEighthGlyph(DurationTable.eighthNoteDottedB, "4", FontLoader.noteFont);
        primaryToSecondary.put(primaryDottedEighthGlyph, secondaryDottedEighthGlyph);

        primaryDottedQuarterGlyph = new PrimaryDottedQuarterGlyph(DurationTable.quarterNoteDottedA, "N", FontLoader.noteFont);
        secondaryDottedQuarterGlyph = new SecondaryDottedQuarterGlyph(DurationTable.quarterNoteDottedB, "3", FontLoader.noteFont);
        primaryToSecondary.put(primaryDottedQuarterGlyph, secondaryDottedQuarterGlyph);

        primaryDottedHalfGlyph = new PrimaryDottedHalfGlyph(DurationTable.halfNoteDottedA, "B", FontLoader.noteFont);
        secondaryDottedHalfGlyph = new SecondaryDottedHalfGlyph(DurationTable.halfNoteDottedB, "2", FontLoader.noteFont);
        primaryToSecondary.put(primaryDottedHalfGlyph, secondaryDottedHalfGlyph);

        primaryDottedWholeGlyph = new PrimaryDottedWholeGlyph(DurationTable.wholeNoteDottedA, "r", FontLoader.noteFont);
        secondaryDottedWholeGlyph = new SecondaryDottedWholeGlyph(DurationTable.wholeNoteDottedB, "1", FontLoader.noteFont);
        primaryToSecondary.put(primaryDottedWholeGlyph, secondaryDottedWholeGlyph);

        // If a dotted duration were the same key as a simple one, these puts would overwrite the
        // earlier entry rather than add one, leaving fewer than 24 entries in symbolToGlyph.
        symbolToGlyph.put(DurationTable.thirtySecondNoteDottedA, primaryDottedThirtySecondGlyph);
        symbolToGlyph.put(DurationTable.thirtySecondNoteDottedB, secondaryDottedThirtySecondGlyph);

        symbolToGlyph.put(DurationTable.sixteenthNoteDottedA, primaryDottedSixteenthGlyph);
        symbolToGlyph.put(DurationTable.sixteenthNoteDottedB, secondaryDottedSixteenthGlyph);

        symbolToGlyph.put(DurationTable.eighthNoteDottedA, primaryDottedEighthGlyph);
        symbolToGlyph.put(DurationTable.eighthNoteDottedB, secondaryDottedEighthGlyph);

        symbolToGlyph.put(DurationTable.quarterNoteDottedA, primaryDottedQuarterGlyph);
        symbolToGlyph.put(DurationTable.quarterNoteDottedB, secondaryDottedQuarterGlyph);

        symbolToGlyph.put(DurationTable.halfNoteDottedA, primaryDottedHalfGlyph);
        symbolToGlyph.put(DurationTable.halfNoteDottedB, secondaryDottedHalfGlyph);

        symbolToGlyph.put(DurationTable.wholeNoteDottedA, primaryDottedWholeGlyph);
        symbolToGlyph.put(DurationTable.wholeNoteDottedB, secondaryDottedWholeGlyph);


    }
}
