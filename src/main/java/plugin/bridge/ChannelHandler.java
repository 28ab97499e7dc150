/*
 * Serves one of many unrelated roles, chosen when the object is built. Each role is a pairing of
 * the int kind with the untyped payload, and each interface method casts payload to the one type
 * it expects, so calling a method that does not match the stored payload fails with
 * ClassCastException. The roles shown are: a list of Quirk objects queried by class, read-only
 * accessors over a BarcodeProto, platform, localization and accessibility channel handlers that
 * answer through MethodResult or ChannelBinding, menu callbacks over an ActionPresenter or
 * CascadingPopup, an emoji key-listener wrapper with an enable toggle, and storage helpers that
 * build an EventStore or reschedule transport contexts. Only onMethodCall reads kind; every other
 * method depends solely on what payload holds.
 */
package plugin.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.MenuItem;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.lifecycle.z_2;

import async.Continuation;

import barcodes.AddressInfo;
import barcodes.CompositeValue;
import barcodes.DriverLicenseInfo;
import barcodes.EmailInfo;
import barcodes.PairValue;
import barcodes.PhoneInfo;
import barcodes.SmsInfo;

import callbacks.ValueConsumer;

import chain.FutureChain;

import channels.ChannelBinding;
import channels.ClipboardFormat;
import channels.DeviceOrientation;
import channels.HandlerAdapter;
import channels.HapticType;
import channels.HelperHolder;
import channels.MethodResult;
import channels.SoundType;
import channels.SystemUiMode;

import clock.WallClock;

import codec.JsonCodec;
import codec.MessageHandler;
import codec.Messenger;
import codec.MethodCall;
import codec.MethodCallHandler;
import codec.MethodChannel;
import codec.StandardCodec;

import core.DataRecord;
import core.PlatformController;
import core.Quirk;

import emoji.EmojiRegistry;

import emojitext.EmojiKeyListener;
import emojitext.EmojiWatcher;
import emojitext.InitCallback;

import engine.DartMessenger;

import flags.ClientFlags;

import flow.ValueCollector;

import futures.Completer;
import futures.CompleterResolver;

import host.BackHandlingDelegate;
import host.HostDelegate;

import imaging.DecodeRequest;
import imaging.HeaderDecodedListener;

import inject.Provider;

import io.flutter.plugin.platform.PlatformPlugin;
import io.flutter.plugin.platform.SystemUiChangeListener;
import io.flutter.view.v_2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lang.Unit;

import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuModel;
import menu.ShowingMenu;
import menu.SubMenuModel;

import navigation.BackOwner;
import navigation.BackOwnerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parcel.BaseProxy;
import parcel.ParcelHelper;

import remote.RemoteCall;

import scanning.BarcodeSource;

import scheduling.WorkInitializer;

import services.PlayServiceClient;
import services.PlayServiceProxy;
import services.ResultBinder;
import services.ServiceApi;
import services.ServiceRequest;

import store.CursorReaders;
import store.EventStore;
import store.SchemaManager;
import store.StoreConfig;

import support.AccessibilityChannel;
import support.MessageChannel;
import support.TaggedValue;

import sync.CriticalSection;

import tasks.TaskCompletion;

import timing.UptimeClock;

import transport.TransportContext;

import vision.AddressProto;
import vision.BarcodeProto;
import vision.CalendarEventProto;
import vision.Checks;
import vision.ClientInfo;
import vision.ClientOptionsFactory;
import vision.ClientType;
import vision.ContactProto;
import vision.DateTimeProto;
import vision.DriverLicenseProto;
import vision.EmailProto;
import vision.GeoPointProto;
import vision.PersonNameProto;
import vision.PhoneProto;
import vision.RecognizerSettings;
import vision.SmsProto;
import vision.UrlProto;
import vision.WifiProto;

import widget.ActionPresenter;
import widget.EditorView;
import widget.HoverListener;

/**
 * Multi-purpose handler; {@code kind} selects which role an instance plays
 * and {@code payload} holds the object that role works on.
 */
public class ChannelHandler implements
        ValueCollector,
        CompleterResolver,
        ClientOptionsFactory,
        BarcodeSource,
        CriticalSection,
        RemoteCall,
        v_2,
        HoverListener,
        Provider,
        MenuCallback,
        io.flutter.plugin.editing.a_2,
        MessageHandler,
        MethodCallHandler {

    /**
     * Role selector fixed at construction. Only onMethodCall branches on it: 27 takes the
     * localization path and any other value takes the platform path.
     */
    public final int kind;

    /**
     * Role-specific state, cast on every use to the type the called method expects. It stays null
     * for the mouse-cursor constructor and the bare int constructor unless a caller assigns it
     * later.
     */
    public Object payload;

    /**
     * Keeps only the request so accept can later write it into the outgoing parcel; the api
     * argument is not stored.
     */
    public ChannelHandler(ServiceApi api, ServiceRequest request) {
        this.kind = 20;
        this.payload = request;
    }

    /**
     * Registers a method-call handler on the "flutter/mousecursor" channel with the standard
     * codec. The channel object is not kept, and payload is left null.
     */
    public ChannelHandler(DartMessenger binaryMessenger) {
        this.kind = 28;
        HandlerAdapter handler = new HandlerAdapter(0, this);
        new MethodChannel(
                binaryMessenger, "flutter/mousecursor", StandardCodec.INSTANCE
        ).setMethodCallHandler(handler);
    }

    /**
     * Holds a JSON-codec message channel on "flutter/keyevent" as payload, created with no
     * handler.
     */
    public ChannelHandler(Messenger messenger) {
        this.kind = 26;
        this.payload = new MessageChannel(messenger, "flutter/keyevent", JsonCodec.INSTANCE, null);
    }

    /**
     * Wraps the editor in a HelperHolder; setEnabled later reaches the EmojiWatcher through
     * holder.delegate.handler.
     */
    public ChannelHandler(EditorView editor) {
        this.kind = 22;
        this.payload = new HelperHolder(editor);
    }

    public ChannelHandler() {
        this.kind = 1;
        this.payload = new z_2();
    }

    /**
     * Copies the caller's list into a fresh ArrayList, so later changes to the caller's list do
     * not affect the quirk queries below, which all cast payload to ArrayList of Quirk.
     */
    public ChannelHandler(List list) {
        this.kind = 2;
        this.payload = new ArrayList(list);
    }

    /**
     * Leaves payload null; the caller must assign payload before any method that casts it is used.
     */
    public ChannelHandler(int type) {
        this.kind = type;
    }

    public ChannelHandler(int type, Object payload) {
        this.kind = type;
        this.payload = payload;
    }

    /**
     * Joins the simple class names of the Quirk objects in handler.payload with " | ". For
     * example, quirks of classes A and B give "A | B", and an empty list gives "".
     */
    public static String joinClassNames(ChannelHandler handler) {
        ArrayList names = new ArrayList();
        ArrayList list = (ArrayList) handler.payload;
        int size = list.size();
        int i = 0;

        while (i < size) {
            Object o = list.get(i);
            ++i;
            names.add(((Quirk) o).getClass().getSimpleName());
        }

        return String.join(" | ", names);
    }

    /**
     * Returns the first quirk whose runtime class is exactly cls; subclasses do not match, unlike
     * filterByClass and containsClass. Returns null when nothing matches or the list is empty.
     */
    public Quirk findByClass(Class cls) {
        ArrayList classesList = (ArrayList) this.payload;
        int size = classesList.size();
        int i = 0;

        while (i < size) {
            Object o = classesList.get(i);
            ++i;
            Quirk quirk = (Quirk) o;
            if (quirk.getClass() == cls) {
                return quirk;
            }
        }
        return null;
    }

    /**
     * Collects, in list order, every quirk that is an instance of cls or of a subclass. The result
     * is a new list and is empty when none match.
     */
    public ArrayList filterByClass(Class cls) {
        ArrayList res = new ArrayList();
        ArrayList classesList = (ArrayList) this.payload;
        int size = classesList.size();
        int i = 0;

        while (i < size) {
            Object o = classesList.get(i);
            ++i;
            Quirk quirk = (Quirk) o;
            if (cls.isAssignableFrom(quirk.getClass())) {
                res.add(quirk);
            }
        }
        return res;
    }

    /**
     * Stops at the first quirk assignable to cls, using the same subclass-inclusive test as
     * filterByClass.
     */
    public boolean containsClass(Class cls) {
        ArrayList classesList = (ArrayList) this.payload;
        int size = classesList.size();
        int i = 0;

        while (i < size) {
            Object o = classesList.get(i);
            ++i;
            if (cls.isAssignableFrom(((Quirk) o).getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * NumberKeyListener and EmojiKeyListener instances are returned unchanged, so wrapping never
     * nests. A null listener stays null, and any other listener is wrapped in a new
     * EmojiKeyListener.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        if (keyListener instanceof EmojiKeyListener) {
            return keyListener;
        } else if (keyListener == null) {
            return null;
        } else {
            return keyListener instanceof NumberKeyListener
                    ? keyListener
                    : new EmojiKeyListener(keyListener);
        }
    }

    /**
     * Has an effect only when the requested state differs from the current one, so repeated calls
     * with the same value do nothing.
     */
    public void setEnabled(boolean enabled) {
        EmojiWatcher watcher = (EmojiWatcher) ((HelperHolder) this.payload).delegate.handler;
        if (watcher.enabled != enabled) {
            // Before the flag flips, any pending init callback is removed from the registry's
            // callback list under the registry's write lock, so the registry no longer calls this
            // watcher back after the toggle. The finally block releases the lock even if remove
            // throws.
            if (watcher.initCallback != null) {
                EmojiRegistry registry = EmojiRegistry.get();
                InitCallback callback = watcher.initCallback;
                Checks.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = registry.initLock;
                ((ReadWriteLock) lock).writeLock().lock();
                try {
                    registry.initCallbacks.remove(callback);
                } finally {
                    ((ReadWriteLock) lock).writeLock().unlock();
                }
            }

            // Text is updated only when enabling, using the registry's current load state;
            // disabling just clears the flag.
            watcher.enabled = enabled;
            if (enabled) {
                EmojiWatcher.updateText(
                        watcher.editText,
                        EmojiRegistry.get().getLoadState()
                );
            }
        }
    }

    /**
     * Builds client options whose type follows the thick-client flag, and wraps the
     * RecognizerSettings from payload in a HandlerAdapter (constructed with 15 and false) carried
     * by ClientInfo.
     */
    @Override
    public CompositeValue createOptions() {
        DataRecord record = new DataRecord();
        ClientType clientType = ClientFlags.useThickClient() ? ClientType.TYPE_THICK : ClientType.TYPE_THIN;
        RecognizerSettings settings = (RecognizerSettings) this.payload;
        record.clientType = clientType;
        HandlerAdapter adapter = new HandlerAdapter(15, false);
        adapter.target = settings;
        record.clientInfo = new ClientInfo(adapter);
        return new CompositeValue(record, 0);
    }

    /**
     * Sends the stored ServiceRequest to the remote service as a one-way transaction with code 1.
     * A ResultBinder tied to the task completion is written first, so the service's answer
     * completes the caller's task.
     */
    @Override
    public void accept(Object client, Object taskSource) {
        PlayServiceClient serviceClient = (PlayServiceClient) client;
        TaskCompletion completion = (TaskCompletion) taskSource;
        ResultBinder binder = new ResultBinder(completion, 0);
        BaseProxy proxy = (PlayServiceProxy) serviceClient.getService();
        ServiceRequest request = (ServiceRequest) this.payload;
        // Write order must be interface token, then binder, then request, because the receiving
        // side reads the parcel in that same sequence.
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(proxy.descriptor);
        parcel.writeStrongBinder(binder);
        ParcelHelper.writeParcelable(parcel, request);
        proxy.transactOneway(parcel, 1);
    }

    /**
     * Closing a submenu also closes its whole root menu (with argument false) before the event is
     * forwarded to the presenter's callback, if one is set.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((ActionPresenter) this.payload).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * This accessor and those that follow read fields from the BarcodeProto held in payload.
     * Nested objects are converted into fresh value objects, and null is returned when the proto
     * field is absent.
     */
    @Override
    public String getDisplayValue() {
        return ((BarcodeProto) this.payload).displayValue;
    }

    /**
     * Copies the fourteen license fields positionally into DriverLicenseInfo, so the argument
     * order must match that constructor's parameter order.
     */
    @Override
    public DriverLicenseInfo getDriverLicense() {
        DriverLicenseProto license = ((BarcodeProto) this.payload).driverLicense;
        if (license == null) {
            return null;
        }
        return new DriverLicenseInfo(
                license.documentType, license.firstName, license.middleName, license.lastName,
                license.gender, license.addressStreet, license.addressCity, license.addressState,
                license.addressZip, license.licenseNumber, license.issueDate, license.expiryDate,
                license.birthDate, license.issuingCountry
        );
    }

    /**
     * Attaches a completer to the FutureChain in payload. The check requires that no completer is
     * attached yet, so a chain accepts only one. Returns a label built from the chain's string
     * form.
     */
    @Override
    public Object attachCompleter(Completer completer) {
        FutureChain chain = (FutureChain) this.payload;
        Checks.checkState("The result can only set once!", chain.completer == null);
        chain.completer = completer;
        return "FutureChain[" + chain + "]";
    }

    @Override
    public int getFormat() {
        return ((BarcodeProto) this.payload).format;
    }

    @Override
    public byte[] getRawBytes() {
        return ((BarcodeProto) this.payload).rawBytes;
    }

    @Override
    public String getRawValue() {
        return ((BarcodeProto) this.payload).rawValue;
    }

    @Override
    public int getValueType() {
        return ((BarcodeProto) this.payload).valueType;
    }

    @Override
    public EmailInfo getEmail() {
        EmailProto email = ((BarcodeProto) this.payload).email;
        if (email != null) {
            return new EmailInfo(email.type, email.address, email.subject, email.body);
        }
        return null;
    }

    @Override
    public SmsInfo getSms() {
        SmsProto sms = ((BarcodeProto) this.payload).sms;
        if (sms != null) {
            return new SmsInfo(sms.message, sms.phoneNumber);
        }
        return null;
    }

    /**
     * Latitude and longitude go into the pair in that order, with false as the third argument.
     */
    @Override
    public PairValue getGeoPoint() {
        GeoPointProto geoPoint = ((BarcodeProto) this.payload).geoPoint;
        if (geoPoint != null) {
            return new PairValue(geoPoint.lat, geoPoint.lng, false);
        }
        return null;
    }

    /**
     * Title comes first and the URL second in the pair, matching the field order read here.
     */
    @Override
    public PairValue getUrl() {
        UrlProto url = ((BarcodeProto) this.payload).url;
        if (url != null) {
            return new PairValue(url.title, url.url, false);
        }
        return null;
    }

    @Override
    public CompositeValue getWifi() {
        WifiProto wifi = ((BarcodeProto) this.payload).wifi;
        if (wifi == null) {
            return null;
        } else {
            return new CompositeValue(wifi.encryptionType, wifi.ssid, wifi.password);
        }
    }

    /**
     * Start and end are each wrapped as TaggedValue with tag 8 around their raw string. Either may
     * be null independently while the other is still converted.
     */
    @Override
    public DataRecord getCalendarEvent() {
        CalendarEventProto info = ((BarcodeProto) this.payload).calendarEvent;
        if (info == null) {
            return null;
        }

        DateTimeProto start = info.start;
        TaggedValue startValue = start == null ? null : new TaggedValue(8, start.rawValue);

        DateTimeProto end = info.end;
        TaggedValue endValue = end == null ? null : new TaggedValue(8, end.rawValue);

        return new DataRecord(
                info.summary, info.description, info.location, info.organizer, info.status,
                startValue, endValue
        );
    }

    @Override
    public PhoneInfo getPhone() {
        PhoneProto phone = ((BarcodeProto) this.payload).phone;
        return phone != null ? new PhoneInfo(phone.number, phone.type) : null;
    }

    /**
     * Decodes the whole buffer through ImageDecoder, passing a HeaderDecodedListener bound to this
     * object. An IOException is logged and turned into a null bitmap instead of being thrown.
     */
    public Bitmap decodeImage(ByteBuffer buffer, DecodeRequest decodeParams) {
        ImageDecoder.Source source = ImageDecoder.createSource(buffer);

        try {
            return ImageDecoder.decodeBitmap(
                    source,
                    new HeaderDecodedListener(this)
            );
        } catch (IOException exception) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", exception);
            return null;
        }
    }

    /**
     * Cancels only the callbacks posted with subMenu as their token, which matches the token
     * postDelayedCallback uses; parentItem is not used.
     */
    @Override
    public void removePendingCallbacks(
            MenuModel subMenu,
            MenuItem parentItem
    ) {
        ((CascadingPopup) this.payload).handler.removeCallbacksAndMessages(subMenu);
    }

    /**
     * Computes the axis-aligned box enclosing all corner points by tracking min and max per axis.
     * For example, corners (10,20), (30,5), (25,40) and (8,35) give Rect(8, 5, 30, 40). An empty
     * array leaves the starting extremes and yields Rect(MAX_VALUE, MIN_VALUE, MIN_VALUE,
     * MAX_VALUE).
     */
    @Override
    public Rect getBoundingBox() {
        BarcodeProto barcode = (BarcodeProto) this.payload;
        if (barcode.cornerPoints != null) {
            int xmin = Integer.MAX_VALUE, xmax = Integer.MIN_VALUE,
                    ymin = Integer.MAX_VALUE, ymax = Integer.MIN_VALUE;
            for (int i = 0; i < barcode.cornerPoints.length; i++) {
                Point point = barcode.cornerPoints[i];
                xmin = Math.min(xmin, point.x);
                xmax = Math.max(xmax, point.x);
                ymin = Math.min(ymin, point.y);
                ymax = Math.max(ymax, point.y);
            }
            return new Rect(xmin, ymin, xmax, ymax);
        } else {
            return null;
        }
    }

    /**
     * Returns the proto's own array rather than a copy.
     */
    @Override
    public Point[] getCorners() {
        BarcodeProto barcode = (BarcodeProto) this.payload;
        return
                (barcode.cornerPoints != null)
                        ? barcode.cornerPoints
                        : null;
    }

    /**
     * Converts the contact into a record of name, organization, title, phones, emails, URLs and
     * addresses. A missing name becomes null, and each missing array becomes an empty list so
     * callers can iterate without null checks.
     */
    @Override
    public DataRecord getContactInfo() {
        DataRecord name;
        ContactProto contact = ((BarcodeProto) this.payload).contactInfo;
        if (contact != null) {
            PersonNameProto personName = contact.name;
            if (personName != null) {
                name = new DataRecord(
                        personName.formattedName, personName.pronunciation, personName.prefix, personName.first,
                        personName.middle, personName.last, personName.suffix
                );
            } else {
                name = null;
            }

            PhoneProto[] phoneProtos = contact.phones;
            ArrayList phones = new ArrayList();
            // Null entries inside the arrays are skipped rather than converted, so list sizes can
            // be smaller than the array lengths.
            if (phoneProtos != null) {
                for (int i1 = 0; i1 < phoneProtos.length; ++i1) {
                    PhoneProto phone = phoneProtos[i1];
                    if (phone != null) {
                        phones.add(new PhoneInfo(phone.number, phone.type));
                    }
                }
            }

            EmailProto[] emailProtos = contact.emails;
            ArrayList emails = new ArrayList();
            if (emailProtos != null) {
                for (int i1 = 0; i1 < emailProtos.length; ++i1) {
                    EmailProto email = emailProtos[i1];
                    if (email != null) {
                        emails.add(new EmailInfo(email.type, email.address, email.subject, email.body));
                    }
                }
            }

            String[] urls = contact.urls;
            List urlList;
            if (urls != null) {
                // Arrays.asList gives a fixed-size view backed by the proto's array, whereas the
                // empty fallback is a growable ArrayList.
                urlList = Arrays.asList(urls);
            } else {
                urlList = new ArrayList();
            }

            AddressProto[] addresses = contact.addresses;
            ArrayList addressList = new ArrayList();
            if (addresses != null) {
                for (int i2 = 0; i2 < addresses.length; ++i2) {
                    AddressProto address = addresses[i2];
                    if (address != null) {
                        addressList.add(new AddressInfo(address.type, address.addressLines));
                    }
                }
            }

            return new DataRecord(name, contact.organization, contact.title, phones, emails, urlList, addressList);
        } else {
            return null;
        }
    }

    /**
     * Handles one accessibility message given as a map with "type", "data" and, for node events,
     * "nodeId". Every path replies null exactly once.
     */
    @Override
    public void handleAccessibilityMessage(Object message, ChannelBinding reply) {
        AccessibilityChannel channel = (AccessibilityChannel) this.payload;
        // Without an attached handler the message is acknowledged and dropped.
        if (channel.handler == null) {
            reply.reply(null);
            return;
        }
        HashMap map = (HashMap) message;
        String type = (String) map.get("type");
        HashMap data = (HashMap) map.get("data");
        // A null type makes the String switch throw NullPointerException before any reply is sent.
        // Unknown types fall through to the final reply.
        switch (type) {
            case "tooltip": {
                // Tooltip messages are accepted without further handling.
                data.get("message");
                break;
            }
            case "announce": {
                String text = (String) data.get("message");
                if (text != null) {
                    // From API level 36 the announcement still happens but a warning is logged
                    // first.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.w("AccessibilityBridge",
                                "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)");
                    }
                    channel.handler.bridge.rootView.announceForAccessibility(text);
                }
                break;
            }
            case "tap": {
                // Tap, focus and long-press each forward the node id as the matching
                // AccessibilityEvent type; a missing nodeId is ignored.
                Integer nodeId = (Integer) map.get("nodeId");
                if (nodeId != null) {
                    channel.handler.bridge.sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_CLICKED);
                }
                break;
            }
            case "focus": {
                Integer nodeId = (Integer) map.get("nodeId");
                if (nodeId != null) {
                    channel.handler.bridge.sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                break;
            }
            case "longPress": {
                Integer nodeId = (Integer) map.get("nodeId");
                if (nodeId != null) {
                    channel.handler.bridge.sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
                }
                break;
            }
            default:
                break;
        }
        reply.reply(null);
    }

    /**
     * Decodes the platform method call and replies through result. Decode failures become error
     * replies with code "error" instead of exceptions.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodResult result) {
        switch (this.kind) {
            case 27: {
                ChannelBinding binding = (ChannelBinding) this.payload;
                // With no handler attached the call returns without any reply, so the caller's
                // result is never completed.
                if (binding.handler == null) {
                    return;
                }

                // "key" is required; "locale" is optional and passed as null when absent. A
                // missing key throws JSONException, which is reported as an error reply.
                if (methodCall.method.equals("Localization.getStringResource")) {
                    try {
                        JSONObject e = (JSONObject) methodCall.arguments;
                        String key = e.getString("key");
                        String localeString = e.has("locale") ? e.getString("locale") : null;
                        String value = ((HandlerAdapter) binding.handler).getStringResource(key, localeString);
                        result.success(value);
                    } catch (JSONException e) {
                        result.error("error", e.getMessage(), null);
                    }
                } else {
                    result.notImplemented();
                }

                return;
            }
            // Every kind other than 27 handles the system, clipboard, navigation and share
            // methods.
            default: {
                ChannelBinding binding = (ChannelBinding) this.payload;
                if (binding.handler == null) {
                    return;
                }

                String method = methodCall.method;

                try {
                    switch (method) {
                        case "SystemSound.play": {
                            try {
                                // An unrecognised sound name makes fromValue throw
                                // NoSuchFieldException, which becomes an error reply.
                                SoundType soundType = SoundType.fromValue((String) methodCall.arguments);
                                PlatformController controller = ((PlatformPlugin) binding.handler).controller;
                                // Only the click sound is played. Any other known sound type still
                                // reports success.
                                if (soundType == SoundType.CLICK) {
                                    ((Activity) controller.activity).getWindow().getDecorView()
                                            .playSoundEffect(SoundEffectConstants.CLICK);
                                }

                                result.success(null);
                            } catch (NoSuchFieldException e) {
                                result.error("error", e.getMessage(), null);
                            }

                            return;
                        }
                        // The parsed haptic type is passed through as-is; unknown names are
                        // reported as errors.
                        case "HapticFeedback.vibrate": {
                            try {
                                HapticType hapticType = HapticType.fromValue((String) methodCall.arguments);
                                ((PlatformPlugin) binding.handler)
                                        .vibrateHapticFeedback(hapticType);
                                result.success(null);
                            } catch (NoSuchFieldException e) {
                                result.error("error", e.getMessage(), null);
                            }

                            return;
                        }
                        case "SystemChrome.setPreferredOrientations": {
                            try {
                                JSONArray orientations = (JSONArray) methodCall.arguments;
                                // Requested orientations collected as bit flags.
                                int requested = 0;
                                // Holds the flag of the first recognised orientation in the list
                                // and is used to break ties when several are requested.
                                int firstRequested = 0;

                                // Maps each orientation's enum ordinal to one bit: 0 to 1, 1 to 4,
                                // 2 to 2, and 3 to 8. The bits are ORed together.
                                for (int index = 0; index < orientations.length(); ++index) {
                                    int ordinal = DeviceOrientation.fromValue(orientations.getString(index)).ordinal();
                                    switch (ordinal) {
                                        case 0:
                                            requested |= 1;
                                            break;
                                        case 1:
                                            requested |= 4;
                                            break;
                                        case 2:
                                            requested |= 2;
                                            break;
                                        case 3:
                                            requested |= 8;
                                            break;
                                        default:
                                            break;
                                    }

                                    // Captured once, after the first entry that sets a bit; later
                                    // entries never change it.
                                    if (firstRequested == 0) {
                                        firstRequested = requested;
                                    }
                                }

                                int screenOrientation;
                                // Single bits and a few fixed pairs map directly to an orientation
                                // value. Other mixed sets fall back to the value for the first
                                // requested bit. For example, ordinals 2 then 1 give requested 6
                                // and firstRequested 2, which selects 0.
                                if (requested != 0) {
                                    switch (requested) {
                                        case 2:
                                            screenOrientation = 0;
                                            break;
                                        case 3:
                                        case 6:
                                        case 7:
                                        case 9:
                                        case 12:
                                        case 13:
                                        case 14:
                                            // A firstRequested of 1, or of 0, falls to the default
                                            // 1.
                                            switch (firstRequested) {
                                                case 2:
                                                    screenOrientation = 0;
                                                    break;
                                                case 4:
                                                    screenOrientation = 9;
                                                    break;
                                                case 8:
                                                    screenOrientation = 8;
                                                    break;
                                                default:
                                                    screenOrientation = 1;
                                                    break;
                                            }
                                            break;
                                        case 4:
                                            screenOrientation = 9;
                                            break;
                                        case 5:
                                            screenOrientation = 12;
                                            break;
                                        case 8:
                                            screenOrientation = 8;
                                            break;
                                        case 10:
                                            screenOrientation = 11;
                                            break;
                                        case 11:
                                            screenOrientation = 2;
                                            break;
                                        case 15:
                                            screenOrientation = 13;
                                            break;
                                        default:
                                            screenOrientation = 1;
                                            break;
                                    }
                                } else {
                                    // An empty list sends -1, the platform value for an
                                    // unspecified orientation.
                                    screenOrientation = -1;
                                }

                                PlatformController controller = ((PlatformPlugin) binding.handler).controller;
                                Activity activity = (Activity) controller.activity;
                                // Applied to the controller's activity even when the list was
                                // empty.
                                activity.setRequestedOrientation(screenOrientation);
                                result.success(null);
                            } catch (JSONException | NoSuchFieldException e) {
                                result.error("error", e.getMessage(), null);
                            }

                            return;
                        }
                        // Reads the label and color for the recent-apps entry; both keys are
                        // required.
                        case "SystemChrome.setApplicationSwitcherDescription": {
                            try {
                                JSONObject label = (JSONObject) methodCall.arguments;
                                int primaryColor =
                                        label.getInt("primaryColor");
                                // A nonzero color has its top byte set by ORing -16777216
                                // (0xFF000000), which is the alpha byte of an Android color int,
                                // so the color becomes opaque. Zero stays zero.
                                if (primaryColor != 0) {
                                    primaryColor |= -16777216;
                                }

                                String labelText = label.getString("label");
                                PlatformController controller = ((PlatformPlugin) binding.handler).controller;
                                ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(labelText, 0, primaryColor);
                                Activity activity = (Activity) controller.activity;
                                activity.setTaskDescription(taskDescription);
                                result.success(null);
                            } catch (JSONException e) {
                                result.error("error", e.getMessage(), null);
                            }

                            return;
                        }
                        case "SystemChrome.setEnabledSystemUIOverlays": {
                            try {
                                JSONArray wrapped = (JSONArray) methodCall.arguments;
                                // Overlay names are decoded by ChannelBinding. An unknown name or
                                // bad JSON is reported as an error reply.
                                List overlays = ChannelBinding.decodeOverlays(binding, wrapped);
                                ((PlatformPlugin) binding.handler)
                                        .setSystemUiOverlays(overlays);
                                result.success(null);
                            } catch (JSONException | NoSuchFieldException e) {
                                result.error("error", e.getMessage(), null);
                            }

                            return;
                        }
                        case "SystemChrome.setEnabledSystemUIMode": {
                            try {
                                int ordinal = SystemUiMode.fromValue((String) methodCall.arguments).ordinal();
                                SystemUiMode mode;
                                // Ordinals 0 to 2 map to LEAN_BACK, IMMERSIVE and
                                // IMMERSIVE_STICKY; any other ordinal maps to EDGE_TO_EDGE.
                                switch (ordinal) {
                                    case 0:
                                        mode = SystemUiMode.LEAN_BACK;
                                        break;
                                    case 1:
                                        mode = SystemUiMode.IMMERSIVE;
                                        break;
                                    case 2:
                                        mode = SystemUiMode.IMMERSIVE_STICKY;
                                        break;
                                    default:
                                        mode = SystemUiMode.EDGE_TO_EDGE;
                                        break;
                                }

                                ((PlatformPlugin) binding.handler).setSystemUiMode(mode);
                                result.success(null);
                            } catch (NoSuchFieldException e) {
                                result.error("error", e.getMessage(), null);
                            }

                            return;
                        }
                        case "SystemChrome.restoreSystemUIOverlays": {
                            ((PlatformPlugin) binding.handler).controller.restoreSystemOverlays();
                            result.success(null);
                            return;
                        }
                        // Installs a new visibility listener on the decor view on each call,
                        // replacing any previous one.
                        case "SystemChrome.setSystemUIChangeListener": {
                            PlatformController controller = ((PlatformPlugin) binding.handler).controller;
                            Activity activity = (Activity) controller.activity;
                            View decorView = activity.getWindow().getDecorView();
                            decorView.setOnSystemUiVisibilityChangeListener(new SystemUiChangeListener(controller, decorView));
                            result.success(null);
                            return;
                        }
                        case "SystemChrome.setSystemUIOverlayStyle": {
                            try {
                                DataRecord style = ChannelBinding.decodeOverlayStyle(binding, (JSONObject) methodCall.arguments);
                                ((PlatformPlugin) binding.handler).controller.applyOverlayStyle(style);
                                result.success(null);
                            } catch (NoSuchFieldException | JSONException e) {
                                result.error("error", e.getMessage(), null);
                            }

                            return;
                        }
                        // The flag is forwarded only when the controller has a back delegate;
                        // success is reported either way.
                        case "SystemNavigator.setFrameworkHandlesBack": {
                            boolean handlesBack = (Boolean) methodCall.arguments;
                            PlatformController controller = ((PlatformPlugin) binding.handler).controller;
                            BackHandlingDelegate delegate = (BackHandlingDelegate) controller.backDelegate;
                            if (delegate != null) {
                                ((HostDelegate) delegate).setFrameworkHandlesBack(handlesBack);
                            }

                            result.success(null);
                            return;
                        }
                        // Activities that are not BackOwner are finished directly. BackOwner
                        // activities route through their back dispatcher instead, so registered
                        // back handlers run first.
                        case "SystemNavigator.pop": {
                            PlatformController controller = ((PlatformPlugin) binding.handler).controller;
                            Activity activity = (Activity) controller.activity;
                            if (!(activity instanceof BackOwner)) {
                                activity.finish();
                                result.success(null);
                                return;
                            }

                            ((BackOwnerActivity) activity).getBackDispatcher().onBackPressed();
                            result.success(null);
                            return;
                        }
                        // A null argument passes a null format to getClipboardData, while an
                        // unknown format name is rejected with an error reply.
                        case "Clipboard.getData": {
                            String value = (String) methodCall.arguments;

                            ClipboardFormat format = null;
                            if (value != null) {
                                try {
                                    format = ClipboardFormat.fromValue(value);
                                } catch (NoSuchFieldException e) {
                                    result.error("error", "No such clipboard content format: " + value, null);
                                    return;
                                }
                            }
                            CharSequence clipboardContent =
                                    ((PlatformPlugin) binding.handler).getClipboardData(format);
                            // Non-null content is wrapped as {"text": content}; empty clipboard
                            // data is answered with null.
                            if (clipboardContent != null) {
                                JSONObject response = new JSONObject();
                                response.put("text", clipboardContent);
                                result.success(response);
                            } else {
                                result.success(null);
                            }
                            return;
                        }
                        // Replaces the primary clip with plain text. A missing "text" key throws
                        // JSONException, handled by the outer catch with the "JSON error: "
                        // prefix.
                        case "Clipboard.setData": {
                            String text = ((JSONObject) methodCall.arguments).getString("text");
                            PlatformController controller = ((PlatformPlugin) binding.handler).controller;
                            Activity activity = (Activity) controller.activity;
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
                            ClipData clipData = ClipData.newPlainText("text label?", text);
                            clipboard.setPrimaryClip(clipData);
                            result.success(null);
                            return;
                        }
                        // Reports {"value": true} only when a primary clip exists and its
                        // description has a text MIME type.
                        case "Clipboard.hasStrings": {
                            PlatformController controller = ((PlatformPlugin) binding.handler).controller;
                            Activity activity = (Activity) controller.activity;
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
                            boolean hasStrings = false;

                            if (clipboard.hasPrimaryClip()) {
                                ClipDescription description =
                                        clipboard.getPrimaryClipDescription();
                                if (description != null) {
                                    hasStrings = description.hasMimeType("text/*");
                                }
                            }

                            JSONObject response = new JSONObject();
                            response.put("value", hasStrings);
                            result.success(response);
                            return;
                        }
                        // Opens the system chooser for a plain-text send intent, using a null
                        // chooser title.
                        case "Share.invoke": {
                            String sharedText = (String) methodCall.arguments;
                            PlatformController controller = ((PlatformPlugin) binding.handler).controller;
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.SEND");
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.TEXT", sharedText);
                            Activity activity = (Activity) controller.activity;
                            activity.startActivity(Intent.createChooser(intent, null));
                            result.success(null);
                            return;
                        }
                        default: {
                            result.notImplemented();
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // Reached only by JSONExceptions that no case catches itself, such as those
                    // from the clipboard cases.
                    result.error("error", "JSON error: " + e.getMessage(), null);
                }
                return;
            }
        }
    }

    /**
     * Finds every transport context that still has events and schedules each one through the
     * initializer's scheduler, with arguments 1 and false.
     */
    @Override
    public Object execute() {
        WorkInitializer initializer = (WorkInitializer) this.payload;
        SQLiteDatabase database = ((EventStore) initializer.eventStore).getDatabase();
        // The query runs inside a transaction that is marked successful only after the read
        // completes; the finally block ends the transaction on both paths.
        database.beginTransaction();
        Iterable contexts;
        try {
            contexts = (List) EventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    new String[0]), CursorReaders.TRANSPORT_CONTEXTS);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Scheduling happens after the transaction has ended, so the scheduler is never called
        // while the database transaction is open.
        for (TransportContext context : (Iterable<TransportContext>) contexts) {
            initializer.scheduler.schedule(context, 1, false);
        }
        return null;
    }

    /**
     * Returns false for the presenter's own root menu. For any other menu it casts to
     * SubMenuModel, touches its item (throwing if it is null), and then defers to the presenter's
     * callback, returning false if there is none.
     */
    @Override
    public boolean shouldConsume(MenuModel menu) {
        ActionPresenter presenter = (ActionPresenter) this.payload;
        if (menu == presenter.menu) {
            return false;
        }
        ((SubMenuModel) menu).item.getClass();
        MenuCallback callback = presenter.callback;
        if (callback != null) {
            return callback.shouldConsume(menu);
        }
        return false;
    }

    /**
     * Schedules a hover action for the given menu 200 ms from now.
     */
    @Override
    public void postDelayedCallback(
            MenuModel menu,
            MenuEntry item
    ) {
        CascadingPopup popup = (CascadingPopup) this.payload;
        Handler handler = popup.handler;
        // Clears every pending callback and message on the shared handler, not only this menu's,
        // so at most one hover action is pending at a time.
        handler.removeCallbacksAndMessages(null);

        ArrayList showingMenus = popup.showingMenus;
        int length = showingMenus.size();
        int i = 0;

        int index;
        // Linear search for the menu among the currently showing menus; index -1 means the menu is
        // not shown.
        while (true) {
            if (i >= length) {
                index = -1;
                break;
            }
            if (menu == ((ShowingMenu) showingMenus.get(i)).menu) {
                index = i;
                break;
            }
            i++;
        }

        if (index != -1) {
            ShowingMenu nextMenu;
            // The next deeper showing menu, or null when the menu is the last one shown.
            if (index + 1 < showingMenus.size()) {
                nextMenu = (ShowingMenu) showingMenus.get(index + 1);
            } else {
                nextMenu = null;
            }

            // Uses the menu as the callback token so removePendingCallbacks can cancel it. If the
            // menu was not found nothing is posted, but the earlier clear still applies.
            handler.postAtTime(new HoverRunnable(this, nextMenu, item, menu), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    /**
     * Builds a new EventStore on every call, with a fresh wall clock (constructed with 7), a fresh
     * uptime clock, the default config, and a schema manager obtained from the TaggedValue in
     * payload.
     */
    @Override
    public Object get() {
        WallClock wallClock = new WallClock(7);
        UptimeClock uptimeClock = new UptimeClock();
        SchemaManager schemaManager = (SchemaManager) ((TaggedValue) this.payload).get();
        StoreConfig config = StoreConfig.DEFAULT;
        return new EventStore(wallClock, uptimeClock, config, schemaManager);
    }

    /**
     * Forwards each collected value to the stored consumer and then returns Unit.INSTANCE.
     */
    @Override
    public Object onReceive(Object value, Continuation continuation) {
        ((ValueConsumer) this.payload).accept(value);
        return Unit.INSTANCE;
    }
}
