/*
 * Navigation argument type for lists of strings, named "List<String>". The list is stored in a
 * Bundle as a String array and turned back into a list on read. Each parsed string becomes a
 * one-element list appended to any earlier value, and equality and serialization work on the
 * elements. The Object-typed overrides near the top cast their arguments and forward them to the
 * typed methods below.
 */
package app.nav.args;

import android.os.Bundle;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import savedstate.BundleReader;
import savedstate.BundleWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class StringListNavType extends CollectionArgType {

    public StringListNavType() {
        super(true);
    }

    @Override
    public String getName() {
        return "List<String>";
    }

    @Override
    public Object parseWithPrevious(String value, Object currentValue) {
        return this.mergeValue(value, (List) currentValue);
    }

    @Override
    public void put(Bundle bundle, String key, Object value) {
        this.putValue(bundle, key, (List) value);
    }

    @Override
    public boolean valueEquals(Object previousValue, Object currentValue) {
        return this.valuesEqual((List) previousValue, (List) currentValue);
    }

    @Override
    public List serializeAsValues(Object value) {
        return this.toList((List) value);
    }

    @Override
    public List<String> parseValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return CollectionsKt.listOf(value);
    }

    @Override
    public List get(Bundle bundle, String key) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle bt = BundleReader.from(bundle);
        return (BundleReader.contains(bt, key) && !BundleReader.isNull(bt, key))
                ? ArraysKt.toList(BundleReader.getStringArray(bt, key))
                : null;
    }

    @Override
    public List<String> emptyCollection() {
        return CollectionsKt.emptyList();
    }

    public List<String> mergeValue(String value, List<String> currentValue) {
        Intrinsics.checkNotNullParameter(value, "value");
        // plus builds a new list, so the current list is left unchanged: ["a"] with "b" gives
        // ["a", "b"], and a null current gives ["b"].
        return currentValue != null
                ? CollectionsKt.plus(currentValue, parseValue(value))
                : parseValue(value);
    }

    public void putValue(Bundle bundle, String key, List<String> value) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle bt = BundleWriter.from(bundle);
        if (value != null) {
            // Converted to an array because the list is stored as a String array, which is the
            // form get reads.
            BundleWriter.putStringArray(bt, key, (String[]) value.toArray(new String[0]));
        } else {
            BundleWriter.putNull(bt, key);
        }
    }

    public List<String> toList(List<String> value) {
        if (value != null) {
            List<String> list = value;
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));

            for (Object item : list) {
                // Each element goes through UriCodec.encode with its default second argument, and
                // the result keeps the list's order.
                destination.add(UriCodec.encode$default(UriCodec.INSTANCE, (String) item, null, 2, null));
            }
            return (List) destination;
        } else {
            return CollectionsKt.emptyList();
        }
    }

    public boolean valuesEqual(List<String> previousValue, List<String> currentValue) {
        // Both lists are copied to arrays and compared element by element. Two nulls compare
        // equal, but a null and an empty list do not.
        return ArraysKt.contentDeepEquals(previousValue != null ? (String[]) previousValue.toArray(new String[0]) : null,
                currentValue != null ? (String[]) currentValue.toArray(new String[0]) : null);
    }
}
