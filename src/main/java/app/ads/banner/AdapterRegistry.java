/*
 * Builds the banner ad manager and fills its holder table with one adapter per banner shape, keyed
 * by the codes 200 to 209. Callers go through factory.createBuilder().build(), which constructs
 * the registry and registers the adapters before returning it as an AdApi, so the returned
 * instance already holds all ten entries.
 */
package app.ads.banner;

import android.util.SparseArray;

import app.ads.manager.AdApi;
import app.ads.manager.BannerAdManager;

public final class AdapterRegistry extends BannerAdManager {
    /**
     * The registry's and Factory's constructors are private, so instances are obtained through a
     * Builder.
     */
    public static final Factory factory = new Factory();

    public static final class Builder {

        public final AdApi build() {
            AdapterRegistry adapterRegistry = new AdapterRegistry();
            // Registration runs before the instance is handed out, so lookups on the returned
            // manager find the adapters.
            adapterRegistry.registerAdapters();
            return adapterRegistry;
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public final Builder createBuilder() {
            return new Builder();
        }
    }

    private AdapterRegistry() {
    }

    public void registerAdapters() {
        // SparseArray.put replaces any earlier value under the same key, so a second call swaps in
        // fresh adapters instead of adding duplicates.
        SparseArray holders = getHolders();
        holders.put(200, new AdaptiveBannerAdapter());
        holders.put(201, new MediumRectangleAdapter());
        holders.put(202, new Banner250Adapter());
        holders.put(203, new Banner300x100Adapter());
        holders.put(204, new Banner300x250Adapter());
        holders.put(205, new CollapsibleAdaptiveBannerAdapter());
        holders.put(206, new CollapsibleRequestIdBannerAdapter());
        holders.put(207, new AdaptiveFixedIdBannerAdapter());
        holders.put(208, new FixedIdBanner250Adapter());
        holders.put(209, new CollapsibleFixedIdBannerAdapter());
    }
}
