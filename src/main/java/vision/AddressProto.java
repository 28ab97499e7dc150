/*
 * Holds an address type code and its address lines.
 */
package vision;

public class AddressProto {
    public int type;
    public String[] addressLines;
}
