/*
 * Base class for banners that load every placement through one constant. The three placement
 * methods are final and all route to loadAdView, which passes 4330 to prepareAdView. Subclasses
 * choose the size and log tag and may replace the request.
 */
package app.ads.banner;

import kotlin.Pair;

import android.content.Context;
import android.view.View;

public abstract class FixedIdBannerAdapter extends BannerAdsRule {
    private final String simpleName = FixedIdBannerAdapter.class.getSimpleName();

    // Every placement loads the same ad unit
    private final Pair<String, View> loadAdView(Context context, View view, int i) {
        return prepareAdView(context, view, i, 4330);
    }

    @Override
    public final Pair<String, View> prepareCommonAdUnit(Context context, View adView, int i) {
        // Because these methods are final, a subclass cannot give a placement a different
        // constant.
        return loadAdView(context, adView, i);
    }

    @Override
    public final Pair<String, View> prepareHighAdUnit(Context context, View adView, int i) {
        return loadAdView(context, adView, i);
    }

    @Override
    public final Pair<String, View> prepareLowAdUnit(Context context, View adView, int i) {
        // The low placement passes the caller's value as the third argument.
        return loadAdView(context, adView, i);
    }
}
