/*
 * Applies decoded overlay styles to the activity's window and restores its system UI flags.
 * applyOverlayStyle reads the current visibility flags, sets colours and contrast directly on the
 * window, adjusts the two light-bar flags, then writes the flags back once. restoreSystemOverlays
 * writes the stored flags back unchanged.
 */
package core;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import codec.MethodChannel;

/**
 * The platform side of "flutter/platform" for one activity: its system UI flags and bar style.
 */
public class PlatformController {
    public Activity activity;
    public Object backDelegate;
    public MethodChannel channel;
    /**
     * Starts as layout-stable only; restoreSystemOverlays writes this value as it stands.
     */
    public int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    public PlatformController(Activity activity, Object backDelegate, MethodChannel channel) {
        this.activity = activity;
        this.backDelegate = backDelegate;
        this.channel = channel;
    }

    public void restoreSystemOverlays() {
        this.activity.getWindow().getDecorView().setSystemUiVisibility(this.flags);
    }

    /**
     * Applies the values that the style gives, in the order ChannelBinding.decodeOverlayStyle
     * decodes them.
     */
    public void applyOverlayStyle(DataRecord style) {
        Object[] values = style.values;
        Window window = this.activity.getWindow();
        View decorView = window.getDecorView();
        // Starting from the current flags keeps every bit this style does not mention.
        int flags = decorView.getSystemUiVisibility();
        if (values[0] != null) {
            // Colours arrive as JSON numbers, which can be Long, so they go through intValue. For
            // example, 0xFF000000 decoded as a Long becomes the int -16777216.
            window.setStatusBarColor(((Number) values[0]).intValue());
        }
        if (values[1] != null) {
            // True, meaning dark icons, sets the light-status-bar flag and false clears it; for
            // example, flags 0x100 with true become 0x2100.
            flags = (Boolean) values[1] ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (values[2] != null) {
            window.setStatusBarContrastEnforced((Boolean) values[2]);
        }
        if (values[3] != null) {
            window.setNavigationBarColor(((Number) values[3]).intValue());
        }
        if (values[4] != null) {
            // The navigation-bar brightness works the same way on the light-navigation-bar flag.
            flags = (Boolean) values[4] ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        if (values[5] != null) {
            window.setNavigationBarDividerColor(((Number) values[5]).intValue());
        }
        if (values[6] != null) {
            window.setNavigationBarContrastEnforced((Boolean) values[6]);
        }
        // A single write at the end applies both light-bar changes together.
        decorView.setSystemUiVisibility(flags);
    }
}
