/*
 * Attaches itself to an accessibility channel through a new message handler, and sends
 * accessibility events for virtual nodes under one root view.
 */
package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import support.AccessibilityChannel;

public class AccessibilityBridge {
    public View rootView;

    public AccessibilityBridge(View view, AccessibilityChannel channel) {
        this.rootView = view;
        channel.handler = new AccessibilityMessageHandler(this);
    }

    public void sendAccessibilityEvent(int nodeId, int eventType) {
        AccessibilityManager manager = (AccessibilityManager) this.rootView.getContext().getSystemService("accessibility");
        // Nothing is sent while accessibility is off.
        if (!manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(this.rootView.getContext().getPackageName());
        event.setSource(this.rootView, nodeId);
        // The event goes through the parent, so the root view must already be attached to one.
        this.rootView.getParent().requestSendAccessibilityEvent(this.rootView, event);
    }
}
