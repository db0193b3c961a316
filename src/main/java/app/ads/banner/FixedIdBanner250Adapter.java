/*
 * Full-width banner 250 dp tall on the shared fixed placement constant.
 */
package app.ads.banner;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public final class FixedIdBanner250Adapter extends FixedIdBannerAdapter {
    private final String simpleName = FixedIdBanner250Adapter.class.getSimpleName();

    @Override
    public AdSize createAdSize(Context context, int i) {
        // -1 is AdSize.FULL_WIDTH, and the requested width i is ignored.
        return new AdSize(-1, 250);
    }

    @Override
    protected String getLogTag() {
        return this.simpleName;
    }
}
