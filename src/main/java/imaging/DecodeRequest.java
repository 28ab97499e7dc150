/*
 * Declares an empty class with no fields or methods.
 */
package imaging;

public class DecodeRequest {
}
