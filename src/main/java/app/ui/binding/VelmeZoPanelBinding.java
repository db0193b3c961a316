/*
 * Binds a panel layout whose root is a ConstraintLayout to final typed fields: text views, images,
 * panels, frames and a CutterSeekBar. inflate creates the layout and hands it to bind. bind looks
 * up each child by id in a fixed order and stops at the first id it cannot find. A binding is
 * built only after every lookup succeeds, so every public field is non-null. A missing view
 * instead raises a NullPointerException that names that id's resource, and getRoot returns the
 * inflated root for use as content or for adding to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.theme3.IdRes;
import app.theme3.LayoutRes;

import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.velmezo.view.CutterSeekBar;

/**
 * Instances come only from bind, because the constructor is private, and each field is final and
 * set once there.
 */
public final class VelmeZoPanelBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the view it receives to that class. It is
     * exposed through getRoot rather than as a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout headerFrame;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView artistText;

    @NonNull
    public final AppCompatTextView albumText;

    @NonNull
    public final AppCompatTextView durationText;

    @NonNull
    public final AppCompatTextView positionText;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final CutterSeekBar seekBar;

    @NonNull
    public final TextView startTimeText;

    @NonNull
    public final TextView endTimeText;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ImageView nextButton;

    @NonNull
    public final FrameLayout progressFrame;

    @NonNull
    public final ImageView loopButton;

    @NonNull
    public final TextView volumeText;

    @NonNull
    public final ImageView toolbarCreation;

    @NonNull
    public final ImageView toolbarHome;

    @NonNull
    public final FrameLayout toolbarGift;

    @NonNull
    public final LinearLayout setAsLayout;

    @NonNull
    public final FrameLayout adLayout;

    /**
     * Stores the views exactly as bind found them and does no lookups or checks of its own, so
     * bind is where the non-null guarantee comes from.
     */
    private VelmeZoPanelBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout headerFrame, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView artistText, @NonNull AppCompatTextView albumText, @NonNull AppCompatTextView durationText, @NonNull AppCompatTextView positionText, @NonNull ImageView coverImage, @NonNull ConstraintLayout controlsLayout, @NonNull CutterSeekBar seekBar, @NonNull TextView startTimeText, @NonNull TextView endTimeText, @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel, @NonNull ImageView playButton, @NonNull ImageView nextButton, @NonNull FrameLayout progressFrame, @NonNull ImageView loopButton, @NonNull TextView volumeText, @NonNull ImageView toolbarCreation, @NonNull ImageView toolbarHome, @NonNull FrameLayout toolbarGift, @NonNull LinearLayout setAsLayout, @NonNull FrameLayout adLayout) {
        this.rootView = rootView;
        this.headerFrame = headerFrame;
        this.titleText = titleText;
        this.artistText = artistText;
        this.albumText = albumText;
        this.durationText = durationText;
        this.positionText = positionText;
        this.coverImage = coverImage;
        this.controlsLayout = controlsLayout;
        this.seekBar = seekBar;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.progressFrame = progressFrame;
        this.loopButton = loopButton;
        this.volumeText = volumeText;
        this.toolbarCreation = toolbarCreation;
        this.toolbarHome = toolbarHome;
        this.toolbarGift = toolbarGift;
        this.setAsLayout = setAsLayout;
        this.adLayout = adLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false. When it is true, addView is called on
     * parent directly.
     */
    @NonNull
    public static VelmeZoPanelBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create layout params that match
        // the parent's type without adding the view yet.
        View root = inflater.inflate(LayoutRes.layout7, parent, false);
        if (attachToParent) {
            // Adding the view by hand keeps the returned root equal to the inflated layout.
            // Inflating with attachToRoot true would return the parent instead.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout and a ConstraintLayout. Any other root class fails
     * the cast at the end with a ClassCastException, even when every child is found.
     */
    @NonNull
    public static VelmeZoPanelBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by resource name.
        int id;
        // The labeled block is the only route to the error path. A successful run returns from
        // inside it, and any break leaves id holding the first id not found. For example, if
        // headerFrame and titleText exist but artistText does not, the block exits with id set to
        // artistText's id.
        missingId: {
            id = IdRes.viewId27;
            // findChildViewById is generic, so a view that has this id but belongs to another
            // class fails with a ClassCastException at this assignment instead of returning null.
            FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
            if (headerFrame == null) {
                break missingId;
            }

            id = IdRes.viewId31;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.viewId46;
            AppCompatTextView artistText = ViewBindings.findChildViewById(rootView, id);
            if (artistText == null) {
                break missingId;
            }

            id = IdRes.viewId50;
            AppCompatTextView albumText = ViewBindings.findChildViewById(rootView, id);
            if (albumText == null) {
                break missingId;
            }

            id = IdRes.viewId51;
            AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = IdRes.viewId54;
            AppCompatTextView positionText = ViewBindings.findChildViewById(rootView, id);
            if (positionText == null) {
                break missingId;
            }

            id = IdRes.viewId5;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = IdRes.viewId6;
            ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) {
                break missingId;
            }

            id = IdRes.viewId7;
            CutterSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = IdRes.viewId8;
            TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
            if (startTimeText == null) {
                break missingId;
            }

            id = IdRes.viewId9;
            TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
            if (endTimeText == null) {
                break missingId;
            }

            id = IdRes.viewId14;
            LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = IdRes.viewId15;
            LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = IdRes.viewId16;
            ImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = IdRes.viewId17;
            ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = IdRes.viewId18;
            FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
            if (progressFrame == null) {
                break missingId;
            }

            id = IdRes.viewId19;
            ImageView loopButton = ViewBindings.findChildViewById(rootView, id);
            if (loopButton == null) {
                break missingId;
            }

            id = IdRes.viewId21;
            TextView volumeText = ViewBindings.findChildViewById(rootView, id);
            if (volumeText == null) {
                break missingId;
            }

            // From here on the ids come from the generated R class rather than IdRes. Both are
            // plain int resource ids to findChildViewById.
            id = R.id.b1_panel_toolbar_creation;
            ImageView toolbarCreation = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCreation == null) {
                break missingId;
            }

            id = R.id.b1_panel_toolbar_home;
            ImageView toolbarHome = ViewBindings.findChildViewById(rootView, id);
            if (toolbarHome == null) {
                break missingId;
            }

            id = R.id.b1_panel_toolbar_gift;
            FrameLayout toolbarGift = ViewBindings.findChildViewById(rootView, id);
            if (toolbarGift == null) {
                break missingId;
            }

            id = R.id.b1_panel_set_as_layout;
            LinearLayout setAsLayout = ViewBindings.findChildViewById(rootView, id);
            if (setAsLayout == null) {
                break missingId;
            }

            id = R.id.b1_panel_ad_layout;
            FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups returned a view. The arguments must
            // follow the constructor's parameter order, since many share a type and a swap would
            // still compile.
            return new VelmeZoPanelBinding((ConstraintLayout) rootView, headerFrame, titleText,
                    artistText, albumText, durationText, positionText, coverImage, controlsLayout,
                    seekBar, startTimeText, endTimeText, leftPanel, rightPanel, playButton,
                    nextButton, progressFrame, loopButton, volumeText, toolbarCreation, toolbarHome,
                    toolbarGift, setAsLayout, adLayout);
        }
        // Reached only through a break, so id belongs to the failed lookup. getResourceName turns
        // it into the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
