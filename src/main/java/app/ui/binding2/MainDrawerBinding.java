/*
 * Binds the views of R.layout.main_drawer. inflate creates the tree, and bind looks up eighteen
 * descendants by id in a fixed order before building the binding from them and the root. The first
 * id that finds nothing stops the search and is named in a NullPointerException, so a layout
 * missing several views reports only the earliest. The root is cast to ConstraintLayout only after
 * every lookup succeeds. The drawer, navigation view and player controls are found below the root
 * rather than being it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.marquee.view.MarqueeView;
import com.fenvaro.musiclib.view.PermissionRequestDetailView;
import com.fenvaro.musiclib.view.PlayControlBar;
import com.google.android.material.navigation.NavigationView;

public final class MainDrawerBinding implements ViewBinding {

    /**
     * Private; callers reach it through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;

    /**
     * A descendant found under drawer_layout, not the root, unlike NowPlayingBinding where the
     * drawer is the root.
     */
    public final DrawerLayout drawerLayout;

    public final FrameLayout frameTop;

    public final FrameLayout frameMiddle;

    public final FrameLayout frameBottom;

    public final FrameLayout frameExtra;

    public final ConstraintLayout headerLayout;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    /**
     * Filled from drawer_image_three. imageFour likewise comes from drawer_image_four, while
     * imageOne and imageTwo use image_one and image_two.
     */
    public final ImageView imageThree;

    public final ImageView imageFour;

    public final ConstraintLayout bottomLayout;

    public final RelativeLayout relativeContainer;

    public final NavigationView navigationView;

    public final PermissionRequestDetailView permissionView;

    public final PlayControlBar playControlBar;

    public final NestedScrollView scrollView;

    public final MarqueeView marqueeView;

    private MainDrawerBinding(
            ConstraintLayout rootLayout,
            ConstraintLayout contentLayout,
            DrawerLayout drawerLayout,
            FrameLayout frameTop,
            FrameLayout frameMiddle,
            FrameLayout frameBottom,
            FrameLayout frameExtra,
            ConstraintLayout headerLayout,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ImageView imageFour,
            ConstraintLayout bottomLayout,
            RelativeLayout relativeContainer,
            NavigationView navigationView,
            PermissionRequestDetailView permissionView,
            PlayControlBar playControlBar,
            NestedScrollView scrollView,
            MarqueeView marqueeView) {
        // The constructor only stores references; all null and type checks happen in bind before
        // it is called.
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.drawerLayout = drawerLayout;
        this.frameTop = frameTop;
        this.frameMiddle = frameMiddle;
        this.frameBottom = frameBottom;
        this.frameExtra = frameExtra;
        this.headerLayout = headerLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.bottomLayout = bottomLayout;
        this.relativeContainer = relativeContainer;
        this.navigationView = navigationView;
        this.permissionView = permissionView;
        this.playControlBar = playControlBar;
        this.scrollView = scrollView;
        this.marqueeView = marqueeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until it is
     * added to one.
     */
    public static MainDrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainDrawerBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true the view is added after
        // inflation, which throws a NullPointerException if parent is null.
        View view = inflater.inflate(R.layout.main_drawer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MainDrawerBinding bind(View view) {
        int id;
        // Each step assigns id first and then searches, so when a lookup returns null the break
        // leaves id equal to the missing view's id. For example, a layout lacking frame_middle but
        // having content_layout, drawer_layout and frame_top stops at the fourth step and reports
        // frame_middle.
        missingId:
        {
            // ViewBindings.findChildViewById searches the children of view, so these ids must
            // belong to descendants; the root's own id never matches.
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.drawer_layout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(view, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.frame_top;
            FrameLayout frameTop = ViewBindings.findChildViewById(view, id);
            if (frameTop == null) {
                break missingId;
            }

            id = R.id.frame_middle;
            FrameLayout frameMiddle = ViewBindings.findChildViewById(view, id);
            if (frameMiddle == null) {
                break missingId;
            }

            id = R.id.frame_bottom;
            FrameLayout frameBottom = ViewBindings.findChildViewById(view, id);
            if (frameBottom == null) {
                break missingId;
            }

            id = R.id.frame_extra;
            FrameLayout frameExtra = ViewBindings.findChildViewById(view, id);
            if (frameExtra == null) {
                break missingId;
            }

            id = R.id.header_layout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(view, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.image_one;
            ImageView imageOne = ViewBindings.findChildViewById(view, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.image_two;
            ImageView imageTwo = ViewBindings.findChildViewById(view, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.drawer_image_three;
            ImageView imageThree = ViewBindings.findChildViewById(view, id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.drawer_image_four;
            ImageView imageFour = ViewBindings.findChildViewById(view, id);
            if (imageFour == null) {
                break missingId;
            }

            // Here bottom_layout is a ConstraintLayout, while NowPlayingBinding looks up the same
            // id as a LinearLayout for rightLayout.
            id = R.id.bottom_layout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(view, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.relative_container;
            RelativeLayout relativeContainer = ViewBindings.findChildViewById(view, id);
            if (relativeContainer == null) {
                break missingId;
            }

            id = R.id.navigation_view;
            NavigationView navigationView = ViewBindings.findChildViewById(view, id);
            if (navigationView == null) {
                break missingId;
            }

            // The lookup only checks for null. A view of another class carrying this id fails at
            // the generic assignment with ClassCastException, and the same holds for
            // PlayControlBar and MarqueeView below.
            id = R.id.permission_view;
            PermissionRequestDetailView permissionView = ViewBindings.findChildViewById(view, id);
            if (permissionView == null) {
                break missingId;
            }

            id = R.id.play_control_bar;
            PlayControlBar playControlBar = ViewBindings.findChildViewById(view, id);
            if (playControlBar == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.marquee_view;
            MarqueeView marqueeView = ViewBindings.findChildViewById(view, id);
            if (marqueeView == null) {
                break missingId;
            }

            // The (ConstraintLayout) cast is the last check: a root of another type throws
            // ClassCastException only after all eighteen views were found.
            return new MainDrawerBinding(
                    (ConstraintLayout) view,
                    contentLayout,
                    drawerLayout,
                    frameTop,
                    frameMiddle,
                    frameBottom,
                    frameExtra,
                    headerLayout,
                    imageOne,
                    imageTwo,
                    imageThree,
                    imageFour,
                    bottomLayout,
                    relativeContainer,
                    navigationView,
                    permissionView,
                    playControlBar,
                    scrollView,
                    marqueeView
            );
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
