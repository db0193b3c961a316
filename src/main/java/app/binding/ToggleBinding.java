package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.fenvaro.videolibrary.widget.view.TopBarView;
import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/** Binding of the video tab (layout area4_toggle): top bar, limited-access banner, recent strip, the video/folder pages, banner ad. */
public final class ToggleBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final TopBarView k;
    public final LinearLayout h;
    public final TextView c;
    public final LinearLayout b;
    public final TextView e;
    public final ImageView d;
    public final RecyclerView i;
    public final SwipeRefreshLayout g;
    public final ViewPager2 l;
    public final FrameLayout f;

    private ToggleBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        k = rootView.findViewById(R.id.area4_toggle_top_bar);
        h = rootView.findViewById(R.id.area4_toggle_limited);
        c = rootView.findViewById(R.id.area4_toggle_limited_button);
        b = rootView.findViewById(R.id.area4_toggle_recent_header);
        e = rootView.findViewById(R.id.area4_toggle_recent_title);
        d = rootView.findViewById(R.id.area4_toggle_recent_clear);
        i = rootView.findViewById(R.id.area4_toggle_recent_list);
        g = rootView.findViewById(R.id.area4_toggle_refresh);
        l = rootView.findViewById(R.id.area4_toggle_pager);
        f = rootView.findViewById(R.id.area4_toggle_banner);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ToggleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToggleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.area4_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToggleBinding bind(View rootView) {
        return new ToggleBinding((android.widget.LinearLayout) rootView);
    }
}
