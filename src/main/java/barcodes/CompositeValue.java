/*
 * Record whose values array is exactly the given arguments, in order.
 */
package barcodes;

import core.DataRecord;

public class CompositeValue extends DataRecord {
    public CompositeValue(Object... values) {
        super(values);
    }
}
