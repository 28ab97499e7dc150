/*
 * Declares how a menu hover posts a delayed callback and removes pending ones.
 */
package widget;

import android.view.MenuItem;

import menu.MenuEntry;
import menu.MenuModel;

public interface HoverListener {
    void postDelayedCallback(MenuModel menu, MenuEntry item);

    void removePendingCallbacks(MenuModel menu, MenuItem item);
}
