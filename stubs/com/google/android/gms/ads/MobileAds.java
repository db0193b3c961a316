/*
 * Stand-in for Google Mobile Ads (play-services-ads), compiled with the sources in place of the SDK.
 * Only the classes and members the program calls. No network, no key: every load ends, fixed, in a
 * plain placeholder ad (or in a LoadAdError when no ad unit id is set, as the SDK answers).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Called at once, on the calling thread, in this stub. The SDK calls back later, after
            // its adapters start.
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }
}
