package barcodes;

import core.DataRecord;

/**
 * The licence fields in the order DriverLicenseProto declares them.
 */
public class DriverLicenseInfo extends DataRecord {
    public DriverLicenseInfo(String... fields) {
        super((Object[]) fields);
    }
}
