/*
 * Receives a raw channel message together with the binding used to answer it.
 */
package codec;

import channels.ChannelBinding;

public interface MessageHandler {
    void handleAccessibilityMessage(Object message, ChannelBinding reply);
}
