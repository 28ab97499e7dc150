/*
 * Positional holder that stores the varargs array as given; clientType and clientInfo start null.
 */
package core;

public class DataRecord {
    public Object[] values;
    public Object clientType;
    public Object clientInfo;

    public DataRecord(Object... values) {
        this.values = values;
    }
}
