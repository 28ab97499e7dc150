/*
 * Declares an empty class with no fields or methods.
 */
package vision;

public class RecognizerSettings {
}
