/*
 * Maps the children of the lyric panel layout onto typed fields: two constraint Groups, a cover
 * image, the empty, loading and lyric views, and two text views. inflate builds the layout and
 * hands its root to bind. bind looks each child up by id in order and throws a
 * NullPointerException naming the first missing id. The root must be a ConstraintLayout for the
 * final cast to succeed.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.baselyric.ui.view.LyricEmptyView;
import com.fenvaro.baselyric.ui.view.LyricLoadingView;
import com.fenvaro.lyriclibrary.view.LyricView;

public final class LyricPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Group groupLyricLayout;

    public final LyricEmptyView lyricEmptyView;

    public final AppCompatImageView coverImage;

    public final Group groupLyricLoading;

    public final LyricLoadingView lyricLoadingView;

    public final LyricView lyricView;

    public final TextView titleText;

    public final TextView artistText;

    private LyricPanelBinding(ConstraintLayout rootView, Group groupLyricLayout, Group groupLyricLoading, AppCompatImageView coverImage, LyricEmptyView lyricEmptyView, LyricLoadingView lyricLoadingView, LyricView lyricView, TextView titleText, TextView artistText) {
        this.rootView = rootView;
        this.groupLyricLayout = groupLyricLayout;
        this.groupLyricLoading = groupLyricLoading;
        this.coverImage = coverImage;
        this.lyricEmptyView = lyricEmptyView;
        this.lyricLoadingView = lyricLoadingView;
        this.lyricView = lyricView;
        this.titleText = titleText;
        this.artistText = artistText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so the returned view is the layout's own root rather than the
     * parent. When attachToParent is true the root is added to parent by hand, so parent must then
     * be non-null.
     */
    public static LyricPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.j, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LyricPanelBinding bind(View rootView) {
        // Tracks the id under lookup so the failure message reports the view that was actually
        // missing; for example, if the cover image lookup returns null, the message names that id
        // and no later lookup runs.
        int id;
        id = R.id.p;
        Group groupLyricLayout = ViewBindings.findChildViewById(rootView, id);
        if (groupLyricLayout != null) {
            id = R.id.q;
            Group groupLyricLoading = ViewBindings.findChildViewById(rootView, id);
            if (groupLyricLoading != null) {
                id = R.id.t;
                AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
                if (coverImage != null) {
                    id = R.id.X;
                    LyricEmptyView lyricEmptyView = ViewBindings.findChildViewById(rootView, id);
                    if (lyricEmptyView != null) {
                        id = R.id.Y;
                        LyricLoadingView lyricLoadingView = ViewBindings.findChildViewById(rootView, id);
                        if (lyricLoadingView != null) {
                            id = R.id.Z;
                            LyricView lyricView = ViewBindings.findChildViewById(rootView, id);
                            if (lyricView != null) {
                                id = R.id.Y0;
                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = R.id.a1;
                                    TextView artistText = ViewBindings.findChildViewById(rootView, id);
                                    if (artistText != null) {
                                        // Only reached once all eight child lookups succeed; the
                                        // root cast throws ClassCastException if the layout's top
                                        // view is not a ConstraintLayout.
                                        return new LyricPanelBinding((ConstraintLayout) rootView, groupLyricLayout, groupLyricLoading, coverImage, lyricEmptyView, lyricLoadingView, lyricView, titleText, artistText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing id to its package-qualified resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
