package codec;

import channels.ChannelBinding;

/**
 * Receives the messages of a channel; the reply is answered with reply.reply(Object).
 */
public interface MessageHandler {
    void handleAccessibilityMessage(Object message, ChannelBinding reply);
}
