/*
 * Single-method callback interface that receives one untyped value per call.
 */
package callbacks;

public interface ValueConsumer {
    void accept(Object value);
}
