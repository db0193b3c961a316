/*
 * Stand-in for Google Mobile Ads (play-services-ads), compiled with the sources in place of the SDK.
 * Only the classes and members the program calls. No network, no key: every load ends, fixed, in a
 * plain placeholder ad (or in a LoadAdError when no ad unit id is set, as the SDK answers).
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.Placeholder;

/**
 * The SDK's older rewarded API (constructed per ad unit, isLoaded, show with a callback). A placeholder
 * rewarded ad opens, grants one reward and closes.
 */
public class RewardedAd {
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        // The request is ignored in this stub.
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (callback != null) {
                    callback.onRewardedAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST,
                            "Invalid request: missing ad unit ID.", "com.google.android.gms.ads"));
                }
                return;
            }
            loaded = true;
            if (callback != null) {
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        // No screen opens in this stub. Opened, one reward and closed all fire in one main-thread
        // task, and the activity is unused.
        Placeholder.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
                @Override
                public String getType() {
                    return "placeholder";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            callback.onRewardedAdClosed();
        });
    }
}
