package app.ads.banner;

import results.AdLoadResult;

import android.content.Context;
import android.view.View;

/**
 * Base class for adapters that route every placement through one ad unit value; subclasses supply
 * only the size and log tag.
 */
public abstract class FixedIdBannerAdapter extends MusicFragmentBase {
    private final String simpleName = FixedIdBannerAdapter.class.getSimpleName();

    // Every placement loads the same ad unit
    private final AdLoadResult loadAdView(Context context, View view, int i) {
        return prepareAdView(context, view, i, 4330);
    }

    @Override
    public final AdLoadResult prepareCommonAdUnit(Context context, View adView, int i) {
        return loadAdView(context, adView, i);
    }

    @Override
    public final AdLoadResult prepareHighAdUnit(Context context, View adView, int i) {
        return loadAdView(context, adView, i);
    }

    @Override
    public final AdLoadResult prepareLowAdUnit(Context context, View adView, int i) {
        // The low placement passes 4320 as the third argument instead of the caller's value.
        return loadAdView(context, adView, 4320);
    }
}
