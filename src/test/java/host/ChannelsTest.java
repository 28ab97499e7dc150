/*
 * Drives the host activity's channels from the Dart side through Engine and checks both the reply
 * text and the platform effect of each message. start sets the Robolectric accessibility manager's
 * enabled state before it builds and sets up HostDelegate, and the last accessibility test depends
 * on that order. The bare messenger, paired with bareEngine, has only what a test binds on it.
 * Calls sent there come back as "none", the text Engine.call gives when no reply arrived.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import channels.ChannelBinding;

import codec.JsonCodec;
import codec.MethodChannel;
import codec.StandardCodec;

import engine.DartMessenger;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plugin.bridge.ChannelHandler;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * A messenger with no activity behind it, so a single binding registered on it is all a call
     * can reach.
     */
    DartMessenger bare = new DartMessenger();
    Engine bareEngine = new Engine(bare);

    HostDelegate start(boolean accessibility) {
        // The manager is looked up on the application before any activity exists, so the state set
        // here is the one the new activity starts with.
        shadowOf((AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService("accessibility")).setEnabled(accessibility);
        return Robolectric.buildActivity(HostDelegate.class).setup().get();
    }

    @Test
    public void localization() throws Exception {
        Engine engine = new Engine(start(false).messenger);
        String method = "Localization.getStringResource";
        // JSON replies print as a one-element array holding the result. With locale fr the French
        // string is chosen, and an unknown key answers [null] rather than an error.
        assertEquals("[\"Plugin Bridge\"]", engine.call("flutter/localization", JsonCodec.INSTANCE, method, new JSONObject("{key:app_name}")));
        assertEquals("[\"Pont de plug-in\"]", engine.call("flutter/localization", JsonCodec.INSTANCE, method, new JSONObject("{key:app_name,locale:fr}")));
        assertEquals("[null]", engine.call("flutter/localization", JsonCodec.INSTANCE, method, new JSONObject("{key:nothing}")));
        // Binds the localization channel on the bare messenger; the call below still gets no
        // reply, so its text stays "none".
        new ChannelBinding(new MethodChannel(bare, "flutter/localization", JsonCodec.INSTANCE), 27);
        assertEquals("none", bareEngine.call("flutter/localization", JsonCodec.INSTANCE, method, new JSONObject("{key:app_name}")));
    }

    @Test
    public void mouseCursor() {
        HostDelegate activity = start(false);
        HashMap arguments = new HashMap();
        arguments.put("kind", "click");
        // With the standard codec, Engine.call prints the envelope's first byte followed by each
        // decoded value, so "0 true" is byte 0 then the value true.
        assertEquals("0 true", new Engine(activity.messenger).call("flutter/mousecursor", StandardCodec.INSTANCE, "activateSystemCursor", arguments));
        assertEquals(1002, activity.view.getPointerIcon().getType());
        new ChannelHandler(bare);
        // The ChannelHandler built on the bare messenger does not answer this call, so the reply
        // text stays "none".
        assertEquals("none", bareEngine.call("flutter/mousecursor", StandardCodec.INSTANCE, "activateSystemCursor", arguments));
    }

    @Test
    public void keyEvents() throws Exception {
        HostDelegate activity = start(false);
        Engine engine = new Engine(activity.messenger);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // Each key press produces one message on flutter/keyevent, down before up, in the order
        // they reach engine.sent.
        assertEquals("keydown 29 android 0", keyEvent(engine.sent.get(0)));
        assertEquals("keyup 29 android 0", keyEvent(engine.sent.get(1)));
    }

    String keyEvent(Object sent) throws Exception {
        // Each sent entry is the channel name, a space, then the decoded JSON; "flutter/keyevent "
        // has 17 characters, so substring(17) leaves just the JSON object.
        JSONObject event = new JSONObject(((String) sent).substring(17));
        // opt yields null for an absent key, so a missing field prints as "null" instead of
        // throwing.
        return event.opt("type") + " " + event.opt("keyCode") + " " + event.opt("keymap") + " " + event.opt("metaState");
    }

    /**
     * Sends a standard-codec message carrying type, data.message and nodeId, then returns the type
     * of the last accessibility event raised during the send, or "" when none was raised.
     */
    String accessibility(HostDelegate activity, String type, Integer nodeId) {
        HashMap message = new HashMap();
        HashMap data = new HashMap();
        data.put("message", "hello");
        message.put("type", type);
        message.put("data", data);
        message.put("nodeId", nodeId);
        ChannelBinding reply = new ChannelBinding("none", null);
        AccessibilityManager manager = (AccessibilityManager) activity.getSystemService("accessibility");
        // Counting the events already sent lets the loop below look only at events from this send.
        int before = shadowOf(manager).getSentAccessibilityEvents().size();
        new Engine(activity.messenger).send("flutter/accessibility", StandardCodec.INSTANCE.encodeMessage(message), reply);
        // reply.handler starts as "none", so null here means the handler did reply, with no value.
        assertNull(reply.handler);
        String types = "";
        for (Object event : shadowOf(manager).getSentAccessibilityEvents().subList(before, shadowOf(manager).getSentAccessibilityEvents().size())) {
            // types is overwritten on each pass, so only the last event's type survives.
            types = "" + ((AccessibilityEvent) event).getEventType();
        }
        return types;
    }

    @Test
    public void accessibility() {
        HostDelegate activity = start(true);
        assertEquals("" + AccessibilityEvent.TYPE_ANNOUNCEMENT, accessibility(activity, "announce", null));
        assertEquals("1", accessibility(activity, "tap", 3));
        assertEquals("8", accessibility(activity, "focus", 3));
        assertEquals("2", accessibility(activity, "longPress", 3));
        // A tooltip message, and a tap without a nodeId, raise no event at all.
        assertEquals("", accessibility(activity, "tooltip", null));
        assertEquals("", accessibility(activity, "tap", null));
        // The activity is rebuilt with accessibility off, so its accessibility binding has no
        // handler and even a tap on node 3 raises nothing.
        activity = start(false);
        assertNull(activity.accessibility.handler);
        assertEquals("", accessibility(activity, "tap", 3));
    }
}
