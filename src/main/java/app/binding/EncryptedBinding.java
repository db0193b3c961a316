/*
 * Inflates the area4_encrypted layout and looks up its views once, keeping them in public final
 * fields. Both inflate overloads and bind end in the private constructor, which casts the root to
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.fenvaro.videolibrary.widget.view.AudioPlayBackItemView;
import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/** Binding of the video library's list screens (layout area4_encrypted): toolbar, search field, the list's container, the background-audio bar, banner ad. */
public final class EncryptedBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final Toolbar toolbar;
    public final LinearLayout layoutSearch;
    public final EditText etSearch;
    public final ImageView ivClear;
    public final SwipeRefreshLayout layoutRefresh;
    public final AudioPlayBackItemView lifecycleView;
    public final FrameLayout layoutAds;
    public final LinearLayout bottomLayout;

    /**
     * findViewById returns null for an id the layout lacks, so a field can be null rather than the
     * constructor failing.
     */
    private EncryptedBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        layoutSearch = rootView.findViewById(R.id.area4_layout_search);
        etSearch = rootView.findViewById(R.id.et_search);
        ivClear = rootView.findViewById(R.id.iv_clear);
        layoutRefresh = rootView.findViewById(R.id.area4_layout_refresh);
        lifecycleView = rootView.findViewById(R.id.area4_audio_playback);
        layoutAds = rootView.findViewById(R.id.area4_layout_ads);
        bottomLayout = rootView.findViewById(R.id.area4_bottom_layout);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static EncryptedBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static EncryptedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand, so the inflated root, not the parent, is
        // what bind receives; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.area4_encrypted, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EncryptedBinding bind(View rootView) {
        // A root that is not a LinearLayout throws ClassCastException here.
        return new EncryptedBinding((android.widget.LinearLayout) rootView);
    }
}
