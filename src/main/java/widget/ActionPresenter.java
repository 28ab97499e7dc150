package widget;

import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenuModel;

import plugin.bridge.ChannelHandler;

/**
 * Presents a menu in an action bar; its sub-menus report back through new ChannelHandler(4, this).
 */
public class ActionPresenter {
    public MenuModel menu;
    public MenuCallback callback;

    public ActionPresenter(MenuModel menu) {
        this.menu = menu;
    }

    public boolean openSubMenu(SubMenuModel subMenu) {
        MenuCallback subMenuCallback = new ChannelHandler(4, this);
        subMenu.callbacks.add(subMenuCallback);
        return subMenuCallback.shouldConsume(subMenu);
    }
}
