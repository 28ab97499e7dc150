/*
 * Exercises two parts of menu presentation: an ActionPresenter handing submenus to its callback,
 * and the hover listener of a CascadingPopup that opens an item's submenu after a delay. The
 * shared callback records each open request as "open" and each closed menu itself, so calls shows
 * the order of events. idleThenShowing advances the main looper clock by the given milliseconds
 * and compares the menus then showing.
 */
package menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import plugin.bridge.ChannelHandler;
import widget.*;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    List<Object> calls = new ArrayList<>();
    MenuCallback callback = new MenuCallback() {
        public void onCloseMenu(MenuModel m, boolean all) { calls.add(m); }
        public boolean shouldConsume(MenuModel m) { calls.add("open"); return true; }
    };
    MenuModel root = new MenuModel();
    MenuEntry a = new MenuEntry(), b = new MenuEntry();
    SubMenuModel subA = new SubMenuModel(root, a), subB = new SubMenuModel(root, b);
    CascadingPopup popup = new CascadingPopup();
    HoverListener hover = popup.hoverListener;

    @Test
    public void presenterHandsSubMenusToItsCallback() {
        root.callbacks.add(callback);
        ActionPresenter presenter = new ActionPresenter(root);
        // With no callback set on the presenter, opening a submenu is refused.
        assertFalse(presenter.openSubMenu(subB));
        presenter.callback = callback;
        assertTrue(presenter.openSubMenu(subA));
        assertFalse(new ChannelHandler(4, presenter).shouldConsume(root));
        subA.close(false);
        assertEquals(List.of("open", root, subA), calls);
    }

    void idleThenShowing(int ms, MenuModel... menus) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        List<Object> showing = new ArrayList<>();
        for (Object s : popup.showingMenus) showing.add(((ShowingMenu) s).menu);
        assertEquals(List.of(menus), showing);
    }

    @Test
    public void hoverOpensItemSubMenuAfterDelay() {
        popup.show(root);
        subA.callbacks.add(callback);
        hover.postDelayedCallback(root, a);
        // The hover delay is 200 ms: nothing opens after 199 ms, and subA appears after one more.
        idleThenShowing(199, root);
        idleThenShowing(1, root, subA);
        hover.postDelayedCallback(root, a);
        // Posting b replaces the pending callback for a, and opening subB closes subA, whose
        // callback records subA.
        hover.postDelayedCallback(root, b);
        idleThenShowing(200, root, subB);
        assertEquals(List.of(subA), calls);
        hover.postDelayedCallback(root, a);
        // A null item cancels whatever is pending for root, so the showing menus stay unchanged.
        hover.removePendingCallbacks(root, null);
        idleThenShowing(200, root, subB);
        // A callback for subA, which is no longer showing, opens nothing.
        hover.postDelayedCallback(subA, a);
        idleThenShowing(200, root, subB);
    }
}
