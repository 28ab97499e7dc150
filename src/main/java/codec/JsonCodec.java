/*
 * Converts values to UTF-8 JSON text and back using org.json. Method calls are packed into an
 * object and replies into arrays, so every outgoing path ends in encodeMessage and every incoming
 * one starts in decodeMessage.
 */
package codec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The JSON message codec and the JSON method codec: {"method", "args"}; replies [result] and
 * [code, message, details].
 */
public class JsonCodec implements Codec {
    /**
     * The codec holds no state, so one shared instance serves every channel.
     */
    public static final JsonCodec INSTANCE = new JsonCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        // wrap turns maps, collections, arrays and primitives into JSON types but returns a String
        // unchanged, hence the quoting below.
        Object json = JSONObject.wrap(message);
        // Quoting keeps a string a JSON string literal; without it, text such as true or 12 would
        // decode as a boolean or a number.
        String text = json instanceof String ? JSONObject.quote((String) json) : json.toString();
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        try {
            // Decoding consumes the buffer from its position to its limit.
            return new JSONTokener(StandardCharsets.UTF_8.decode(message).toString()).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        JSONObject json = new JSONObject();
        try {
            json.put("method", call.method);
            json.put("args", JSONObject.wrap(call.arguments));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
        return encodeMessage(json);
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer call) {
        // A payload that is not a JSON object fails the cast; a missing method decodes as the
        // empty string.
        JSONObject json = (JSONObject) decodeMessage(call);
        Object arguments = json.opt("args");
        // JSON null arguments become Java null, so handlers can test for absence.
        return new MethodCall(json.optString("method"), arguments == JSONObject.NULL ? null : arguments);
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        // Success is a one-element array; for example, result 5 encodes as [5].
        return encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    @Override
    public ByteBuffer encodeError(String code, String message, Object details) {
        // Error is the array [code, message, details]; a null message or null details is written
        // as null.
        return encodeMessage(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }
}
