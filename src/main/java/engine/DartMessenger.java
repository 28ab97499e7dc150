package engine;

import channels.ChannelBinding;
import codec.MessageHandler;
import codec.Messenger;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Keeps the handler of each channel. What this side sends goes to the engine end, another
 * messenger attached by whoever runs the engine; what that end sends is dispatched here.
 */
public class DartMessenger implements Messenger {
    public DartMessenger engine;
    public HashMap handlers = new HashMap();

    @Override
    public void send(String channel, ByteBuffer message, ChannelBinding reply) {
        if (this.engine != null) {
            this.engine.dispatch(channel, message, reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        this.handlers.put(channel, handler);
    }

    /**
     * A message on a channel without a handler gets the empty reply.
     */
    public void dispatch(String channel, ByteBuffer message, ChannelBinding reply) {
        MessageHandler handler = (MessageHandler) this.handlers.get(channel);
        if (handler != null) {
            handler.handleAccessibilityMessage(message, reply);
        } else if (reply != null) {
            reply.reply(null);
        }
    }
}
