/*
 * Names the two client types, thick and thin.
 */
package vision;

public enum ClientType {
    TYPE_THICK,
    TYPE_THIN
}
