/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which the Maven registry here does not serve: a small
 * working replacement of only the members the video lists call (a tracker with a set of selected keys, observers,
 * a selection predicate, long-press to start selecting and tap to toggle while selecting).
 */
package androidx.recyclerview.selection;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** The keys selected, in the order they were selected. */
public class Selection<K> implements Iterable<K> {
    final Set<K> mSelection = new LinkedHashSet<>();

    public boolean contains(K key) {
        return mSelection.contains(key);
    }

    public int size() {
        return mSelection.size();
    }

    public boolean isEmpty() {
        return mSelection.isEmpty();
    }

    @Override
    public Iterator<K> iterator() {
        return mSelection.iterator();
    }

    @Override
    public String toString() {
        return "Selection{" + mSelection + "}";
    }
}
