/*
 * Declares an empty interface with no methods.
 */
package io.flutter.view;

public interface v_2 {
}
