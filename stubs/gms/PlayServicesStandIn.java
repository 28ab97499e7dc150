/*
 * Stand-in for the Play services app's service, a host that is not rebuilt here: it reads a
 * request as PlayServiceProxy sends it and answers through its result binder.
 */
package gms;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import services.PlayServiceProxy;
import services.ServiceRequest;

public class PlayServicesStandIn extends Binder {
    public Context context;

    public PlayServicesStandIn(Context context) {
        this.context = context;
    }

    /**
     * Answers status 0 with the requested package's version name, or status 1 when it is not
     * installed.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(PlayServiceProxy.DESCRIPTOR);
        IBinder result = data.readStrongBinder();
        data.readInt();
        ServiceRequest request = (ServiceRequest) ServiceRequest.CREATOR.createFromParcel(data);
        Parcel answer = Parcel.obtain();
        try {
            String version = this.context.getPackageManager().getPackageInfo(request.packageName, 0).versionName;
            answer.writeInt(0);
            answer.writeString(version);
        } catch (PackageManager.NameNotFoundException e) {
            answer.writeInt(1);
        }
        result.transact(1, answer, null, FLAG_ONEWAY);
        answer.recycle();
        return true;
    }
}
