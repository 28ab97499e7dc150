package channels;

import android.content.Context;
import android.content.res.Configuration;
import android.view.PointerIcon;
import android.view.View;

import codec.MethodCall;
import codec.MethodCallHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import plugin.bridge.ChannelHandler;

/**
 * Multi-purpose like ChannelHandler: kind 0 answers "flutter/mousecursor" for the kind-28 handler
 * in target, kind 27 looks up string resources of the context in target, kind 15 holds recognizer
 * settings.
 */
public class HandlerAdapter implements MethodCallHandler {
    /**
     * Cursor kinds in the order of Android's pointer types from the arrow on.
     */
    static final List CURSORS = Arrays.asList("basic", "contextMenu", "click", "help", "wait", "", "cell",
            "precise", "text", "verticalText", "alias", "copy", "forbidden", "allScroll", "resizeLeftRight",
            "resizeUpDown", "resizeUpRightDownLeft", "resizeUpLeftDownRight", "zoomIn", "zoomOut", "grab", "grabbing");

    public final int kind;
    public Object target;

    public HandlerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Without a view to set the cursor on, the call is dropped.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        View view = (View) ((ChannelHandler) this.target).payload;
        if (view == null) {
            return;
        }
        if (call.method.equals("activateSystemCursor")) {
            int type = PointerIcon.TYPE_ARROW + Math.max(CURSORS.indexOf(((HashMap) call.arguments).get("kind")), 0);
            view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), type));
            result.success(true);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Returns null when the app has no string of that name.
     */
    public String getStringResource(String key, String locale) {
        Context context = (Context) this.target;
        if (locale != null) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(Locale.forLanguageTag(locale));
            context = context.createConfigurationContext(config);
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
