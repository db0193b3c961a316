/*
 * Anchored adaptive banner that asks AdMob for a collapsible creative by attaching a network
 * extras bundle to each ad request. The placement methods pass their own constants to
 * prepareAdView, createAdRequest builds the request, and createAdSize picks the width-based
 * adaptive size. The class is not final, so CollapsibleRequestIdBannerAdapter reuses its
 * placements and sizing and replaces only the request.
 */
package app.ads.banner;

import kotlin.Pair;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;

public class CollapsibleAdaptiveBannerAdapter extends BannerAdsRule {
    private final String simpleName = CollapsibleAdaptiveBannerAdapter.class.getSimpleName();

    @Override
    public Pair<String, View> prepareCommonAdUnit(Context context, View adView, int i) {
        return prepareAdView(context, adView, i, 4328);
    }

    @Override
    public Pair<String, View> prepareHighAdUnit(Context context, View adView, int i) {
        return prepareAdView(context, adView, i, 4329);
    }

    @Override
    public Pair<String, View> prepareLowAdUnit(Context context, View adView, int i) {
        return prepareAdView(context, adView, i, 4327);
    }

    @Override
    protected AdRequest createAdRequest() {
        // Ask AdMob for a banner that collapses towards the bottom
        Bundle bundle = new Bundle();
        bundle.putString("collapsible", "bottom");
        // The extras are keyed by AdMobAdapter.class, so the collapsible setting goes to the AdMob
        // adapter. Each call builds a new request, so no request is shared between loads.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        return adRequest;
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
            // For example, 1440 px at density 3.5 is 411.43, which truncates to 411 dp.
            i = (int) (displayMetrics.widthPixels / displayMetrics.density);
        }
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, i);
        return adSize;
    }
}
