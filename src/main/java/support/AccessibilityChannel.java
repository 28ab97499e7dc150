/*
 * Registers a standard-codec message channel on flutter/accessibility; the handler field is filled
 * in later by AccessibilityBridge.
 */
package support;

import codec.Messenger;
import codec.StandardCodec;

import io.flutter.view.AccessibilityMessageHandler;

import plugin.bridge.ChannelHandler;

public class AccessibilityChannel {
    public AccessibilityMessageHandler handler;

    public AccessibilityChannel(Messenger messenger) {
        new MessageChannel(messenger, "flutter/accessibility", StandardCodec.INSTANCE, null)
                .setMessageHandler(new ChannelHandler(3, this));
    }
}
