/*
 * Key subclass, also declared a Component, that forwards its constructor arguments to Key.
 */
package music.key;

import jniz.decorator.Component;

public class FKey extends Key implements Component {

    public FKey(int index, String lbl, int semi, int c0NumOffset) {
        super(index, lbl, semi, c0NumOffset);
    }//key

}//class
