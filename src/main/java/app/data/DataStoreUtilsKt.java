/*
 * Lookup helper that gives a fallback when a DataStore Preferences key has no value.
 */
package app.data;

import androidx.datastore.preferences.core.Preferences;

import kotlin.jvm.internal.Intrinsics;

public abstract class DataStoreUtilsKt {
    /**
     * Returns the stored value, or defaultValue when get yields null. A null receiver or key
     * throws from the Intrinsics checks. Nothing checks that the default matches the key's type.
     */
    public static final Object getValueOrDefault(Preferences preferences, Preferences.Key key, Object defaultValue) {
        Intrinsics.checkNotNullParameter(preferences, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Object obj = preferences.get(key);
        return obj == null ? defaultValue : obj;
    }
}
