/*
 * Declares read access to one decoded barcode: its text and raw bytes, format and value type, one
 * accessor per structured payload such as email, SMS, Wi-Fi, URL or contact, and its bounding box
 * and corner points.
 */
package scanning;

import android.graphics.Point;
import android.graphics.Rect;

import barcodes.CompositeValue;
import barcodes.DriverLicenseInfo;
import barcodes.EmailInfo;
import barcodes.PairValue;
import barcodes.PhoneInfo;
import barcodes.SmsInfo;

import core.DataRecord;

public interface BarcodeSource {
    String getDisplayValue();

    DriverLicenseInfo getDriverLicense();

    int getFormat();

    byte[] getRawBytes();

    String getRawValue();

    int getValueType();

    EmailInfo getEmail();

    SmsInfo getSms();

    PairValue getGeoPoint();

    PairValue getUrl();

    CompositeValue getWifi();

    DataRecord getCalendarEvent();

    PhoneInfo getPhone();

    Rect getBoundingBox();

    Point[] getCorners();

    DataRecord getContactInfo();
}
