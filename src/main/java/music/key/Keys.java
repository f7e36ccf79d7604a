/*
 * Building a Keys instance replaces allKeys and every static key field with fresh G, C, C2, F and
 * percussion keys, added in that order. Each key is held as a Component and cast back to Key for
 * the list.
 */
package music.key;

import java.util.ArrayList;

import jniz.decorator.Component;

public class Keys {

    public static Component fKey;
    public static Component gKey;
    public static Component cKey;
    public static Component c2Key;
    public static Component percussionKey;

    public static ArrayList<Key> allKeys;


    public Keys() {
        allKeys = new ArrayList<>();

        gKey = new GKey(40, "G Key", 2, 37);
        allKeys.add((Key) gKey);
        cKey = new CKey(36, "C Key", 0, 35);
        allKeys.add((Key) cKey);
        c2Key = new C2Key(33, "C2 Key", 5, 35);
        allKeys.add((Key) c2Key);
        fKey = new FKey(19, "F Key", 4, 25);
        allKeys.add((Key) fKey);
        percussionKey = new PercussionKey(19, "Percu Key", 0, 0);
        allKeys.add((Key) percussionKey);

    }//Keys class

}//class
