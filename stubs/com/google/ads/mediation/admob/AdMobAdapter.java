/*
 * Stand-in for the AdMob mediation adapter class of Google Mobile Ads; the program only names it as the
 * key of the network extras bundle (AdRequest.Builder.addNetworkExtrasBundle).
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
