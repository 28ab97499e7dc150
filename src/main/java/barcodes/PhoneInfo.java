/*
 * Record of two values: the number first, then the boxed type.
 */
package barcodes;

import core.DataRecord;

public class PhoneInfo extends DataRecord {
    public PhoneInfo(String number, int type) {
        super(number, type);
    }
}
