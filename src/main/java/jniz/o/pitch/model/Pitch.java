/*
 * Plain Component holding an octave number and an absolute semitone index, both public and
 * mutable.
 */
package jniz.o.pitch.model;

import jniz.decorator.Component;

public class Pitch implements Component
{
    public int octave, semitones;

    public Pitch(int octave, int semitones)
    {
        super();

        this.octave = octave;
        this.semitones = semitones;
    }
}
