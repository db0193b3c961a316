/*
 * Contract an ad provider implements to load and show ads in a container view of an activity.
 */
package app.skin.imageload;

import android.app.Activity;
import android.view.ViewGroup;

public abstract  class AdLoader {

    public abstract void loadAd(Activity activity, ViewGroup viewGroup);

    public abstract void showAd(Activity activity, ViewGroup viewGroup);
}
