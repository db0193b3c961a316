/*
 * Declares per-key native ad operations: removing an ad from a ViewGroup and loading one into a
 * ViewGroup with placement, scenario and size in dp.
 */
package app.ads.manager;

import android.content.Context;
import android.view.ViewGroup;

import listeners.AdCallback;

public interface NativeAdApi extends AdApi {

    void removeNative(int key, ViewGroup viewGroup);

    void showNative(Context context, int key, int placementId, ViewGroup viewGroup,
            String scenario, int widthDp, int heightDp, AdCallback listener);
}
