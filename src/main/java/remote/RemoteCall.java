/*
 * Declares a call that receives a client and a task source.
 */
package remote;

public interface RemoteCall {
    void accept(Object client, Object taskSource);
}
