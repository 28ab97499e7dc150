/*
 * Serialises each value as a one-byte type tag followed by a payload, recursing into list elements
 * and map entries. writeSize and readSize share a variable-length size prefix. Method calls are
 * the name followed by the arguments, with no outer tag. Replies start with an envelope byte, 0
 * for success and 1 for error, before the encoded values.
 */
package codec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard binary message codec and method codec for null, booleans, int, long, String, List
 * and Map, little-endian.
 */
public class StandardCodec implements Codec {
    /**
     * The codec holds no state, so one shared instance is enough.
     */
    public static final StandardCodec INSTANCE = new StandardCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, which writeBytes relies on.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, message);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        // The byte order is set before reading because getInt, getLong and getChar depend on it;
        // the encoders write bytes by hand and need no order.
        return message == null ? null : read(message.order(ByteOrder.LITTLE_ENDIAN));
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, call.method);
        write(out, call.arguments);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer call) {
        // The order is set here as well, because this buffer does not pass through decodeMessage.
        call.order(ByteOrder.LITTLE_ENDIAN);
        // Java evaluates arguments left to right, so the name is read before the arguments,
        // matching encodeMethodCall.
        return new MethodCall((String) read(call), read(call));
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Envelope byte 0 marks success; for example, result true encodes as the bytes 0, 1.
        out.write(0);
        write(out, result);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public ByteBuffer encodeError(String code, String message, Object details) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Envelope byte 1 marks an error. For example, code "E" with a null message and null
        // details gives the bytes 1, 7, 1, 69, 0, 0.
        out.write(1);
        write(out, code);
        write(out, message);
        write(out, details);
        return ByteBuffer.wrap(out.toByteArray());
    }

    static void write(ByteArrayOutputStream out, Object value) {
        // The tag alone encodes null, with no payload.
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            // Booleans carry no payload: true is tag 1 and false is tag 2.
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            // Example: Integer 258 writes 3, then 2, 1, 0, 0, low byte first.
            writeBytes(out, 4, (Integer) value);
        } else if (value instanceof Long) {
            out.write(4);
            writeBytes(out, 8, (Long) value);
        } else if (value instanceof String) {
            // The size counts UTF-8 bytes, not chars; for example, "é" has size 2.
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.write(7);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            List list = (List) value;
            out.write(12);
            writeSize(out, list.size());
            for (Object item : list) {
                write(out, item);
            }
        } else if (value instanceof Map) {
            Map map = (Map) value;
            out.write(13);
            writeSize(out, map.size());
            // Entries are written in the map's iteration order, but read rebuilds a HashMap, so
            // that order is not kept.
            for (Object entry : map.entrySet()) {
                write(out, ((Map.Entry) entry).getKey());
                write(out, ((Map.Entry) entry).getValue());
            }
        } else {
            // Any type not listed above, such as Double or a byte array, is rejected.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    static void writeBytes(ByteArrayOutputStream out, int count, long value) {
        for (int i = 0; i < count; i++) {
            // Each step shifts right by eight more bits, and write keeps the low byte, so the
            // output is little-endian. An int widens to long with sign extension, so -1 still
            // writes four 255 bytes.
            out.write((int) (value >> (8 * i)));
        }
    }

    static void writeSize(ByteArrayOutputStream out, int size) {
        // Sizes below 254 take one byte; prefix 254 is followed by a 2-byte size up to 65535, and
        // 255 by a 4-byte size. Example: 300 writes 254, 44, 1.
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            writeBytes(out, 2, size);
        } else {
            out.write(255);
            writeBytes(out, 4, size);
        }
    }

    static int readSize(ByteBuffer in) {
        // The mask reads the prefix as 0 to 255 rather than as a signed byte.
        int size = in.get() & 0xff;
        // getChar reads an unsigned 16-bit value, matching the two bytes written after 254, given
        // the little-endian order the caller set.
        return size < 254 ? size : size == 254 ? in.getChar() : in.getInt();
    }

    static Object read(ByteBuffer in) {
        // get returns a signed byte, but every tag in use is below 128, so the cases match
        // directly.
        switch (in.get()) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return in.getInt();
            case 4:
                return in.getLong();
            case 7: {
                byte[] bytes = new byte[readSize(in)];
                in.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case 12: {
                int size = readSize(in);
                ArrayList list = new ArrayList();
                for (int i = 0; i < size; i++) {
                    list.add(read(in));
                }
                return list;
            }
            case 13: {
                int size = readSize(in);
                HashMap map = new HashMap();
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so each key is read before its
                    // value.
                    map.put(read(in), read(in));
                }
                return map;
            }
            default:
                // Any tag that write never emits is rejected.
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}
