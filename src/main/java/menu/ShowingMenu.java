/*
 * Records one menu in CascadingPopup's stack of open menus.
 */
package menu;

public class ShowingMenu {
    public MenuModel menu;

    public ShowingMenu(MenuModel menu) {
        this.menu = menu;
    }
}
