/*
 * Shares one static WeakHashMap through INSTANCE; entries go once their keys are no longer
 * strongly reachable.
 */
package work.runner;

import java.util.WeakHashMap;

final class WeakCache {
    public static final WeakCache INSTANCE = new WeakCache();

    private static final WeakHashMap cache = new WeakHashMap();

    private WeakCache() {
    }

    public final WeakHashMap getCache() {
        return cache;
    }
}
