/*
 * Declares an empty marker interface, implemented by HostDelegate.
 */
package host;

public interface BackHandlingDelegate {
}
