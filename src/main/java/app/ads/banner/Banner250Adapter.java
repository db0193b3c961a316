/*
 * Full-width banner 250 dp tall, with its own constants for the common, high and low placements.
 */
package app.ads.banner;

import kotlin.Pair;

import com.google.android.gms.ads.AdSize;

import android.content.Context;
import android.view.View;

public final class Banner250Adapter extends BannerAdsRule {
    private final String simpleName = Banner250Adapter.class.getSimpleName();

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
        // A width of -1 is AdSize.FULL_WIDTH, so the banner spans its container at a fixed 250 dp
        // height. The width argument i is ignored.
        return new AdSize(-1, 250);
    }
}
