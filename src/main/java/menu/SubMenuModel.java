/*
 * Builds a menu nested under a parent entry, linking the entry back to it; getRootMenu climbs
 * parents to the top menu.
 */
package menu;

public class SubMenuModel extends MenuModel {
    public MenuModel parentMenu;
    public MenuEntry item;

    public SubMenuModel(MenuModel parentMenu, MenuEntry item) {
        this.parentMenu = parentMenu;
        this.item = item;
        item.subMenu = this;
    }

    @Override
    public MenuModel getRootMenu() {
        return this.parentMenu.getRootMenu();
    }
}
