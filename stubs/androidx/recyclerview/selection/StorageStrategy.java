/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which the Maven registry here does not serve: a small
 * working replacement of only the members the video lists call (a tracker with a set of selected keys, observers,
 * a selection predicate, long-press to start selecting and tap to toggle while selecting).
 */
package androidx.recyclerview.selection;

import android.os.Parcelable;

/** The key type a tracker stores; only its class is kept. */
public class StorageStrategy<K> {
    private final Class<K> mType;

    public StorageStrategy(Class<K> type) {
        mType = type;
    }

    public Class<K> getType() {
        return mType;
    }

    public static <K extends Parcelable> StorageStrategy<K> createParcelableStorage(Class<K> type) {
        return new StorageStrategy<>(type);
    }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>(String.class);
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>(Long.class);
    }
}
