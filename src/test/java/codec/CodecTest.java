/*
 * Checks method-channel round trips under both codecs: roundTrip registers a handler that echoes,
 * fails or reports not implemented on channel test, then returns the engine's reply strings for
 * one call of each.
 */
package codec;

import static org.junit.Assert.assertEquals;

import engine.DartMessenger;

import host.Engine;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {
    String[] roundTrip(Codec codec, Object arguments) {
        DartMessenger app = new DartMessenger();
        Engine engine = new Engine(app);
        new MethodChannel(app, "test", codec).setMethodCallHandler((call, result) -> {
            if (call.method.equals("echo")) {
                result.success(call.arguments);
            } else if (call.method.equals("fail")) {
                result.error("code", "message", call.arguments);
            } else {
                result.notImplemented();
            }
        });
        // The fail call always carries 7 as error details, and the other call reaches
        // notImplemented.
        return new String[] {engine.call("test", codec, "echo", arguments),
                engine.call("test", codec, "fail", 7), engine.call("test", codec, "other", null)};
    }

    @Test
    public void standardCodecCarriesCallsAndReplies() {
        HashMap map = new HashMap();
        // The list mixes booleans, null, 1L << 40 = 1099511627776, beyond int range, and a
        // 300-character string.
        map.put("list", Arrays.asList(true, false, null, 1L << 40, "x".repeat(300)));
        String[] replies = roundTrip(StandardCodec.INSTANCE, map);
        // A success is expected as 0 plus the echoed map, an error as 1 then code, message and
        // details, and not implemented as null.
        assertEquals("0 " + map, replies[0]);
        assertEquals("1 code message 7", replies[1]);
        assertEquals("null", replies[2]);
    }

    @Test
    public void jsonCodecCarriesCallsAndReplies() {
        String[] replies = roundTrip(JsonCodec.INSTANCE, "text");
        assertEquals("[\"text\"]", replies[0]);
        assertEquals("[\"code\",\"message\",7]", replies[1]);
        assertEquals("null", replies[2]);
    }

    @Test
    public void messageOnChannelWithoutHandlerGetsEmptyReply() {
        // A call on a channel with no handler still gets a reply, expected as null.
        assertEquals("null", new Engine(new DartMessenger()).call("nobody", JsonCodec.INSTANCE, "x", null));
    }
}
