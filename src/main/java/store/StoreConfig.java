/*
 * Provides one shared default instance of an empty config class.
 */
package store;

public class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig();
}
