/*
 * Load callback for a rewarded ad. On success and on failure alike, it only calls checkRewardedAd
 * on the bridge listener, so the page re-checks readiness after either outcome. The load error
 * itself is never passed on.
 */
package com.fenvaro.promotiongame.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import game.center.web.bridge.JsBridgeListener;

/**
 * Tells the game centre's page whether a rewarded ad is ready once its load ends.
 */
public class RewardAdLoadCallback extends RewardedAdLoadCallback {
    private final JsBridgeListener listener;

    public RewardAdLoadCallback(JsBridgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRewardedAdLoaded() {
        listener.checkRewardedAd();
    }

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError error) {
        listener.checkRewardedAd();
    }
}
