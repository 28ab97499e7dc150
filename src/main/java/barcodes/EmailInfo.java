/*
 * Record of four values: type, address, subject, then body.
 */
package barcodes;

import core.DataRecord;

public class EmailInfo extends DataRecord {
    public EmailInfo(int type, String address, String subject, String body) {
        super(type, address, subject, body);
    }
}
