/*
 * STAND-IN for the equalizer screen's banner ad helper (an ad network service). It loads no ad:
 * the banner slot stays empty and hidden.
 */
package com.fenvaro.musiceffect.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class AdUtils {

    public static void loadBanner(Activity activity, FrameLayout container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public static void releaseAd(Activity activity, FrameLayout container) {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
