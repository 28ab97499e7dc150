/*
 * Holds an email's type code, address, subject and body.
 */
package vision;

public class EmailProto {
    public int type;
    public String address;
    public String subject;
    public String body;
}
