/*
 * Holds a remote binder and its interface descriptor, and sends one-way transactions on it with no
 * reply parcel.
 */
package parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy {
    public IBinder remote;
    public String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public void transactOneway(Parcel data, int code) {
        try {
            this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            // The parcel is recycled even on failure, so callers must not touch it after the call.
            data.recycle();
        }
    }
}
