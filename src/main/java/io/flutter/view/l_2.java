package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import support.AccessibilityChannel;

public class l_2 {
    public View a;

    public l_2(View view, AccessibilityChannel channel) {
        this.a = view;
        channel.handler = new a_2(this);
    }

    public void h(int nodeId, int eventType) {
        AccessibilityManager manager = (AccessibilityManager) this.a.getContext().getSystemService("accessibility");
        if (!manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(this.a.getContext().getPackageName());
        event.setSource(this.a, nodeId);
        this.a.getParent().requestSendAccessibilityEvent(this.a, event);
    }
}
