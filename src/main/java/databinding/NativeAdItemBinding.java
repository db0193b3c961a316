/*
 * Wraps the FrameLayout root of area4_native_ad_item in a ViewBinding that has no child fields.
 * inflate creates the row, and bind only casts it, so a root that is not a FrameLayout throws
 * ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/** Binding of an ad row of the folder list (layout area4_native_ad_item); the ad goes into the root. */
public final class NativeAdItemBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;

    private NativeAdItemBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static NativeAdItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NativeAdItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the row root. Attaching happens
        // through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.area4_native_ad_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NativeAdItemBinding bind(View rootView) {
        return new NativeAdItemBinding((android.widget.FrameLayout) rootView);
    }
}
