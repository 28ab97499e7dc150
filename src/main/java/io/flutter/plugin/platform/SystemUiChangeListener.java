/*
 * Reports system UI visibility changes as a SystemChrome.systemUIChange call, posted to the view's
 * message queue to run later.
 */
package io.flutter.plugin.platform;

import android.view.View;

import core.PlatformController;

import java.util.Arrays;

public class SystemUiChangeListener implements View.OnSystemUiVisibilityChangeListener {
    public PlatformController controller;
    public View view;

    public SystemUiChangeListener(PlatformController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The argument is [true] when the fullscreen flag is clear, for example with visibility 0,
        // and [false] when it is set.
        this.view.post(() -> this.controller.channel.invokeMethod("SystemChrome.systemUIChange",
                Arrays.asList((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)));
    }
}
