/*
 * Binds the views of R.layout.player_pager. inflate creates the tree, and bind finds seven
 * descendants by id, from play_button to view_pager, stopping at the first absent one and naming
 * it in a NullPointerException. The root ConstraintLayout is stored both as the private root
 * returned by getRoot and as the public contentLayout field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import audioplayer.musicplayer.bassboost.R;

public final class PlayerPagerBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    public final Button playButton;

    public final LinearLayout controlBar;

    public final FrameLayout containerFrame;

    /**
     * The same object as the root, because bind passes the cast root for both.
     */
    public final ConstraintLayout contentLayout;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * Typed as plain View, so any view class with the divider id satisfies the lookup.
     */
    public final View dividerView;

    public final ViewPager2 viewPager;

    private PlayerPagerBinding(
            ConstraintLayout rootLayout,
            Button playButton,
            LinearLayout controlBar,
            FrameLayout containerFrame,
            ConstraintLayout contentLayout,
            TextView titleView,
            TextView subtitleView,
            View dividerView,
            ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.playButton = playButton;
        this.controlBar = controlBar;
        this.containerFrame = containerFrame;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dividerView = dividerView;
        this.viewPager = viewPager;
    }

    /**
     * Declared before inflate but called by it. Each step sets id before searching, so a break
     * leaves id on the first missing view.
     */
    public static PlayerPagerBinding bind(View view) {
        int id;
        missingId:
        {
            id = R.id.play_button;
            Button playButton = ViewBindings.findChildViewById(view, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.control_bar;
            LinearLayout controlBar = ViewBindings.findChildViewById(view, id);
            if (controlBar == null) {
                break missingId;
            }

            id = R.id.container_frame;
            FrameLayout containerFrame = ViewBindings.findChildViewById(view, id);
            if (containerFrame == null) {
                break missingId;
            }

            // The root is cast after the first three lookups. A root that is not a
            // ConstraintLayout raises ClassCastException here, before title_text, subtitle_text,
            // divider or view_pager are checked.
            ConstraintLayout contentLayout = (ConstraintLayout) view;
            id = R.id.title_text;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) {
                break missingId;
            }

            // subtitle_text is also the id HeaderBinding binds to its titleView; here it fills
            // subtitleView.
            id = R.id.subtitle_text;
            TextView subtitleView = ViewBindings.findChildViewById(view, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(view, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
            if (viewPager == null) {
                break missingId;
            }

            return new PlayerPagerBinding(
                    contentLayout,
                    playButton,
                    controlBar,
                    containerFrame,
                    contentLayout,
                    titleView,
                    subtitleView,
                    dividerView,
                    viewPager
            );
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static PlayerPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlayerPagerBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the inflated view, not the parent, reaches bind. When
        // attachToParent is true, a null parent makes addView throw NullPointerException.
        View view = inflater.inflate(R.layout.player_pager, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same ConstraintLayout as contentLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
