/*
 * Keeps close callbacks for a menu and notifies each one, iterating a copy so callbacks may remove
 * themselves.
 */
package menu;

import java.util.ArrayList;

public class MenuModel {
    public ArrayList callbacks = new ArrayList();

    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        for (Object callback : new ArrayList(this.callbacks)) {
            ((MenuCallback) callback).onCloseMenu(this, allMenusAreClosing);
        }
    }
}
