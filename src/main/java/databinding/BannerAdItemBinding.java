/*
 * Wraps the FrameLayout root of area4_banner_ad_item in a ViewBinding that has no child fields.
 * inflate creates the row, and bind only casts it, so a root that is not a FrameLayout throws
 * ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/** Binding of an ad row of the folder list (layout area4_banner_ad_item); the ad goes into the root. */
public final class BannerAdItemBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;

    private BannerAdItemBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static BannerAdItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BannerAdItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation keeps attachToRoot false so that the returned view is the row root. Attaching
        // goes through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.area4_banner_ad_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BannerAdItemBinding bind(View rootView) {
        return new BannerAdItemBinding((android.widget.FrameLayout) rootView);
    }
}
