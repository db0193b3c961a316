/*
 * Hand-written view binding for a recent-video row: it inflates the row layout, or takes an
 * already inflated root, and looks up each child once so an adapter can set the cover, texts,
 * progress and selection box without repeated lookups.
 */
package H8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import audioplayer.musicplayer.bassboost.R;

/** Binding of one recent-video row (layout area4_recent_video_item). */
public final class VideoItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final AppCompatImageView ivCover;
    public final AppCompatTextView tvDuration;
    public final ProgressBar pbPlay;
    public final ShapeableImageView ivBadge;
    public final AppCompatImageView ivNew;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvSize;
    public final AppCompatTextView tvWatchTime;
    public final AppCompatTextView tvAdded;
    public final AppCompatCheckBox cbSelect;
    public final AppCompatImageView ivMore;

    /**
     * Each field is filled once here by an id lookup inside rootView, so the row layout must
     * contain these ids for the fields to refer to views.
     */
    private VideoItemBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        ivCover = rootView.findViewById(R.id.iv_cover);
        tvDuration = rootView.findViewById(R.id.tv_duration);
        pbPlay = rootView.findViewById(R.id.pb_play);
        ivBadge = rootView.findViewById(R.id.iv_badge);
        ivNew = rootView.findViewById(R.id.iv_new);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvSize = rootView.findViewById(R.id.tv_size);
        tvWatchTime = rootView.findViewById(R.id.tv_watch_time);
        tvAdded = rootView.findViewById(R.id.tv_added);
        cbSelect = rootView.findViewById(R.id.cb_select);
        ivMore = rootView.findViewById(R.id.iv_more);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static VideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the row itself rather than
        // parent; the row is then added by hand, which means bind receives the row's root in both
        // cases.
        View root = inflater.inflate(R.layout.area4_recent_video_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoItemBinding bind(View rootView) {
        // The root must be a RelativeLayout; any other view type makes this cast throw
        // ClassCastException.
        return new VideoItemBinding((RelativeLayout) rootView);
    }
}
