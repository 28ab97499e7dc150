/*
 * Throws NullPointerException or IllegalStateException on failed checks; checkNotNull returns its
 * value so it can be used inline.
 */
package vision;

public class Checks {
    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
