/*
 * Key subclass whose constructor only hands its arguments to Key.
 */
package music.key;

public class GKey extends Key {


    public GKey(int index, String lbl, int semi, int c0NumOffset) {
        super(index, lbl, semi, c0NumOffset);
    }//key

}//class
