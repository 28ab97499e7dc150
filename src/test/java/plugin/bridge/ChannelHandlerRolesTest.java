/*
 * Checks ChannelHandler in several roles chosen by constructor: barcode getters over a
 * BarcodeProto, recognizer options, lookups in a quirk list, a future chain, a value collector and
 * an image decoder. fill and v make object graphs comparable as text. fill gives public String
 * fields letters in the order getFields returns them. v unwraps DataRecord values and TaggedValue
 * contents into nested lists.
 */
package plugin.bridge;

import static org.junit.Assert.*;

import android.graphics.*;
import core.*;
import java.lang.reflect.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import scanning.BarcodeSource;
import vision.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelHandlerRolesTest {
    /**
     * B extends A, so lookups by A can match both, and both count as a Quirk.
     */
    static class A implements Quirk {}
    static class B extends A {}

    /** Sets String fields to a, b, c…, recursing into protos. */
    static <T> T fill(T o) throws Exception {
        // c is local to each call, so letters restart at 'a' inside every nested object and
        // advance only on String fields.
        char c = 'a';
        for (Field f : o.getClass().getFields()) {
            if (f.getType() == String.class) f.set(o, "" + c++);
            // Only fields whose type lives in the vision package are recursed into, using a
            // no-argument instance of that type.
            if (f.getType().getName().startsWith("vision")) f.set(o, fill(f.getType().newInstance()));
        }
        return o;
    }

    static Object v(Object o) {
        if (o instanceof DataRecord r) o = Arrays.asList(r.values);
        if (o instanceof support.TaggedValue t) return t.get();
        // Lists are mapped element by element, so records nested at any depth are unwrapped too.
        return o instanceof List l ? l.stream().map(ChannelHandlerRolesTest::v).toList() : o;
    }

    @Test
    public void barcodeGettersMapParts() throws Exception {
        BarcodeProto p = fill(new BarcodeProto());
        p.rawBytes = new byte[1];
        p.format = 1;
        p.valueType = 2;
        p.cornerPoints = new Point[] {new Point(1, 2), new Point(5, 0), new Point(3, 4)};
        p.geoPoint.lat = 1;
        p.calendarEvent.end = null;
        ContactProto c = p.contactInfo;
        // Null entries in the phone, email and address arrays check that the contact getter keeps
        // the slot count.
        c.phones = new PhoneProto[] {p.phone, null};
        c.emails = new EmailProto[] {null, p.email};
        c.addresses = new AddressProto[] {null, new AddressProto()};
        ChannelHandler b = new ChannelHandler(10, p);
        assertSame(p.rawBytes, b.getRawBytes());
        assertSame(p.cornerPoints, b.getCorners());
        // The bounding box spans the corner points (1,2), (5,0) and (3,4): minimum x 1, minimum y
        // 0, maximum x 5, maximum y 4, which gives Rect(1, 0 - 5, 4).
        assertEquals("[a, b, 1, 2, [0, a, b, c], [a, 0], [a, b], [0, a, b], [a, b, false], [1.0, 0.0, false], "
                + "[a, b, c, d, e, a, null], [[a, b, c, d, e, f, g], a, b, [[a, 0]], [[0, a, b, c]], [], [[0, null]]], "
                + "[a, b, c, d, e, f, g, h, i, j, k, l, m, n], Rect(1, 0 - 5, 4)]", "" + v(List.of(b.getDisplayValue(),
                b.getRawValue(), b.getFormat(), b.getValueType(), b.getEmail(), b.getPhone(), b.getSms(),
                b.getWifi(), b.getUrl(), b.getGeoPoint(), b.getCalendarEvent(), b.getContactInfo(),
                b.getDriverLicense(), b.getBoundingBox())));
        c.name = null;
        // With no name set, the contact record's first value is null.
        assertNull(b.getContactInfo().values[0]);
        b.payload = new BarcodeProto();
        // Over an empty proto, every non-primitive getter of BarcodeSource answers null.
        for (Method m : BarcodeSource.class.getMethods()) if (!m.getReturnType().isPrimitive()) assertNull(m.invoke(b));
    }

    @Test
    public void createOptionsFollowsFlag() {
        ChannelHandler h = new ChannelHandler(11, new RecognizerSettings());
        for (ClientType t : ClientType.values()) {
            // The flag is a static field set anew for each client type; the record's clientType
            // follows it, and the client info's adapter targets the same settings payload.
            flags.ClientFlags.thickClient = t == ClientType.TYPE_THICK;
            DataRecord r = (DataRecord) h.createOptions().values[0];
            assertEquals(t, r.clientType);
            assertSame(h.payload, ((ClientInfo) r.clientInfo).adapter.target);
        }
    }

    @Test
    public void quirkLookups() {
        A a = new A(), a2 = new A();
        B b = new B();
        List list = new ArrayList(List.of(b, a, a2));
        ChannelHandler q = new ChannelHandler(list);
        // Clearing the caller's list afterwards leaves q's contents intact, as the next assertion
        // shows.
        list.clear();
        assertEquals("B | A | A", ChannelHandler.joinClassNames(q));
        assertEquals("", ChannelHandler.joinClassNames(new ChannelHandler(list)));
        // findByClass matches the exact class only, returning a rather than b and null for the
        // interface, while filterByClass and containsClass include subtypes.
        assertSame(a, q.findByClass(A.class));
        assertNull(q.findByClass(Quirk.class));
        assertEquals(List.of(b, a, a2), q.filterByClass(A.class));
        assertTrue(q.containsClass(Quirk.class));
    }

    @Test
    public void futureChainCompletesOnce() throws Exception {
        var c = new chain.FutureChain();
        // Attaching the chain's own completer throws, yet a later set still completes the future
        // with 1.
        assertThrows(IllegalStateException.class, () -> new ChannelHandler(8, c).attachCompleter(c.completer));
        c.set(1);
        assertEquals(1, c.future.get());
    }

    @Test
    public void collectorHandsValueOn() {
        List got = new ArrayList();
        assertSame(lang.Unit.INSTANCE, new ChannelHandler(9, (callbacks.ValueConsumer) got::add).onReceive(1, null));
        assertEquals(List.of(1), got);
    }

    @Test
    public void decodeImageKeepsSize() {
        var png = new java.io.ByteArrayOutputStream();
        // PNG compression ignores the quality argument, so the round trip keeps the 3x2 size.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, png);
        Bitmap m = new ChannelHandler(12).decodeImage(java.nio.ByteBuffer.wrap(png.toByteArray()), null);
        assertEquals("3x2", m.getWidth() + "x" + m.getHeight());
    }
}
