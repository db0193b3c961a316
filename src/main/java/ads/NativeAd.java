package ads;

import listeners.AdCallback;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Load into a container for display; detachFrom takes the ad out of it again.
 */
public interface NativeAd extends AdController {
    void detachFrom(ViewGroup container);

    void load(Context context, int screenWidth, ViewGroup container, String className, int i, int i2, AdCallback nativeAdListener);
}
