/*
 * Keeps one public static switch, read back unchanged by useThickClient.
 */
package flags;

public class ClientFlags {
    public static boolean thickClient;

    public static boolean useThickClient() {
        return thickClient;
    }
}
