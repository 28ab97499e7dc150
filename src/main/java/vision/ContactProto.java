/*
 * Holds a contact's name, organization, title, and arrays of phones, emails, URLs and addresses.
 */
package vision;

public class ContactProto {
    public PersonNameProto name;
    public String organization;
    public String title;
    public PhoneProto[] phones;
    public EmailProto[] emails;
    public String[] urls;
    public AddressProto[] addresses;
}
