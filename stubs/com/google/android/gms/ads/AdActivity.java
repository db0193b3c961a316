/*
 * Stand-in for Google Mobile Ads (play-services-ads), compiled with the sources in place of the SDK.
 * Only the classes and members the program calls. No network, no key: every load ends, fixed, in a
 * plain placeholder ad (or in a LoadAdError when no ad unit id is set, as the SDK answers).
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Hosts a full-screen placeholder ad; leaving it dismisses the ad. */
public class AdActivity extends Activity {
    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Placeholder.view(this));
        ad = InterstitialAd.showing();
        if (ad != null) {
            ad.onShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && isFinishing()) {
            ad.onDismissed();
        }
    }
}
