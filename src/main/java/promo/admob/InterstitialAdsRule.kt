/*
 * Loads and shows AdMob interstitials. loadAd waits for the ads-initialized flow to emit true,
 * then retries loadAdSuspend. loadAdSuspend starts the SDK load and suspends on a locked mutex
 * until InterstitialLoadCallback fills a ref and unlocks it. A loaded ad is kept in loadedAd,
 * which isLoaded and show read. InterstitialFullScreenCallback or clear empties loadedAd.
 */
package promo.admob

import ads.RewardedLoader
import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.core.AppDispatchers
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlin.time.times
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import listeners.InterstitialLoadListener
import listeners.InterstitialShowListener

private const val TAG = "PromotionAdmob"

internal abstract class InterstitialAdsRule: RewardedLoader() {

    /**
     * The ready ad, where non-null means show can proceed. loadAd sets it on success, and clear
     * and the dismissal callback set it back to null.
     */
    private var loadedAd: InterstitialAd? = null

    override fun loadAd(
        context: Context,
        adUnitId: String,
        listener: InterstitialLoadListener?,
        failedBlock: (String?) -> Unit
    ) {
        val scope = AppDispatchers.appScope()
        scope.launch(Dispatchers.Main) {
            // Wait until the app reports that it is ready
            AppDispatchers.adsInitialized().first { it }

            // Retry up to two more times with a growing delay
            var count = 0
            // There are three attempts in all. After the first and second failures, count becomes
            // 1 and 2, giving waits of 3 s and 6 s. A third failure finds count == 2 and reports
            // it.
            var result = loadAdSuspend(context, adUnitId)
            while (
                result !is InterstitialAd
            ) {
                if (count == 2) {

                    // When neither ref was set, the result is null and the message falls back to
                    // "Unknown ERROR".
                    failedBlock((result as? AdError)?.toString() ?: "Unknown ERROR")
                    return@launch
                }
                count++
                delay(3 * count.seconds)
                result = loadAdSuspend(context, adUnitId)
            }
            setLoadedAd(result)
            setLoading(false)
            listener?.onLoaded(Unit)
        }
    }

    private suspend fun loadAdSuspend(
        context: Context,
        adUnitId: String
    ): Any? {
        val adRef = Ref.ObjectRef<InterstitialAd>()
        val errorRef = Ref.ObjectRef<AdError>()
        Log.d(TAG, "InterstitialAdsRule.loadAds:")
        // Starts locked; the load callback unlocks it once the ad loads or fails
        val mutex = Mutex(true)
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            adUnitId,
            adRequest,
            InterstitialLoadCallback(adRef, mutex, adUnitId, errorRef)
        )
        // Suspends until the callback unlocks. An ad is preferred over an error, and the result is
        // null if neither was set.
        mutex.withLock {
            return adRef.element ?: errorRef.element
        }
    }

    protected fun getAppResourceString(context: Context, resId: Int, index: Int): String {
        val ctx = context.applicationContext
        // Returns an empty string when the application context is not an Application.
        return if (ctx is Application) {
            getAdsKey(ctx, resId, index)
        } else ""
    }

    internal fun setLoadedAd(interstitialAd: InterstitialAd?) {
        loadedAd = interstitialAd
    }

    // The loader's flag is the load in progress; a held ad is what counts as loaded.
    override fun isLoaded(): Boolean = loadedAd != null

    override fun isShowing(): Boolean {
        return loadedAd != null
    }

    override fun clear() {
        Log.d(logTag, "InterstitialAdsRule.clear: ")
        setLoading(false)
        loadedAd = null
    }

    /**
     * Returns false without showing when ads are disabled or nothing is loaded. The callback is
     * attached before show() so that dismissal clears loadedAd.
     */
    override fun show(activity: Activity, scenario: String, listener: InterstitialShowListener?): Boolean {
        if (!isAdsEnabled(activity.application)) return false
        Log.d(TAG, "InterstitialAdsRule.showAds:")
        val interstitialAd = loadedAd
        if (interstitialAd == null) {
            Log.d(TAG, "InterstitialAdsRule.showAds:interstitialAd=null")
            return false
        }
        interstitialAd.fullScreenContentCallback = InterstitialFullScreenCallback(listener, this)
        interstitialAd.show(activity)
        return true
    }

    override fun load(context: Context, keyIndex: Int,  listener: InterstitialLoadListener?) {
        val ctx = context.applicationContext
        // If the application context is not an Application, the enabled check is skipped and
        // loading still proceeds.
        if (ctx is Application && !isAdsEnabled(ctx)) return
        loadHigh(context, keyIndex, listener)
    }
}
