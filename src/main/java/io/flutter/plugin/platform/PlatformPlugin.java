/*
 * Carries out platform requests for the activity held by a PlatformController: reading the
 * clipboard, choosing which system bars show, and playing haptic feedback. Both system-bar methods
 * build a View system UI flag set, store it on the controller and only then call
 * restoreSystemOverlays.
 */
package io.flutter.plugin.platform;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.HapticFeedbackConstants;
import android.view.View;

import channels.ClipboardFormat;
import channels.HapticType;
import channels.SystemUiMode;

import core.PlatformController;

import java.util.List;

public class PlatformPlugin {
    public PlatformController controller;

    public PlatformPlugin(PlatformController controller) {
        this.controller = controller;
    }

    public CharSequence getClipboardData(ClipboardFormat format) {
        ClipboardManager clipboard = (ClipboardManager) this.controller.activity.getSystemService("clipboard");
        ClipData clip = clipboard.getPrimaryClip();
        // Returns null when the clipboard holds no clip; otherwise only the first item is read,
        // coerced to text.
        return clip == null ? null : clip.getItemAt(0).coerceToText(this.controller.activity);
    }

    /**
     * Shows only the listed bars; with none listed the hidden bars come back sticky.
     */
    public void setSystemUiOverlays(List overlays) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (overlays.isEmpty()) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        for (Object flag : overlays) {
            // Each entry is an Integer flag cleared from the hidden set; for example a list
            // holding only SYSTEM_UI_FLAG_FULLSCREEN leaves the status bar shown and the
            // navigation bar hidden.
            flags &= ~(Integer) flag;
        }
        this.controller.flags = flags;
        this.controller.restoreSystemOverlays();
    }

    public void setSystemUiMode(SystemUiMode mode) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Edge-to-edge keeps just the layout flags, so bars stay visible while content draws
        // behind them; any other mode also hides both bars.
        if (mode != SystemUiMode.EDGE_TO_EDGE) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (mode == SystemUiMode.IMMERSIVE) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else if (mode == SystemUiMode.IMMERSIVE_STICKY) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        this.controller.flags = flags;
        this.controller.restoreSystemOverlays();
    }

    /**
     * Standard is a long press; the impacts are a virtual key, a keyboard tap and a context click;
     * a selection click is a clock tick.
     */
    public void vibrateHapticFeedback(HapticType type) {
        int[] constants = {HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.CONTEXT_CLICK, HapticFeedbackConstants.CLOCK_TICK};
        // The array index is the enum ordinal, so this order must match HapticType's declaration
        // order.
        this.controller.activity.getWindow().getDecorView().performHapticFeedback(constants[type.ordinal()]);
    }
}
