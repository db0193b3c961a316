package app.data;

import d2.f_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class DataStoreUtilsKt {
    /**
     * Returns the stored value, or defaultValue when the key is absent or maps to null.
     */
    public static final Object getValueOrDefault(f_2 preferences, f_2.a_2 key, Object defaultValue) {
        Intrinsics.checkNotNullParameter(preferences, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Object obj = preferences.b(key);
        return obj == null ? defaultValue : obj;
    }
}
