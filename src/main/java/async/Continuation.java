/*
 * Marker interface that declares no methods and serves only as a type.
 */
package async;

public interface Continuation {
}
