/*
 * Checks the flutter/platform method channel on a live HostDelegate by sending JSON method calls
 * through Engine. Each test reads either the one-element reply array or the effect on the
 * activity, its window, decor view, clipboard or started intents. Failures come back as ["error",
 * message, null]. A method nobody handles is answered with a null reply, printed as "null" rather
 * than "[null]". Messages the app sends on its own, such as popRoute or systemUIChange, are read
 * from engine.sent in arrival order.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import channels.ChannelBinding;

import codec.JsonCodec;
import codec.MethodChannel;

import core.PlatformController;

import engine.DartMessenger;

import io.flutter.plugin.platform.PlatformPlugin;

import java.util.ArrayList;

import navigation.BackDispatcher;
import navigation.BackOwnerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlatformChannelTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts with a fresh activity
     * and an empty engine.sent.
     */
    HostDelegate activity = Robolectric.buildActivity(HostDelegate.class).setup().get();
    Engine engine = new Engine(activity.messenger);
    View decor = activity.getWindow().getDecorView();

    String call(String method, Object arguments) {
        return engine.call("flutter/platform", JsonCodec.INSTANCE, method, arguments);
    }

    @Test
    public void soundAndHaptics() {
        assertEquals("[null]", call("SystemSound.play", "SystemSoundType.click"));
        assertEquals("[null]", call("SystemSound.play", "SystemSoundType.alert"));
        // Unknown sound names are rejected with an error envelope naming the bad value.
        assertEquals("[\"error\",\"No such SoundType: x\",null]", call("SystemSound.play", "x"));
        call("HapticFeedback.vibrate", "HapticFeedbackType.heavyImpact");
        assertEquals(6, shadowOf(decor).lastHapticFeedbackPerformed());
        // A null type still performs feedback, read back as 0, rather than leaving the previous
        // value 6 in place.
        call("HapticFeedback.vibrate", null);
        assertEquals(0, shadowOf(decor).lastHapticFeedbackPerformed());
    }

    @Test
    public void orientationsAndSwitcherDescription() throws Exception {
        // The list with landscapeLeft and portraitUp maps to requested orientation 0, and the
        // empty list below resets it to -1.
        call("SystemChrome.setPreferredOrientations", new JSONArray("['DeviceOrientation.landscapeLeft','DeviceOrientation.portraitUp']"));
        assertEquals(0, activity.getRequestedOrientation());
        call("SystemChrome.setPreferredOrientations", new JSONArray());
        assertEquals(-1, activity.getRequestedOrientation());
        // 3368601 is 0x336699; the task description is expected to hold it with alpha forced to
        // 0xFF.
        call("SystemChrome.setApplicationSwitcherDescription", new JSONObject("{label:'L',primaryColor:3368601}"));
        // The activity keeps its TaskDescription in a private field, so it is read through
        // reflection.
        ActivityManager.TaskDescription description = ReflectionHelpers.getField(activity, "mTaskDescription");
        assertEquals(0xFF336699, description.getPrimaryColor());
        assertEquals("L", description.getLabel());
    }

    @Test
    public void systemUi() throws Exception {
        call("SystemChrome.setEnabledSystemUIOverlays", new JSONArray("['SystemUiOverlay.top']"));
        // Enabling only the top overlay hides the navigation bar and keeps the layout stable.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility());
        call("SystemChrome.setEnabledSystemUIMode", "SystemUiMode.immersive");
        // The flags are cleared by hand so that restoreSystemUIOverlays has to reapply the
        // immersive mode chosen just before.
        decor.setSystemUiVisibility(0);
        assertEquals("[null]", call("SystemChrome.restoreSystemUIOverlays", null));
        assertEquals(1798 | View.SYSTEM_UI_FLAG_IMMERSIVE, decor.getSystemUiVisibility());
        // 4278255360 is 0xFF00FF00, too large for an int in JSON, yet the window ends up with that
        // colour; dark icon brightness sets the light-status-bar flag.
        call("SystemChrome.setSystemUIOverlayStyle", new JSONObject("{statusBarColor:4278255360,statusBarIconBrightness:'Brightness.dark'}"));
        assertEquals(0xFF00FF00, activity.getWindow().getStatusBarColor());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals("[\"error\",\"No such Brightness: x\",null]", call("SystemChrome.setSystemUIOverlayStyle", new JSONObject("{statusBarIconBrightness:x}")));
        call("SystemChrome.setSystemUIChangeListener", null);
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The visibility listener posts its message, so the main looper must run before
        // engine.sent holds it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("flutter/platform {\"method\":\"SystemChrome.systemUIChange\",\"args\":[false]}", engine.sent.get(0));
    }

    @Test
    public void backAndPop() {
        // With the framework handling back, the press is sent to the engine as popRoute and the
        // activity keeps running until SystemNavigator.pop arrives.
        call("SystemNavigator.setFrameworkHandlesBack", true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("[flutter/navigation {\"method\":\"popRoute\",\"args\":null}]", engine.sent.toString());
        call("SystemNavigator.pop", null);
        assertTrue(activity.isFinishing());

        // A second setup wires PlatformPlugin to a controller over a BackOwnerActivity; there pop
        // goes through its BackDispatcher, recorded as "back", instead of finishing anything.
        ArrayList pressed = new ArrayList();
        BackOwnerActivity owner = new BackOwnerActivity() {
            public BackDispatcher getBackDispatcher() {
                return () -> pressed.add("back");
            }
        };
        DartMessenger app = new DartMessenger();
        MethodChannel channel = new MethodChannel(app, "flutter/platform", JsonCodec.INSTANCE);
        new ChannelBinding(channel, 0).handler = new PlatformPlugin(new PlatformController(owner, null, channel));
        assertEquals("[null]", new Engine(app).call("flutter/platform", JsonCodec.INSTANCE, "SystemNavigator.pop", null));
        assertEquals("[back]", pressed.toString());
    }

    @Test
    public void clipboard() throws Exception {
        // An empty clipboard answers null and hasStrings false, and a null format reads the same
        // text as text/plain once data is set.
        assertEquals("[null]", call("Clipboard.getData", null));
        assertEquals("[{\"value\":false}]", call("Clipboard.hasStrings", null));
        call("Clipboard.setData", new JSONObject("{text:'hi'}"));
        assertEquals("[{\"value\":true}]", call("Clipboard.hasStrings", null));
        assertEquals("[{\"text\":\"hi\"}]", call("Clipboard.getData", "text/plain"));
        assertEquals("[{\"text\":\"hi\"}]", call("Clipboard.getData", null));
        assertEquals("[\"error\",\"No such clipboard content format: x\",null]", call("Clipboard.getData", "x"));
    }

    @Test
    public void shareAndUnknownMethod() {
        call("Share.invoke", "hi");
        // The started activity's intent wraps the send intent in EXTRA_INTENT, which carries the
        // shared text as plain text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("null", call("Other.method", null));
    }
}
