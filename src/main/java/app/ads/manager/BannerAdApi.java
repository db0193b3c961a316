/*
 * Declares per-key banner operations: loading and showing into a ViewGroup with placement,
 * scenario, size in dp and style, plus removal from a ViewGroup.
 */
package app.ads.manager;

import android.content.Context;
import android.view.ViewGroup;

import listeners.BannerListener;

public interface BannerAdApi extends AdApi {

    void showBanner(Context context, int key, int placementId, ViewGroup viewGroup,
            String scenario, int widthDp, int heightDp, int style, BannerListener listener);

    void removeBanner(int key, ViewGroup viewGroup);
}
