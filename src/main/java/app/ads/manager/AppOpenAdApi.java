/*
 * Declares per-key operations for app-open ads, each addressed by an int key: status checks for
 * loaded, loading and showing, loading with a placement id and listener, and showing inside a
 * ViewGroup of an Activity.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import listeners.AppOpenLoadListener;
import listeners.AppOpenShowListener;

public interface AppOpenAdApi extends AdApi {

    boolean isLoaded(int key);

    boolean isShowing(int key);

    boolean tryShow(Context context, int key);

    void load(Context context, int key, int placementId, AppOpenLoadListener listener);

    boolean isLoading(int key);

    void showIn(Activity activity, int key, ViewGroup viewGroup, AppOpenShowListener listener);
}
