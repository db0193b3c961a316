/*
 * Supplies an anchored adaptive banner. Each of the three placement methods hands prepareAdView
 * its own constant. createAdSize asks the ads SDK for an anchored adaptive size in the current
 * orientation. The width argument is in dp, and Integer.MIN_VALUE means the screen width.
 */
package app.ads.banner;

import kotlin.Pair;

import com.google.android.gms.ads.AdSize;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class AdaptiveBannerAdapter extends BannerAdsRule {
    private final String simpleName = AdaptiveBannerAdapter.class.getSimpleName();

    public AdaptiveBannerAdapter() {
    }

    @Override
    public Pair<String, View> prepareCommonAdUnit(Context context, View adView, int i) {
        // The common, high and low placements differ only in the last number passed to
        // prepareAdView.
        return prepareAdView(context, adView, i, 4319);
    }

    @Override
    public Pair<String, View> prepareHighAdUnit(Context context, View adView, int i) {
        return prepareAdView(context, adView, i, 4320);
    }

    @Override
    public Pair<String, View> prepareLowAdUnit(Context context, View adView, int i) {
        return prepareAdView(context, adView, i, 4318);
    }

    @Override
    protected String getLogTag() {
        return this.simpleName;
    }

    @Override
    public AdSize createAdSize(Context context, int i) {
        // Integer.MIN_VALUE stands for the full screen width in dp
        if (i == Integer.MIN_VALUE) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Pixels divided by density gives dp, truncated by the cast; for example, 1080 px at
            // density 2.625 is 411.43, which becomes 411 dp.
            i = (int) (displayMetrics.widthPixels / displayMetrics.density);
        }
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, i);
        return adSize;
    }
}
