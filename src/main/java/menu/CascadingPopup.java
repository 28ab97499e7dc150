/*
 * Tracks open cascading menus as a stack, adding each shown menu on top and closing from the top
 * down.
 */
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import plugin.bridge.ChannelHandler;

import widget.HoverListener;

public class CascadingPopup {
    public Handler handler = new Handler(Looper.getMainLooper());
    public ArrayList showingMenus = new ArrayList();
    public HoverListener hoverListener = new ChannelHandler(5, this);

    public void show(MenuModel menu) {
        this.showingMenus.add(new ShowingMenu(menu));
    }

    /**
     * Closes the menu and every menu opened deeper than it.
     */
    public void close(MenuModel menu) {
        // Example: with A, B, C showing, close(B) closes C then B and leaves A; a menu not in the
        // list empties it.
        for (int i = this.showingMenus.size() - 1; i >= 0; i--) {
            MenuModel showing = ((ShowingMenu) this.showingMenus.remove(i)).menu;
            showing.close(false);
            if (showing == menu) {
                return;
            }
        }
    }
}
