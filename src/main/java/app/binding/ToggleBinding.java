/*
 * Inflates the area4_toggle layout and finds its ten views once in the private constructor, which
 * both inflate overloads reach through bind. The fields are final and public, so screens read them
 * directly; the binding adds no behaviour beyond the lookups.
 */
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
    public final TopBarView topBar;
    public final LinearLayout limitedBanner;
    public final TextView limitedButton;
    public final LinearLayout recentHeader;
    public final TextView recentTitle;
    public final ImageView recentClear;
    public final RecyclerView recentList;
    public final SwipeRefreshLayout refreshLayout;
    public final ViewPager2 pager;
    public final FrameLayout bannerContainer;

    private ToggleBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups happen once, here; findViewById returns null for any id the layout lacks,
        // leaving that field null.
        topBar = rootView.findViewById(R.id.area4_toggle_top_bar);
        limitedBanner = rootView.findViewById(R.id.area4_toggle_limited);
        limitedButton = rootView.findViewById(R.id.area4_toggle_limited_button);
        recentHeader = rootView.findViewById(R.id.area4_toggle_recent_header);
        recentTitle = rootView.findViewById(R.id.area4_toggle_recent_title);
        recentClear = rootView.findViewById(R.id.area4_toggle_recent_clear);
        recentList = rootView.findViewById(R.id.area4_toggle_recent_list);
        refreshLayout = rootView.findViewById(R.id.area4_toggle_refresh);
        pager = rootView.findViewById(R.id.area4_toggle_pager);
        bannerContainer = rootView.findViewById(R.id.area4_toggle_banner);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ToggleBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is inflated without layout params from a container and is
        // never attached.
        return inflate(inflater, null, false);
    }

    public static ToggleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself, so the returned root is always the layout's own
        // view; the manual addView then attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.area4_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToggleBinding bind(View rootView) {
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ToggleBinding((android.widget.LinearLayout) rootView);
    }
}
