/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which the Maven registry here does not serve: a small
 * working replacement of only the members the video lists call (a tracker with a set of selected keys, observers,
 * a selection predicate, long-press to start selecting and tap to toggle while selecting).
 */
package androidx.recyclerview.selection;

/** Maps adapter positions to selection keys and back. */
public abstract class ItemKeyProvider<K> {
    public static final int SCOPE_MAPPED = 0;
    public static final int SCOPE_CACHED = 1;

    private final int mScope;

    protected ItemKeyProvider(int scope) {
        mScope = scope;
    }

    public abstract K getKey(int position);

    public abstract int getPosition(K key);

    final boolean hasAccess(int scope) {
        return scope == mScope;
    }
}
