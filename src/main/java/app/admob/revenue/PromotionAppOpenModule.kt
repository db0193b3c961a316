/*
 * Builds an ads module that exposes an app-open engine under key 4 and the engines of four other
 * modules under keys 0 to 3. Instances come only from EngineFactory.createEngine, which constructs
 * the module and fills the engine slots before returning it.
 */
package app.admob.revenue

import android.content.Context
import app.ads.banner.AdapterRegistry
import app.ads.manager.AdApi
import app.ads.manager.AppOpenAdApi
import app.ads.module.AdsModule
import app.ads.module.BaseAdsModule
import app.ads.promotion.PromotionNativeModule
import app.ads.promotion.extra.PromotionRewardModule
import app.core.AppDispatchers
import app.registry.ModuleRegistry
import com.google.android.gms.ads.AdActivity
import promo.admob.AdmobPromotionModule

class PromotionAppOpenModule private constructor() : BaseAdsModule() {

    companion object {
        /**
         * Read once when the companion is first used; the cast throws ClassCastException if the
         * registry's engine is not an AppOpenAdApi.
         */
        private val engine: AppOpenAdApi = ModuleRegistry.getInstance().getEngine() as AppOpenAdApi

        @JvmStatic
        fun createFactory(): EngineFactory {
            return EngineFactory()
        }
    }

    /**
     * Key 4 is answered from the companion engine; any other key goes to BaseAdsModule.
     */
    override fun getEngine(key: Int): AdApi {
        return when (key) {
            4 -> engine
            else -> super.getEngine(key)
        }
    }

    override fun getModuleId(): Int {
        return 4628
    }

    override fun initialize(context: Context) {
        AppDispatchers.init(context)
    }

    override fun getAdActivities(): List<Class<*>> {
        return mutableListOf<Class<*>>(AdActivity::class.java)
    }

    // Slots 0 to 3 hold the engines of the other ad modules.
    fun registerEngines() {
        val engines = getEngines()
        engines.put(0, AdapterRegistry.getInstance().getEngine())
        engines.put(1, AdmobPromotionModule.getInstance().getEngine())
        engines.put(2, PromotionNativeModule.getInstance().getEngine())
        engines.put(3, PromotionRewardModule.getInstance().getEngine())
    }

    class EngineFactory {
        /**
         * Calls registerEngines before returning, so a module from here already has slots 0 to 3
         * filled.
         */
        fun createEngine(): AdsModule {
            val engine = PromotionAppOpenModule()
            engine.registerEngines()
            return engine
        }
    }
}
