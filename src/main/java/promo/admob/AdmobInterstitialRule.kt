/*
 * Fills in the hooks of InterstitialAdsRule: a log tag and three ad unit ids, each fetched by
 * getAppResourceString from the requested ad type and a fixed key type per tier.
 */
package promo.admob

import android.content.Context

/**
 * The AdMob interstitial: InterstitialAdsRule with its three ad unit tiers, read from the
 * Application's ad config under key types 4331 (high), 4332 (common) and 4333 (low).
 */
internal class AdmobInterstitialRule : InterstitialAdsRule() {

    override fun getLogTag(): String = "AdmobInterstitial"

    override fun getHighAdUnitId(context: Context, adType: Int): String = getAppResourceString(context, adType, 4331)

    override fun getCommonAdUnitId(context: Context, adType: Int): String = getAppResourceString(context, adType, 4332)

    override fun getLowAdUnitId(context: Context, adType: Int): String = getAppResourceString(context, adType, 4333)
}
