package menu;

public interface MenuCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    /**
     * Whether the callback takes over the opening of this sub-menu.
     */
    boolean shouldConsume(MenuModel menu);
}
