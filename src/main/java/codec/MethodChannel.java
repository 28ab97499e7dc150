/*
 * Named method channel over a messenger. Outgoing calls are encoded with the codec, and incoming
 * messages are decoded and passed to the registered handler.
 */
package codec;

import channels.ChannelBinding;

import java.nio.ByteBuffer;

public class MethodChannel implements MessageHandler {
    public Messenger messenger;
    public String name;
    public Codec codec;
    public MethodCallHandler handler;

    public MethodChannel(Messenger messenger, String name, Codec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Registers this channel with the messenger each time. The handler must be set before messages
     * arrive, because handleAccessibilityMessage dereferences it.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        this.messenger.setMessageHandler(this.name, this);
    }

    public void invokeMethod(String method, Object arguments) {
        // Sends with no reply binding, so no answer comes back to this side.
        this.messenger.send(this.name, this.codec.encodeMethodCall(new MethodCall(method, arguments)), null);
    }

    /**
     * Decodes the call and hands the handler a result that answers the engine's reply encoded.
     */
    @Override
    public void handleAccessibilityMessage(Object message, ChannelBinding reply) {
        this.handler.onMethodCall(this.codec.decodeMethodCall((ByteBuffer) message), new ChannelBinding(reply, this.codec));
    }
}
