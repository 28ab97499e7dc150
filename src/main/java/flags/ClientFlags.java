package flags;

/**
 * Whether recognizers run in the thick client, bundled with the app, rather than the thin one.
 */
public class ClientFlags {
    public static boolean thickClient;

    public static boolean useThickClient() {
        return thickClient;
    }
}
