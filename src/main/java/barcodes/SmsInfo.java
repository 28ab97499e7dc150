/*
 * Record of two values: the message first, then the phone number.
 */
package barcodes;

import core.DataRecord;

public class SmsInfo extends DataRecord {
    public SmsInfo(String message, String phoneNumber) {
        super(message, phoneNumber);
    }
}
