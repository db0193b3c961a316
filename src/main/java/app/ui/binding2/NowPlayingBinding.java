/*
 * Binds the views of R.layout.now_playing, whose root is a DrawerLayout. inflate creates the tree,
 * and bind looks up twenty-eight descendants in a fixed order, stopping at the first id that finds
 * nothing and naming it in a NullPointerException. The root is cast right after the first lookup,
 * so a root of another type fails with ClassCastException before any later view is checked. The
 * binding exposes the root twice, through getRoot and through drawerLayout. Several fields take
 * their views from ids whose names differ from the field's.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.marquee.view.MarqueeView;
import com.fenvaro.musiclib.view.MarqueeTextView;
import com.fenvaro.musiclib.view.MediaSeekBar;
import com.google.android.material.tabs.TabLayout;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

public final class NowPlayingBinding implements ViewBinding {

    /**
     * Private root, exposed by getRoot as a DrawerLayout rather than a plain View.
     */
    private final DrawerLayout rootDrawer;

    /**
     * Taken from content_layout, the same id MainDrawerBinding binds as contentLayout.
     */
    public final ConstraintLayout mainLayout;

    /**
     * Always the root itself, because bind passes rootDrawer for both this field and the root.
     * Opening or closing through this field therefore acts on the top-level view.
     */
    public final DrawerLayout drawerLayout;

    /**
     * Taken from frame_top.
     */
    public final FrameLayout frameLayout;

    /**
     * giftSwitchLeft and giftSwitchRight come from two separate lookups, gift_switch_left and
     * gift_switch_right, both of type GiftSwitchView.
     */
    public final GiftSwitchView giftSwitchLeft;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    /**
     * Comes from icon_view, looked up between image_two and image_three. It and backButton are
     * AppCompatImageView, unlike the plain ImageView images.
     */
    public final AppCompatImageView iconView;

    public final ImageView imageThree;

    public final ImageView imageFour;

    /**
     * imageThree through imageTen come from image_three through image_ten in order, each a plain
     * ImageView.
     */
    public final ImageView imageFive;

    public final ImageView imageSix;

    public final ImageView imageSeven;

    public final ImageView imageEight;

    public final ImageView imageNine;

    public final ImageView imageTen;

    public final GiftSwitchView giftSwitchRight;

    public final LinearLayout leftLayout;

    /**
     * Filled from the LinearLayout with id bottom_layout.
     */
    public final LinearLayout rightLayout;

    public final AppCompatImageView backButton;

    public final RelativeLayout relativeLayout;

    /**
     * Found under seek_bar. Its type is enforced only by the unchecked generic return, so a
     * mismatch fails with ClassCastException inside bind.
     */
    public final MediaSeekBar seekBar;

    public final MarqueeView marqueeView;

    /**
     * Found under tab_layout. It and viewPager are separate views, and nothing in bind connects
     * them.
     */
    public final TabLayout tabLayout;

    public final TextView titleText;

    public final TextView artistText;

    /**
     * Comes from track_marquee. titleText, artistText, albumText and durationText come from
     * track_title, track_artist, track_album and track_duration.
     */
    public final MarqueeTextView marqueeText;

    public final TextView albumText;

    public final TextView durationText;

    /**
     * Taken from main_pager, the last lookup, so it is reported missing only when all twenty-seven
     * earlier views exist.
     */
    public final ViewPager2 viewPager;

    /**
     * Stores references only; all checks run in bind before this is called.
     */
    private NowPlayingBinding(
            DrawerLayout rootDrawer,
            ConstraintLayout mainLayout,
            DrawerLayout drawerLayout,
            FrameLayout frameLayout,
            GiftSwitchView giftSwitchLeft,
            ImageView imageOne,
            ImageView imageTwo,
            AppCompatImageView iconView,
            ImageView imageThree,
            ImageView imageFour,
            ImageView imageFive,
            ImageView imageSix,
            ImageView imageSeven,
            ImageView imageEight,
            ImageView imageNine,
            ImageView imageTen,
            GiftSwitchView giftSwitchRight,
            LinearLayout leftLayout,
            LinearLayout rightLayout,
            AppCompatImageView backButton,
            RelativeLayout relativeLayout,
            MediaSeekBar seekBar,
            MarqueeView marqueeView,
            TabLayout tabLayout,
            TextView titleText,
            TextView artistText,
            MarqueeTextView marqueeText,
            TextView albumText,
            TextView durationText,
            ViewPager2 viewPager) {
        this.rootDrawer = rootDrawer;
        this.mainLayout = mainLayout;
        this.drawerLayout = drawerLayout;
        this.frameLayout = frameLayout;
        this.giftSwitchLeft = giftSwitchLeft;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.iconView = iconView;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.imageNine = imageNine;
        this.imageTen = imageTen;
        this.giftSwitchRight = giftSwitchRight;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.backButton = backButton;
        this.relativeLayout = relativeLayout;
        this.seekBar = seekBar;
        this.marqueeView = marqueeView;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.artistText = artistText;
        this.marqueeText = marqueeText;
        this.albumText = albumText;
        this.durationText = durationText;
        this.viewPager = viewPager;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootDrawer;
    }

    /**
     * Inflates with no parent, so no container layout params are applied to the root.
     */
    public static NowPlayingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NowPlayingBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that bind always receives the inflated root itself.
        // Attaching is done afterwards and needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.now_playing, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static NowPlayingBinding bind(View view) {
        int id;
        // In this labelled block every lookup writes id before searching, so breaking out leaves
        // id on the view that was not found. For example, with content_layout, frame_top and
        // gift_switch_left present but image_one absent, the fourth step breaks and the message
        // names image_one.
        missingId:
        {
            // findChildViewById searches only below the root, so content_layout must be a
            // descendant of the drawer, not the drawer itself.
            id = R.id.content_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(view, id);
            if (mainLayout == null) {
                break missingId;
            }

            // The cast sits after the first lookup. A root that is not a DrawerLayout fails here
            // with ClassCastException rather than with a NullPointerException for a later missing
            // id.
            DrawerLayout rootDrawer = (DrawerLayout) view;
            id = R.id.frame_top;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.gift_switch_left;
            GiftSwitchView giftSwitchLeft = ViewBindings.findChildViewById(view, id);
            if (giftSwitchLeft == null) {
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

            id = R.id.icon_view;
            AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.image_three;
            ImageView imageThree = ViewBindings.findChildViewById(view, id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.image_four;
            ImageView imageFour = ViewBindings.findChildViewById(view, id);
            if (imageFour == null) {
                break missingId;
            }

            id = R.id.image_five;
            ImageView imageFive = ViewBindings.findChildViewById(view, id);
            if (imageFive == null) {
                break missingId;
            }

            id = R.id.image_six;
            ImageView imageSix = ViewBindings.findChildViewById(view, id);
            if (imageSix == null) {
                break missingId;
            }

            id = R.id.image_seven;
            ImageView imageSeven = ViewBindings.findChildViewById(view, id);
            if (imageSeven == null) {
                break missingId;
            }

            id = R.id.image_eight;
            ImageView imageEight = ViewBindings.findChildViewById(view, id);
            if (imageEight == null) {
                break missingId;
            }

            id = R.id.image_nine;
            ImageView imageNine = ViewBindings.findChildViewById(view, id);
            if (imageNine == null) {
                break missingId;
            }

            id = R.id.image_ten;
            ImageView imageTen = ViewBindings.findChildViewById(view, id);
            if (imageTen == null) {
                break missingId;
            }

            id = R.id.gift_switch_right;
            GiftSwitchView giftSwitchRight = ViewBindings.findChildViewById(view, id);
            if (giftSwitchRight == null) {
                break missingId;
            }

            id = R.id.left_layout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(view, id);
            if (leftLayout == null) {
                break missingId;
            }

            // This LinearLayout becomes rightLayout; MainDrawerBinding binds the same id as a
            // ConstraintLayout.
            id = R.id.bottom_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(view, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(view, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.relative_layout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            MediaSeekBar seekBar = ViewBindings.findChildViewById(view, id);
            if (seekBar == null) {
                break missingId;
            }

            // Found under marquee_view, the same id MainDrawerBinding binds, there also as a
            // MarqueeView.
            id = R.id.marquee_view;
            MarqueeView marqueeView = ViewBindings.findChildViewById(view, id);
            if (marqueeView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.track_title;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.track_artist;
            TextView artistText = ViewBindings.findChildViewById(view, id);
            if (artistText == null) {
                break missingId;
            }

            id = R.id.track_marquee;
            MarqueeTextView marqueeText = ViewBindings.findChildViewById(view, id);
            if (marqueeText == null) {
                break missingId;
            }

            id = R.id.track_album;
            TextView albumText = ViewBindings.findChildViewById(view, id);
            if (albumText == null) {
                break missingId;
            }

            id = R.id.track_duration;
            TextView durationText = ViewBindings.findChildViewById(view, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.main_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
            if (viewPager == null) {
                break missingId;
            }

            // rootDrawer appears twice: as the private root and as the public drawerLayout field.
            return new NowPlayingBinding(
                    rootDrawer,
                    mainLayout,
                    rootDrawer,
                    frameLayout,
                    giftSwitchLeft,
                    imageOne,
                    imageTwo,
                    iconView,
                    imageThree,
                    imageFour,
                    imageFive,
                    imageSix,
                    imageSeven,
                    imageEight,
                    imageNine,
                    imageTen,
                    giftSwitchRight,
                    leftLayout,
                    rightLayout,
                    backButton,
                    relativeLayout,
                    seekBar,
                    marqueeView,
                    tabLayout,
                    titleText,
                    artistText,
                    marqueeText,
                    albumText,
                    durationText,
                    viewPager
            );
        }
        // Reached only by a break out of the block above; getResourceName turns the id into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
