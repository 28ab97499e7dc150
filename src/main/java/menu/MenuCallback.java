/*
 * Lets a menu report when it closes and ask whether it should be consumed.
 */
package menu;

public interface MenuCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean shouldConsume(MenuModel menu);
}
