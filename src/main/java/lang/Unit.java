/*
 * Provides one shared instance of a final, fieldless class.
 */
package lang;

public final class Unit {
    public static final Unit INSTANCE = new Unit();
}
