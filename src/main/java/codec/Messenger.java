package codec;

import channels.ChannelBinding;

import java.nio.ByteBuffer;

/**
 * The binary messenger between this side and the engine. The reply may be null.
 */
public interface Messenger {
    void send(String channel, ByteBuffer message, ChannelBinding reply);

    void setMessageHandler(String channel, MessageHandler handler);
}
