package app.score;

import jniz.items.ItemsController;
import app.score.menu.PopupMenuRegistry;
import app.midi.MusicPlayer;
import jniz.tonality.TonalityCollection;

public class ServiceRegistry {

    public static ItemsController stringStore;
    public static TonalityCollection resourceLoader;
    public static MusicPlayer editorFactory;
    public static PopupMenuRegistry menuRegistry;

    public ServiceRegistry() {
        // Every construction replaces all four static services, so building a second registry
        // discards the earlier instances.
        stringStore = new ItemsController();
        resourceLoader = new TonalityCollection();
        editorFactory = new MusicPlayer();
        menuRegistry = new PopupMenuRegistry();
    }
}
