package host;

import channels.ChannelBinding;

import codec.Codec;
import codec.JsonCodec;
import codec.MethodCall;

import engine.DartMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Plays the engine's part for an activity: sends calls as the Dart side would and keeps what the
 * app sends on the channels it speaks JSON on.
 */
public class Engine extends DartMessenger {
    public ArrayList sent = new ArrayList();

    public Engine(DartMessenger app) {
        app.engine = this;
        this.engine = app;
        for (String channel : new String[] {"flutter/platform", "flutter/navigation", "flutter/keyevent"}) {
            setMessageHandler(channel, (message, reply) ->
                    this.sent.add(channel + " " + JsonCodec.INSTANCE.decodeMessage((ByteBuffer) message)));
        }
    }

    /**
     * The reply as text: a JSON envelope as JSON, a standard one as its values after the tag;
     * "none" when no reply came.
     */
    public String call(String channel, Codec codec, String method, Object arguments) {
        ChannelBinding reply = new ChannelBinding("none", null);
        send(channel, codec.encodeMethodCall(new MethodCall(method, arguments)), reply);
        if (!(reply.handler instanceof ByteBuffer) || codec == JsonCodec.INSTANCE) {
            return String.valueOf(reply.handler instanceof ByteBuffer ? codec.decodeMessage((ByteBuffer) reply.handler) : reply.handler);
        }
        ByteBuffer envelope = (ByteBuffer) reply.handler;
        String text = "" + envelope.get();
        while (envelope.hasRemaining()) {
            text += " " + codec.decodeMessage(envelope);
        }
        return text;
    }
}
