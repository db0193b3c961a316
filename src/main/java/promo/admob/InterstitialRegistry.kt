/*
 * On construction, puts the AdMob interstitial rule into the inherited holders map under key 0.
 */
package promo.admob

import app.ads.manager.InterstitialAdManager

/**
 * Interstitial manager whose holder KEY_INTERSTITIAL is the AdMob interstitial.
 */
class InterstitialRegistry : InterstitialAdManager() {
    init {
        holders.put(KEY_INTERSTITIAL, AdmobInterstitialRule())
    }

    companion object {
        const val KEY_INTERSTITIAL = 0
    }
}
