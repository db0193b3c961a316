/*
 * Forwards an interstitial's full-screen events to the optional listener and mirrors them in the
 * ShowingStatus flag, which is true when shown and false when dismissed.
 */
package promo.admob

import android.util.Log
import com.google.android.gms.ads.FullScreenContentCallback
import listeners.InterstitialShowListener
import unnamed.ShowingStatus

private const val TAG = "PromotionAdmob"

internal class InterstitialFullScreenCallback(
    private val listener: InterstitialShowListener?,
    private val rule: InterstitialAdsRule
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Dropping the ad makes isLoaded false, so show returns false until a new load stores
        // another ad.
        rule.setLoadedAd(null)
        listener?.onDismissed()
        ShowingStatus.state().value = false
        Log.d(TAG, "InterstitialAdsRule.onAdDismissedFullScreenContent:")
    }

    override fun onAdShowedFullScreenContent() {
        listener?.onShown()
        ShowingStatus.state().value = true
        Log.d(TAG, "InterstitialAdsRule.onAdShowedFullScreenContent:")
    }

}
