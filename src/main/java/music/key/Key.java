/*
 * Plain record of a key's index, label, semitone and C0 offset, set once by the constructor and
 * read through public fields.
 */
package music.key;

import jniz.decorator.Component;

public class Key implements Component {

    public int index;
    public int c0Offset;
    public int semitones;
    public String label;

    public Key(int index, String lbl, int semi, int c0NumOffset) {
        this.index = index;
        this.label = lbl;
        this.semitones = semi;
        this.c0Offset = c0NumOffset;
    }//Key

}//key
