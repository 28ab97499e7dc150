package support;

import codec.Messenger;
import codec.StandardCodec;

import plugin.bridge.ChannelHandler;

public class AccessibilityChannel {
    public Object handler;

    public AccessibilityChannel(Messenger messenger) {
        new MessageChannel(messenger, "flutter/accessibility", StandardCodec.INSTANCE, null)
                .setMessageHandler(new ChannelHandler(3, this));
    }
}
