/*
 * Navigation argument type for String arrays, named "string[]". It reads and writes arrays in a
 * Bundle, turns each parsed string into a one-element array and appends it to any earlier value,
 * compares arrays element by element, and passes each element through UriCodec when the value is
 * serialized. The Object-typed overrides at the end cast their arguments and forward them to the
 * typed methods.
 */
package app.nav.args;

import android.os.Bundle;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import savedstate.BundleReader;
import savedstate.BundleWriter;

import java.util.ArrayList;
import java.util.List;

public final class StringArrayNavType extends CollectionArgType {

    public StringArrayNavType() {
        super(true);
    }

    @Override
    public String[] emptyCollection() {
        return new String[0];
    }

    @Override
    public String[] get(Bundle bundle, String key) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle bt = BundleReader.from(bundle);
        // Gives null both when the key is absent and when it was stored with putNull, so a stored
        // null and a missing value read the same.
        return (BundleReader.contains(bt, key) && !BundleReader.isNull(bt, key)) ? BundleReader.getStringArray(bt, key) : null;
    }

    @Override
    public String[] parseValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return new String[]{value};
    }

    public String[] mergeValue(String value, String[] currentValue) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Appends without changing the current array: current {"a"} with value "b" gives {"a",
        // "b"}, while a null current gives {"b"}.
        return currentValue != null
                ? (String[]) ArraysKt.plus(currentValue, parseValue(value))
                : parseValue(value);
    }

    public void putValue(Bundle bundle, String key, String[] value) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle bt = BundleWriter.from(bundle);
        if (value != null) {
            BundleWriter.putStringArray(bt, key, value);
        } else {
            // A null array is written as an explicit null entry, which get reads back as null.
            BundleWriter.putNull(bt, key);
        }
    }

    public List<String> toList(String[] value) {
        if (value != null) {
            ArrayList arrayList = new ArrayList(value.length);
            for (String item : value) {
                arrayList.add(UriCodec.encode$default(UriCodec.INSTANCE, item, null, 2, null));
            }
            return arrayList;
        } else {
            return CollectionsKt.emptyList();
        }
    }

    public boolean valuesEqual(String[] previousValue, String[] currentValue) {
        // contentDeepEquals treats two nulls as equal, but a null and an empty array as different.
        return ArraysKt.contentDeepEquals(previousValue, currentValue);
    }

    @Override
    public String getName() {
        return "string[]";
    }

    @Override
    public Object parseWithPrevious(String value, Object currentValue) {
        return this.mergeValue(value, (String[]) currentValue);
    }

    @Override
    public void put(Bundle bundle, String key, Object value) {
        this.putValue(bundle, key, (String[]) value);
    }

    @Override
    public boolean valueEquals(Object previousValue, Object currentValue) {
        return this.valuesEqual((String[]) previousValue, (String[]) currentValue);
    }

    @Override
    public List serializeAsValues(Object value) {
        return this.toList((String[]) value);
    }
}
