/*
 * Declares a callback that receives each value together with a continuation object.
 */
package flow;

import async.Continuation;

public interface ValueCollector {
    Object onReceive(Object value, Continuation continuation);
}
