/*
 * Key subclass that passes index, label, semitone and offset unchanged to Key.
 */
package music.key;

public class CKey extends Key {


    public CKey(int index, String lbl, int semi, int c0NumOffset) {
        super(index, lbl, semi, c0NumOffset);
    }//key

}//class
