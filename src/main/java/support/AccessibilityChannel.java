package support;

import codec.Messenger;
import codec.StandardCodec;

import plugin.bridge.ChannelHandler;

public class AccessibilityChannel {
    /**
     * The io.flutter.view.a_2 of the accessibility bridge; null while accessibility is off.
     */
    public Object handler;

    public AccessibilityChannel(Messenger messenger) {
        new MessageChannel(messenger, "flutter/accessibility", StandardCodec.INSTANCE, null)
                .setMessageHandler(new ChannelHandler(3, this));
    }
}
