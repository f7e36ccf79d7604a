/*
 * Constructing a ServiceRegistry fills four static fields with new instances, so other code
 * reaches them through the class; building another one replaces all four, with the popup menu
 * registry created last.
 */
package app.score;

import jniz.items.ItemsController;
import app.score.menu.PopupMenuRegistry;
import app.midi.MusicPlayer;
import jniz.tonality.TonalityCollection;

public class ServiceRegistry {

    public static ItemsController itemsController;
    public static TonalityCollection tonalityCollection;
    public static MusicPlayer musicPlayer;
    public static PopupMenuRegistry menuRegistry;

    public ServiceRegistry() {
        itemsController = new ItemsController();
        tonalityCollection = new TonalityCollection();
        musicPlayer = new MusicPlayer();
        menuRegistry = new PopupMenuRegistry();
    }
}
