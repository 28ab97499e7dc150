/*
 * Binds to the gms service action on construction, creating the service if needed; createProxy
 * wraps a given binder in a PlayServiceProxy.
 */
package services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.common.internal.ServiceClient;

public class PlayServiceClient extends ServiceClient {
    public static final String ACTION = "com.google.android.gms.bridge.START";

    public PlayServiceClient(Context context) {
        context.bindService(new Intent(ACTION).setPackage("com.google.android.gms"), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public Object createProxy(IBinder service) {
        return new PlayServiceProxy(service);
    }
}
