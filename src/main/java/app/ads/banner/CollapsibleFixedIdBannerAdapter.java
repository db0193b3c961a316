/*
 * Collapsible adaptive banner on the shared single-constant placements from FixedIdBannerAdapter.
 * Its request adds a random collapsible_request_id beside the bottom anchor, and its size follows
 * the same dp-width rule as the other adaptive adapters.
 */
package app.ads.banner;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.UUID;

public final class CollapsibleFixedIdBannerAdapter extends FixedIdBannerAdapter {
    private final String simpleName = CollapsibleFixedIdBannerAdapter.class.getSimpleName();

    @Override
    protected AdRequest createAdRequest() {
        // Collapsible banner with a fresh request id on every request
        Bundle bundle = new Bundle();
        bundle.putString("collapsible", "bottom");
        // A new random UUID is made on each createAdRequest call, so separate loads carry
        // different ids.
        bundle.putString("collapsible_request_id", UUID.randomUUID().toString());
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
            // The dp width is truncated; for example, 1080 px at density 3.0 gives 360 dp.
            i = (int) (displayMetrics.widthPixels / displayMetrics.density);
        }
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, i);
        return adSize;
    }
}
