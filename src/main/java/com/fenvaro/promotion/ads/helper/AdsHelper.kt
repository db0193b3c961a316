/*
 * Application-wide ad entry point bound to one Application instance. getInstance builds it once,
 * initialize starts the revenue collector and AppDispatchers a single time, and whenReady holds
 * work until AppDispatchers reports the ads SDK as initialized. The on/off switch is stored in the
 * ads_helper preferences and defaults to on; switching off clears the banner, interstitial and
 * native APIs. showAd goes through the lazily built banner API under key 201 and maps the banner
 * listener's events onto an AdCallback. destroyAd and releaseAd remove that banner again.
 */
package com.fenvaro.promotion.ads.helper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import app.admob.revenue.AdmobAdValueCollector
import app.ads.AdCallback
import app.ads.banner.AdapterRegistry
import app.ads.manager.BannerAdApi
import app.ads.manager.InterstitialAdApi
import app.ads.manager.NativeAdApi
import app.ads.promotion.NativeRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import promo.admob.InterstitialRegistry
import app.core.AppDispatchers
import app.task.Job
import listeners.BannerListener
import net.fenvaro.android.xmlparser.PrivacyActivity

/**
 * The ad layer's entry for the application and the screens: starts the ads SDK and the revenue
 * collector, keeps the ads on/off switch, and shows or releases an ad in a screen's container
 * through the banner engine (AdapterRegistry, keys 200-209).
 */
class AdsHelper private constructor(private val application: Application) {

    /**
     * Built on first use from AdapterRegistry's factory. The cast throws ClassCastException if the
     * built object is not a BannerAdApi.
     */
    val banners: BannerAdApi by lazy {
        AdapterRegistry.factory.createBuilder().build() as BannerAdApi
    }

    val interstitials: InterstitialAdApi by lazy { InterstitialRegistry() }

    val natives: NativeAdApi by lazy { NativeRegistry() }

    private val prefs by lazy { application.getSharedPreferences(PREFS, Context.MODE_PRIVATE) }

    /**
     * Makes every initialize call after the first one return without doing anything.
     */
    private var initialized = false

    /** Once per process: the revenue collector, then the ads SDK (loads wait for it). */
    fun initialize() {
        if (initialized) return
        initialized = true
        AdmobAdValueCollector.init(application)
        AppDispatchers.init(application)
    }

    /** Runs the block on the main thread once the ads SDK has started. */
    fun whenReady(block: Runnable) {
        // Launched in the app scope on the main dispatcher. first { it } suspends until
        // adsInitialized yields true, and only then does the block run.
        AppDispatchers.appScope().launch(Dispatchers.Main) {
            AppDispatchers.adsInitialized().first { it }
            block.run()
        }
    }

    /**
     * Defaults to true, so ads stay on until setAdsEnabled(false) has been called.
     */
    fun isEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, true)

    fun setAdsEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply()
        // Only switching off clears anything. Switching on shows nothing until the next showAd.
        if (!enabled) {
            banners.clearAll()
            interstitials.clearAll()
            natives.clearAll()
        }
    }

    fun showPrivacyOptions(activity: Activity) {
        // Passes the app's display label, read through the package manager, to PrivacyActivity.
        PrivacyActivity.launch(activity, activity.applicationInfo.loadLabel(activity.packageManager).toString())
    }

    /**
     * Shows a medium-rectangle ad in the container. With closable, the ad carries a close icon whose
     * tap ends it (onAdShown).
     */
    fun showAd(activity: Activity, container: ViewGroup, scenario: String, keyType: Int, closable: Boolean, callback: AdCallback?) {
        // Resource 0 is passed when the ad is not closable.
        val icon = if (closable) android.R.drawable.ic_menu_close_clear_cancel else 0
        banners.showBanner(activity, KEY_MEDIUM_RECTANGLE, icon, container, scenario, keyType, 0, 0,
            object : BannerListener {
                override fun onResult(job: Job?) {
                    // A null job becomes onAdFailed("Ads disabled"); otherwise the job's compute()
                    // result goes to onAdLoaded.
                    if (job != null) callback?.onAdLoaded(job.compute()) else callback?.onAdFailed("Ads disabled")
                }

                override fun onClick() {
                    // The banner is removed from this container before onAdShown reaches the
                    // callback.
                    destroyAd(container)
                    callback?.onAdShown()
                }

                override fun onError(error: String?) {
                    // A null error becomes an empty string, so the callback never receives null.
                    callback?.onAdFailed(error ?: "")
                }

                override fun onLoadFailed(error: String?) {
                    callback?.onAdFailed(error ?: "")
                }
            })
    }

    fun destroyAd(container: ViewGroup) {
        banners.removeBanner(KEY_MEDIUM_RECTANGLE, container)
    }

    /**
     * Same effect as destroyAd: removes the key 201 banner from this container.
     */
    fun releaseAd(container: ViewGroup) {
        destroyAd(container)
    }

    companion object {
        private const val PREFS = "ads_helper"
        private const val KEY_ENABLED = "ads_enabled"
        /** AdapterRegistry's key of the 300x250 banner. */
        const val KEY_MEDIUM_RECTANGLE = 201

        @Volatile
        private var instance: AdsHelper? = null

        @JvmStatic
        fun getInstance(application: Application): AdsHelper =
            instance ?: synchronized(this) {
                // Double-checked under the companion lock, with instance volatile, so at most one
                // helper is built. Only the first Application passed is used; later arguments are
                // ignored.
                instance ?: AdsHelper(application).also { instance = it }
            }
    }
}
