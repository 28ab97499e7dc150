/*
 * Pairs an int tag with a value; get returns only the value.
 */
package support;

public class TaggedValue {
    public int tag;
    public Object value;

    public TaggedValue(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    public Object get() {
        return this.value;
    }
}
