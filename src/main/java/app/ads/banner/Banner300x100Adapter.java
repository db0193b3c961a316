/*
 * Fixed 300 by 100 dp banner. The three placement methods pass separate constants to
 * prepareAdView, and createAdSize ignores the requested width.
 */
package app.ads.banner;

import kotlin.Pair;

import com.google.android.gms.ads.AdSize;

import android.content.Context;
import android.view.View;

public final class Banner300x100Adapter extends BannerAdsRule {
    private final String simpleName = Banner300x100Adapter.class.getSimpleName();

    @Override
    public Pair<String, View> prepareCommonAdUnit(Context context, View adView, int i) {
        return prepareAdView(context, adView, i, 4325);
    }

    @Override
    public Pair<String, View> prepareHighAdUnit(Context context, View adView, int i) {
        return prepareAdView(context, adView, i, 4326);
    }

    @Override
    public Pair<String, View> prepareLowAdUnit(Context context, View adView, int i) {
        return prepareAdView(context, adView, i, 4324);
    }

    @Override
    protected String getLogTag() {
        return this.simpleName;
    }

    @Override
    public AdSize createAdSize(Context context, int i) {
        // The size is constant, so the Integer.MIN_VALUE full-width convention of the adaptive
        // adapters has no effect here.
        return new AdSize(300, 100);
    }
}
