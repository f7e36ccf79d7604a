package app.score.menu;

import jniz.window.MainWindow;
import app.score.menu.popup.PopupMenuFactory;

public class PopupMenuRegistry {

    public static MainWindow durationMenu;
    public static PopupMenuFactory staveMenu;

    /**
     * Constructing this reassigns both statics and builds every popup through the factory.
     */
    public PopupMenuRegistry() {
        durationMenu = new MainWindow();
        staveMenu = new PopupMenuFactory();
    }
}
