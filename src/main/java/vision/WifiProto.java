/*
 * Holds a network's SSID, password and encryption type code.
 */
package vision;

public class WifiProto {
    public String ssid;
    public String password;
    public int encryptionType;
}
