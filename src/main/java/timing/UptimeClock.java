/*
 * Declares an empty class with no fields or methods.
 */
package timing;

public class UptimeClock {
}
