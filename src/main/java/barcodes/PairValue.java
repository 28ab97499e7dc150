/*
 * Record of three values: first, second, then the boxed flag.
 */
package barcodes;

import core.DataRecord;

public class PairValue extends DataRecord {
    public PairValue(Object first, Object second, boolean flag) {
        super(first, second, flag);
    }
}
