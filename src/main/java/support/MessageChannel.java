/*
 * Sends encoded messages on a named channel and, once a handler is set, decodes incoming ones for
 * it with a codec-aware reply.
 */
package support;

import channels.ChannelBinding;
import codec.Codec;
import codec.MessageHandler;
import codec.Messenger;

import java.nio.ByteBuffer;

public class MessageChannel implements MessageHandler {
    public Messenger messenger;
    public String name;
    public Codec codec;
    public MessageHandler handler;

    public MessageChannel(Messenger messenger, String name, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message) {
        // A null callback means no reply is awaited.
        this.messenger.send(this.name, this.codec.encodeMessage(message), null);
    }

    public void setMessageHandler(MessageHandler handler) {
        // The handler is stored before registering so a message arriving right away finds it.
        this.handler = handler;
        this.messenger.setMessageHandler(this.name, this);
    }

    @Override
    public void handleAccessibilityMessage(Object message, ChannelBinding reply) {
        this.handler.handleAccessibilityMessage(this.codec.decodeMessage((ByteBuffer) message), new ChannelBinding(reply, this.codec));
    }
}
