/*
 * Banner ad contract: load receives the target container and a BannerListener for results, and
 * release takes a container back.
 */
package ads;

import listeners.BannerListener;

import android.content.Context;
import android.view.ViewGroup;

public interface BannerAd extends AdController {
    void load(Context context, int screenWidth, ViewGroup container, String className, int i, int i2, int i3, BannerListener bannerListener);

    void release(ViewGroup container);
}
