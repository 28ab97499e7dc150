/*
 * Parcels a single package name as one string, which CREATOR reads back in the same order.
 */
package services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks Play services for the version name of an installed package.
 */
public class ServiceRequest implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new ServiceRequest(source.readString());
        }

        @Override
        public Object[] newArray(int size) {
            // Only sizes an array of nulls for the platform to fill.
            return new ServiceRequest[size];
        }
    };

    public String packageName;

    public ServiceRequest(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
    }
}
