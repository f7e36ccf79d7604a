/*
 * Constructing replaces the shared list with noteCount pitches, where entry i has semitones i and
 * octave i / semitonesPerOctave by integer division.
 */
package jniz.o.pitch.model;

import java.util.ArrayList;

import jniz.music.pitch.PitchNames;

public class PitchTable
{
    public static ArrayList<Pitch> pitches;
    public static int noteCount = 128;

    public PitchTable()
    {
        super();

        pitches = new ArrayList<Pitch>();

        for (int i = 0; i < noteCount; i++)
        {
            pitches.add(new Pitch(i / PitchNames.semitonesPerOctave, i));
        }
    }
}
