/*
 * Medium rectangle banner using the SDK's fixed 300 by 250 dp size, with the same common, high and
 * low constants as Banner250Adapter.
 */
package app.ads.banner;

import kotlin.Pair;

import com.google.android.gms.ads.AdSize;

import android.content.Context;
import android.view.View;

public final class MediumRectangleAdapter extends BannerAdsRule {
    private final String simpleName = MediumRectangleAdapter.class.getSimpleName();

    @Override
    public Pair<String, View> prepareCommonAdUnit(Context context, View adView, int i) {
        return prepareAdView(context, adView, i, 4322);
    }

    @Override
    public Pair<String, View> prepareHighAdUnit(Context context, View adView, int i) {
        return prepareAdView(context, adView, i, 4323);
    }

    @Override
    public Pair<String, View> prepareLowAdUnit(Context context, View adView, int i) {
        return prepareAdView(context, adView, i, 4321);
    }

    @Override
    protected String getLogTag() {
        return this.simpleName;
    }

    @Override
    public AdSize createAdSize(Context context, int i) {
        // AdSize.MEDIUM_RECTANGLE is a shared constant, so the width argument i plays no part.
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        return adSize;
    }
}
