/*
 * Holds a backend name, priority and extras, stored as transport_contexts rows and hashed into job
 * ids.
 */
package transport;

public class TransportContext {
    public String backendName;
    public int priority;
    public String extras;

    public TransportContext(String backendName, int priority, String extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
