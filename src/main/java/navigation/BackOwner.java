/*
 * Declares an empty marker interface, implemented by BackOwnerActivity.
 */
package navigation;

public interface BackOwner {
}
