/*
 * Holds a back reference to the bridge that created it, for channel messages.
 */
package io.flutter.view;

public class AccessibilityMessageHandler {
    public AccessibilityBridge bridge;

    public AccessibilityMessageHandler(AccessibilityBridge bridge) {
        this.bridge = bridge;
    }
}
