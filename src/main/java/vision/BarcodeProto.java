/*
 * Holds one decoded barcode's values and geometry, with a nested holder per payload kind; unset
 * fields keep Java defaults of null or 0.
 */
package vision;

import android.graphics.Point;

public class BarcodeProto {
    public String displayValue;
    public String rawValue;
    public byte[] rawBytes;
    public int format;
    public int valueType;
    public Point[] cornerPoints;
    public EmailProto email;
    public PhoneProto phone;
    public SmsProto sms;
    public WifiProto wifi;
    public UrlProto url;
    public GeoPointProto geoPoint;
    public CalendarEventProto calendarEvent;
    public ContactProto contactInfo;
    public DriverLicenseProto driverLicense;
}
