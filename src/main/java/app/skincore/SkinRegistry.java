/*
 * Keeps one shared, ordered list of SkinFactory instances without duplicates.
 * MusicFragmentBase.init adds to it, and getFactories hands out the live list itself.
 */
package app.skincore;

import app.skin4.SkinFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The view factories that SkinLayoutInflater asks first, in the order they were added.
 */
public final class SkinRegistry {
    public static final SkinRegistry companion = new SkinRegistry();

    private final List<SkinFactory> factories = new ArrayList<>();

    private SkinRegistry() {
    }

    public final List<SkinFactory> getFactories() {
        return factories;
    }

    public final void addFactory(SkinFactory factory) {
        // contains uses equals, so adding a factory a second time keeps it at its first position.
        if (!factories.contains(factory)) {
            factories.add(factory);
        }
    }
}
