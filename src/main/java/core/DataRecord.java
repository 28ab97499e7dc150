package core;

/**
 * A record of values in the order its maker passes them.
 */
public class DataRecord {
    public Object[] values;
    public Object clientType;
    public Object clientInfo;

    public DataRecord(Object... values) {
        this.values = values;
    }
}
