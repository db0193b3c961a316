package ads;

import listeners.AdCallback;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Load into a container, then attach to a parent view for display.
 */
public interface NativeAd extends AdController {
    void attachTo(ViewGroup parent);

    void load(Context context, int screenWidth, ViewGroup container, String className, int i, int i2, AdCallback nativeAdListener);
}
