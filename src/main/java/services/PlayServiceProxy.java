/*
 * Ties the base one-way proxy to the bridge play service interface descriptor.
 */
package services;

import android.os.IBinder;

import parcel.BaseProxy;

public class PlayServiceProxy extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.bridge.IPlayService";

    public PlayServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
