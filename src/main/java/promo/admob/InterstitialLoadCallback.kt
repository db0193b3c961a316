/*
 * Receives the SDK's load result for loadAdSuspend. Each outcome writes its ref and then unlocks
 * the mutex that the caller is suspended on. A loaded ad also gets a paid-event listener that
 * passes each AdValue, with the unit id and response info, to AdmobAdValueCollector.
 */
package promo.admob

import android.util.Log
import app.admob.revenue.AdmobAdValueCollector
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

private const val TAG = "PromotionAdmob"

internal class InterstitialLoadCallback(
    private val adRef: Ref.ObjectRef<InterstitialAd>,
    private val mutex: Mutex,
    private val adUnitId: String,
    private val errorRef: Ref.ObjectRef<AdError>
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        errorRef.element = adError
        // The error is stored before unlocking, so the resumed caller finds it in errorRef.
        mutex.unlock()
        Log.d(TAG, "InterstitialAdsRule.onAdFailedToLoad:${adError.message}")
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        onAdLoadedAd(ad)
    }

    fun onAdLoadedAd(ad: InterstitialAd) {
        ad.setOnPaidEventListener {
            logResponseInfo(ad, adUnitId, it)
        }
        // The ref is written before unlocking, so the resumed caller reads the ad instead of null.
        adRef.element = ad
        mutex.unlock()
        Log.d(TAG, "InterstitialAdsRule.onAdLoaded:")
    }

    private fun logResponseInfo(
        interstitialAd: InterstitialAd,
        adUnitId: String,
        adValue: AdValue
    ) {
        val responseInfo = interstitialAd.responseInfo
        AdmobAdValueCollector.trackAdPaid(
            adUnitId,
            "Interstitial",
            responseInfo,
            adValue
        )
    }
}
