/*
 * Stand-in for Google Mobile Ads (play-services-ads), compiled with the sources in place of the SDK.
 * Only the classes and members the program calls. No network, no key: every load ends, fixed, in a
 * plain placeholder ad (or in a LoadAdError when no ad unit id is set, as the SDK answers).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
