/*
 * Inherits the placements and adaptive sizing of CollapsibleAdaptiveBannerAdapter and overrides
 * only the request, which adds a random collapsible_request_id beside the bottom anchor. Its own
 * simpleName is returned from getLogTag, so logs carry this class's name.
 */
package app.ads.banner;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.UUID;

public final class CollapsibleRequestIdBannerAdapter extends CollapsibleAdaptiveBannerAdapter {
    private final String simpleName = CollapsibleRequestIdBannerAdapter.class.getSimpleName();

    @Override
    protected AdRequest createAdRequest() {
        // Collapsible banner with a fresh request id on every request
        Bundle bundle = new Bundle();
        bundle.putString("collapsible", "bottom");
        bundle.putString("collapsible_request_id", UUID.randomUUID().toString());
        // The request is built per call, so each load gets its own UUID.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        return adRequest;
    }

    @Override
    protected String getLogTag() {
        return this.simpleName;
    }
}
