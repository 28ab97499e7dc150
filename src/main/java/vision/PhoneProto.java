/*
 * Holds a phone number and its type code.
 */
package vision;

public class PhoneProto {
    public String number;
    public int type;
}
