/*
 * Holds an SMS message text and its phone number.
 */
package vision;

public class SmsProto {
    public String message;
    public String phoneNumber;
}
