/*
 * Constructing it creates a MainWindow and then a PopupMenuFactory, storing each in a static field
 * that any later construction overwrites.
 */
package app.score.menu;

import jniz.window.MainWindow;
import app.score.menu.popup.PopupMenuFactory;

public class PopupMenuRegistry {

    public static MainWindow mainWindow;
    public static PopupMenuFactory popupMenus;

    public PopupMenuRegistry() {
        mainWindow = new MainWindow();
        popupMenus = new PopupMenuFactory();
    }
}
