/*
 * Record that stores the integer type and the whole address array as its two values.
 */
package barcodes;

import core.DataRecord;

public class AddressInfo extends DataRecord {
    public AddressInfo(int type, String[] addressLines) {
        super(type, addressLines);
    }
}
