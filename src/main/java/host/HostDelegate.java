/*
 * Hosts a single plain view in an activity and, when created, wires platform, localization,
 * key-event and accessibility channels onto one DartMessenger. Back presses either go to the
 * framework as a popRoute call or fall to the default activity behavior, chosen by the flag that
 * setFrameworkHandlesBack writes. Every key event is turned into a map and sent on the keyEvents
 * channel before normal dispatch continues.
 */
package host;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import channels.ChannelBinding;
import channels.HandlerAdapter;

import codec.JsonCodec;
import codec.Messenger;
import codec.MethodChannel;

import core.PlatformController;

import emoji.EmojiRegistry;

import engine.DartMessenger;

import io.flutter.plugin.platform.PlatformPlugin;
import io.flutter.view.AccessibilityBridge;

import java.util.HashMap;

import plugin.bridge.ChannelHandler;

import support.AccessibilityChannel;
import support.MessageChannel;

public class HostDelegate extends Activity implements BackHandlingDelegate {
    public DartMessenger messenger;
    public View view;
    public ChannelHandler keyEvents;
    public AccessibilityChannel accessibility;
    public boolean frameworkHandlesBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is made and set as content before the channels, since the accessibility bridge
        // below attaches to it.
        this.view = new View(this);
        setContentView(this.view);
        EmojiRegistry.get().load();
        // All channels below share this one messenger, so it must exist before any of them.
        this.messenger = new DartMessenger();
        MethodChannel platformChannel = new MethodChannel(this.messenger, "flutter/platform", JsonCodec.INSTANCE);
        new ChannelBinding(platformChannel, 0).handler = new PlatformPlugin(new PlatformController(this, this, platformChannel));
        new ChannelBinding(new MethodChannel(this.messenger, "flutter/localization", JsonCodec.INSTANCE), 27).handler =
                new HandlerAdapter(27, this);
        new ChannelHandler(this.messenger).payload = this.view;
        this.keyEvents = new ChannelHandler((Messenger) this.messenger);
        this.accessibility = new AccessibilityChannel(this.messenger);
        // The bridge is only built when accessibility is on at creation; turning it on later does
        // not build one here.
        if (((AccessibilityManager) getSystemService("accessibility")).isEnabled()) {
            new AccessibilityBridge(this.view, this.accessibility);
        }
    }

    public void setFrameworkHandlesBack(boolean frameworkHandlesBack) {
        this.frameworkHandlesBack = frameworkHandlesBack;
    }

    @Override
    public void onBackPressed() {
        // With the flag unset the default handling runs, which for a plain activity finishes it.
        if (this.frameworkHandlesBack) {
            new MethodChannel(this.messenger, "flutter/navigation", JsonCodec.INSTANCE).invokeMethod("popRoute", null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        HashMap message = new HashMap();
        // Any action other than ACTION_DOWN, ACTION_UP included, is reported as keyup.
        message.put("type", event.getAction() == KeyEvent.ACTION_DOWN ? "keydown" : "keyup");
        message.put("keymap", "android");
        message.put("keyCode", event.getKeyCode());
        message.put("metaState", event.getMetaState());
        ((MessageChannel) this.keyEvents.payload).send(message);
        return super.dispatchKeyEvent(event);
    }
}
