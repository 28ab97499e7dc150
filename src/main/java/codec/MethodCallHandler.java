/*
 * Handles one decoded method call and answers through the given result.
 */
package codec;

import channels.MethodResult;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
