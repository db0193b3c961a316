/*
 * Fixed 300 by 250 dp banner that uses the same common, high and low constants as
 * Banner300x100Adapter. Only createAdSize tells the two apart.
 */
package app.ads.banner;

import kotlin.Pair;

import com.google.android.gms.ads.AdSize;

import android.content.Context;
import android.view.View;

public final class Banner300x250Adapter extends BannerAdsRule {
    private final String simpleName = Banner300x250Adapter.class.getSimpleName();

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
        // i is ignored, so every request gets the same 300 by 250 slot whatever width the caller
        // passes.
        return new AdSize(300, 250);
    }
}
