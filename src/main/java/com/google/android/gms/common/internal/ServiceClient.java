/*
 * Base ServiceConnection that keeps a proxy built by the subclass from the bound binder. The proxy
 * is cleared on disconnect, so getService returns null until the next connection.
 */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class ServiceClient implements ServiceConnection {
    public Object proxy;

    /**
     * The connected service proxy, null until connected.
     */
    public Object getService() {
        return this.proxy;
    }

    /**
     * Called on each connection; the result replaces any earlier proxy.
     */
    public abstract Object createProxy(IBinder service);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.proxy = createProxy(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.proxy = null;
    }
}
