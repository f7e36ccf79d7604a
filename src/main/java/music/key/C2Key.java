/*
 * Key subclass that only forwards its four constructor arguments to Key.
 */
package music.key;

public class C2Key extends Key {


    public C2Key(int index, String lbl, int semi, int c0NumOffset) {
        super(index, lbl, semi, c0NumOffset);
    }//key

}//class
