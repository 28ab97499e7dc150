/*
 * Marker interface with no methods.
 */
package core;

public interface Quirk {
}
