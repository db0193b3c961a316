/*
 * Requests a batch of AdMob native ads once the app-wide ads-initialized flow first emits true,
 * then passes each loaded ad to the caller's callback inside a NativeAdWrapper and hooks its paid
 * events to AdmobAdValueCollector. loadAd launches on the main dispatcher in the app scope, builds
 * an AdLoader kept in nativeAdLoader, and tracks loads in a small array shared by the listener
 * callbacks, so shortfalls against the requested count reach failedBlock. All three ad unit tiers
 * resolve through one helper.
 */
package app.ads.promotion

import ads.AdCallback
import ads.NativeAdWrapper
import ads.NativeLoader
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import app.admob.revenue.AdmobAdValueCollector
import app.core.AppDispatchers
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class NativeAdPromotionLoader : NativeLoader()
{
    private val tag6 = NativeAdPromotionLoader::class.java.simpleName

    private var nativeAdLoader: AdLoader? = null

    fun getAdSlotId(): Int = 0x131

    override fun getLogTag(): String = tag6

    override fun load(context: Context, win: Int, viewGroup: ViewGroup, scenario: String, nativeAdOption: Int, layoutId: Int, listener: AdCallback?) {

    }

    override fun loadAd(
        context: Context,
        container: ViewGroup?,
        adUnitId: String,
        adNumber: Int,
        scenario: String,
        nativeAdOption: Int,
        layoutId: Int,
        listener: AdCallback?,
        failedBlock: (String, Int) -> Unit
    )
    {
        // A zero or negative count returns before any coroutine starts, so neither failedBlock nor
        // the listener is ever called.
        if (adNumber <= 0) return

        // Runs on the main thread; the suspend call below holds the request until ads are
        // initialized.
        AppDispatchers.appScope().launch(Dispatchers.Main) {
            // Wait until the flag turns true before requesting ads
            AppDispatchers.adsInitialized().first { it }

            Log.d("PromotionAdmob", "LoadNativeAdsRule.loadNativeAds:")
            // Slot 0 counts successful loads and slot 1 holds the last computed failure count; the
            // listener closures capture this array, so they share and update the same counters.
            var adCount:Array<Int> = arrayOf(0, 0)
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()

            val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(nativeAdOption)
                .setMediaAspectRatio(2)
                .setVideoOptions(videoOptions)
                .build()

            // The listener reads this field rather than a local, so isLoading is checked on
            // whichever loader the most recent loadAd call stored here.
            nativeAdLoader = AdLoader.Builder(context, adUnitId)
                .withNativeAdOptions(adOptions)
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        // The failure count is the requested number minus the loads seen so far;
                        // for example, with 3 requested and 1 loaded, failedBlock receives 2.
                        adCount[1] = (adNumber - adCount[0])

                        failedBlock.invoke(error.toString(), adCount[1])

                        Log.d("PromotionAdmob", "onAdFailedToLoad.onAdLoaded:${error.domain}")
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adCount[0] = adCount[0] + 1

                        // The shortfall is reported only once the loader has stopped loading; for
                        // example, with 3 requested and 2 loaded, failedBlock gets an empty
                        // message and 1.
                        if(nativeAdLoader?.isLoading != true) {
                            val failedCount = (adNumber - adCount[0])
                            if(failedCount > 0) {
                                failedBlock.invoke("", failedCount)
                            }
                        }
                        Log.d("PromotionAdmob", "LoadNativeAdsRule.onAdLoaded:")
                    }
                })
                .forNativeAd { nativeAd : NativeAd ->
                    onNativeAdLoaded(listener, adUnitId, nativeAd)
                }
                .build()

            val adRequest = AdRequest.Builder().build()

            // The !! holds because the field was assigned just above in the same coroutine with no
            // suspension in between.
            nativeAdLoader!!.loadAds(adRequest, adNumber)
        }
    }

    override fun detachFrom(viewGroup: ViewGroup) {

    }

    /**
     * High, common and low tiers all resolve with the same fallback key, so they return the same
     * id for a given slot.
     */
    override fun getHighAdUnitId(context: Context, adSlotId: Int): String = resolveAdUnitId(context, adSlotId, 6328)

    override fun getCommonAdUnitId(context: Context, adSlotId: Int): String = resolveAdUnitId(context, adSlotId, 6328)

    override fun getLowAdUnitId(context: Context, adSlotId: Int): String = resolveAdUnitId(context, adSlotId, 6328)

    private fun resolveAdUnitId(context: Context, adSlotId: Int, fallbackKey: Int): String {
        // A context whose application context is not an Application yields an empty ad unit id.
        val application = context.applicationContext as? Application ?: return ""
        return application.getAdsKey3(adSlotId, fallbackKey)
    }

    private fun onNativeAdLoaded(listener: AdCallback?, adUnitId: String, nativeAd: NativeAd) {
        listener?.onAdLoaded(NativeAdWrapper(nativeAd))
        // Revenue is reported under the ad unit id of the request that produced this ad, with the
        // format label "Native".
        nativeAd.setOnPaidEventListener { adValue -> reportAdValue(adUnitId, nativeAd, adValue) }
    }

    private fun reportAdValue(adUnitId: String, nativeAd: NativeAd, adValue: AdValue) {
        val responseInfo = nativeAd.responseInfo
        AdmobAdValueCollector.trackAdPaid(adUnitId, "Native", responseInfo, adValue)
    }
}
