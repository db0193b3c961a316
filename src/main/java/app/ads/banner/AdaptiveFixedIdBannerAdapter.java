/*
 * Uses the same adaptive sizing as AdaptiveBannerAdapter but extends FixedIdBannerAdapter, so all
 * three placements load through its one shared constant.
 */
package app.ads.banner;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

public final class AdaptiveFixedIdBannerAdapter extends FixedIdBannerAdapter {
    private final String simpleName = AdaptiveFixedIdBannerAdapter.class.getSimpleName();

    @Override
    public AdSize createAdSize(Context context, int i) {
        // Integer.MIN_VALUE stands for the full screen width in dp
        if (i == Integer.MIN_VALUE) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // The cast truncates toward zero; for example, 720 px at density 2.0 gives 360 dp.
            i = (int) (displayMetrics.widthPixels / displayMetrics.density);
        }
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, i);
        return adSize;
    }

    @Override
    protected String getLogTag() {
        return this.simpleName;
    }
}
