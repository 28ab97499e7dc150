/*
 * Holds the sub-menu that SubMenuModel links to this entry, or null.
 */
package menu;

public class MenuEntry {
    public SubMenuModel subMenu;
}
