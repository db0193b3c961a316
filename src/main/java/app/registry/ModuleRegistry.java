/*
 * Supplies an AdApi that is a ModuleRegistry with one ModuleHolder registered.
 * ModuleFactory.create builds the registry, then registerModule stores a new holder in the
 * inherited holders under that holder's own key.
 */
package app.registry;

import app.ads.manager.AdApi;
import app.ads.manager.AppOpenAdManager;

/**
 * 模块注册和信息存储
 *
 */
public final class ModuleRegistry extends AppOpenAdManager {
    /**
     * Its private constructor makes this the only Companion. getFactory returns a new factory on
     * each call.
     */
    public static final Companion companion = new Companion();

    public void registerModule() {
        ModuleHolder holder = new ModuleHolder();
        getHolders().put(holder.getKey(), holder);
    }

    public static final class Companion {
        private Companion() {
        }

        public final ModuleFactory getFactory() {
            return new ModuleFactory();
        }
    }

    public static final class ModuleFactory {
        public final AdApi create() {
            ModuleRegistry registry = new ModuleRegistry();
            registry.registerModule();
            return registry;
        }
    }
}
