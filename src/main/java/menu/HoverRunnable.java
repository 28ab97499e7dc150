package menu;

import plugin.bridge.ChannelHandler;

/**
 * Runs when the hover over item lasts: closes the menus from next on and opens the item's sub-menu.
 */
public class HoverRunnable implements Runnable {
    public ChannelHandler listener;
    public ShowingMenu next;
    public MenuEntry item;
    public MenuModel menu;

    public HoverRunnable(ChannelHandler listener, ShowingMenu next, MenuEntry item, MenuModel menu) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        CascadingPopup popup = (CascadingPopup) this.listener.payload;
        if (this.next != null) {
            popup.close(this.next.menu);
        }
        if (this.item.subMenu != null) {
            popup.show(this.item.subMenu);
        }
    }
}
