/*
 * Declares an empty interface with no methods.
 */
package io.flutter.plugin.editing;

public interface a_2 {
}
