/*
 * Turns method-call outcomes into encoded replies, and decodes the overlay and overlay-style
 * arguments of platform messages. As a result created by MethodChannel, handler is the engine's
 * reply binding, and codec encodes each outcome before it goes to handler.reply. A reply binding
 * with no codec only stores the bytes it receives.
 */
package channels;

import android.view.View;

import codec.Codec;
import codec.MethodChannel;

import core.DataRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import plugin.bridge.ChannelHandler;

/**
 * Multi-purpose like ChannelHandler: a channel's binding to its handler, or a reply. As a reply
 * with a codec it answers the reply in handler encoded; without one it keeps the answer in handler.
 */
public class ChannelBinding implements MethodResult {
    public Object handler;
    public Codec codec;

    public ChannelBinding(Object handler, Codec codec) {
        this.handler = handler;
        this.codec = codec;
    }

    /**
     * Leaves handler and codec null; the registered ChannelHandler receives this binding.
     */
    public ChannelBinding(MethodChannel channel, int kind) {
        channel.setMethodCallHandler(new ChannelHandler(kind, this));
    }

    /**
     * With a codec the answer is encoded as a plain message and forwarded; with a null handler
     * nothing is sent.
     */
    public void reply(Object reply) {
        if (this.codec == null) {
            this.handler = reply;
        } else if (this.handler != null) {
            ((ChannelBinding) this.handler).reply(this.codec.encodeMessage(reply));
        }
    }

    /**
     * Requires the non-null handler and codec that the two-argument constructor sets; for example,
     * the standard codec puts a 0 byte before the encoded result.
     */
    @Override
    public void success(Object result) {
        ((ChannelBinding) this.handler).reply(this.codec.encodeSuccess(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        ((ChannelBinding) this.handler).reply(this.codec.encodeError(code, message, details));
    }

    /**
     * Sends a null reply instead of an encoded envelope, unlike success and error.
     */
    @Override
    public void notImplemented() {
        ((ChannelBinding) this.handler).reply(null);
    }

    /**
     * Gives the system UI flag that each listed overlay clears.
     */
    public static List decodeOverlays(ChannelBinding binding, JSONArray overlays) throws JSONException, NoSuchFieldException {
        ArrayList flags = new ArrayList();
        // Example: ["SystemUiOverlay.top"] gives [SYSTEM_UI_FLAG_FULLSCREEN], and an empty array
        // gives an empty list. One unknown name aborts the whole decode.
        for (int i = 0; i < overlays.length(); i++) {
            String overlay = overlays.getString(i);
            if (overlay.equals("SystemUiOverlay.top")) {
                // The int flag is boxed as an Integer in the raw list.
                flags.add(View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (overlay.equals("SystemUiOverlay.bottom")) {
                flags.add(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                throw new NoSuchFieldException("No such SystemUiOverlay: " + overlay);
            }
        }
        return flags;
    }

    /**
     * Values in key order, null where a key is absent; a brightness gives whether icons are dark.
     */
    public static DataRecord decodeOverlayStyle(ChannelBinding binding, JSONObject style) throws NoSuchFieldException, JSONException {
        // PlatformController.applyOverlayStyle reads these values by position, so this index order
        // must not change.
        String[] keys = {"statusBarColor", "statusBarIconBrightness", "systemStatusBarContrastEnforced",
                "systemNavigationBarColor", "systemNavigationBarIconBrightness",
                "systemNavigationBarDividerColor", "systemNavigationBarContrastEnforced"};
        Object[] values = new Object[7];
        for (int i = 0; i < 7; i++) {
            // org.json's isNull is true both for a missing key and for an explicit JSON null, so
            // both end up as null.
            Object value = style.isNull(keys[i]) ? null : style.get(keys[i]);
            // Indices 1 and 4 are the two icon-brightness keys.
            if (i == 1 || i == 4) {
                if (value != null && !value.equals("Brightness.light") && !value.equals("Brightness.dark")) {
                    throw new NoSuchFieldException("No such Brightness: " + value);
                }
                // Brightness.dark gives true and Brightness.light gives false. For example,
                // statusBarIconBrightness "Brightness.dark" stores true, which PlatformController
                // turns into the light-status-bar flag. Other keys keep the value get returned,
                // such as a number or a Boolean.
                value = value == null ? null : value.equals("Brightness.dark");
            }
            values[i] = value;
        }
        return new DataRecord(values);
    }
}
