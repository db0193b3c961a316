/*
 * Stores ParcelableData in a Bundle by wrapping it in a ParcelImpl inside a nested Bundle under
 * the key "a", and reads it back the same way.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public abstract class BundleParcels {
    public static ParcelableData fromBundle(Bundle bundle, String key) {
        try {
            Bundle b = bundle.getParcelable(key);

            if (b == null) {
                return null;
            }

            // The nested bundle's class loader is set to this class's loader so the ParcelImpl
            // inside it can be rebuilt when it is read.
            b.setClassLoader(BundleParcels.class.getClassLoader());

            Parcelable p = b.getParcelable("a");

            return fromParcel(p);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    public static void putInBundle(Bundle bundle, String key, ParcelableData parcelableData) {
        if (parcelableData == null) {
            // Null data leaves the bundle unchanged, so a later fromBundle finds nothing under
            // that key unless something was already stored there.
            return;
        }

        Bundle b = new Bundle();

        b.putParcelable("a", toParcel(parcelableData));
        bundle.putParcelable(key, b);
    }

    public static ParcelableData fromParcel(Parcelable parcelable) {
        if (parcelable instanceof ParcelImpl) {
            return ((ParcelImpl) parcelable).getVersionedParcel();
        }

        throw new IllegalArgumentException("Invalid parcel");
    }

    public static Parcelable toParcel(ParcelableData parcelableData) {
        return new ParcelImpl(parcelableData);
    }
}
