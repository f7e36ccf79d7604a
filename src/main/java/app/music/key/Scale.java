/*
 * Stores a key's labels, tonic semitone, accidental flags, mode and fifths, and fills notes with
 * PitchTable pitches by stepping through a KeyRegistry interval pattern; indexOfSemitone searches
 * that list.
 */
package app.music.key;

import java.util.ArrayList;

import jniz.decorator.Component;
import jniz.o.pitch.model.Pitch;
import jniz.o.pitch.model.PitchTable;

public class Scale implements Component {

    public String label;
    public String shortLabel;
    public int semitone;
    public int tonicStep;


    public ArrayList<Pitch> notes = new ArrayList<>();

    public boolean[] sharpPositions;
    public boolean[] flatPositions;
    public int fifths;
    public String mode;


    public Scale(String label, String shortLabel, int semi, int tonicStep, boolean[] sharpPositions, boolean[] flatPositions, String mode, int fifths) {
        this.label = label;
        this.shortLabel = shortLabel;
        this.semitone = semi;
        this.tonicStep = tonicStep;
        this.sharpPositions = sharpPositions;
        this.flatPositions = flatPositions;
        this.mode = mode;
        this.fifths = fifths;

    }//constrctor


    /**
     * Appends to notes without clearing it, starting at index semitone and adding pattern entry
     * cnt % 7 after each pitch, so the seven steps repeat until the index reaches noteCount.
     */
    public void buildNotes(boolean isMinor) {

        int i = semitone;
        int cnt = 0;

        // Index -1 has no table entry, so pitch 11 goes first and the walk resumes at index 1,
        // taking the pattern's second step next.
        if (semitone == -1) {
            notes.add(PitchTable.pitches.get(11));
            i = 1;
            cnt = 1;
        }//if

        while (i < PitchTable.noteCount) {


            notes.add(PitchTable.pitches.get(i));
            if (isMinor) {
                i += KeyRegistry.minorSteps[cnt++ % 7];
            } else {
                i += KeyRegistry.majorSteps[cnt++ % 7];
            }//else


        }//while


    }//buildNotes


    /**
     * Linear scan returning the first position whose pitch matches, or -1 when none does.
     */
    public int indexOfSemitone(int semitone) {

        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).semitones == semitone) {
                return i;
            }
        }
        return -1;

    }//indexOfSemitone


}//class
