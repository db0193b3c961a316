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

/**
 * Binds the lyric panel layout; bind() resolves every child view up front so no field is ever null
 * once an instance exists.
 */
public final class LyricPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Group emptyGroup;

    public final LyricEmptyView emptyView;

    public final AppCompatImageView coverImage;

    public final Group loadingGroup;

    public final LyricLoadingView loadingView;

    public final LyricView lyricView;

    public final TextView titleText;

    public final TextView artistText;

    private LyricPanelBinding(ConstraintLayout rootView, Group emptyGroup, Group loadingGroup, AppCompatImageView coverImage, LyricEmptyView emptyView, LyricLoadingView loadingView, LyricView lyricView, TextView titleText, TextView artistText) {
        this.rootView = rootView;
        this.emptyGroup = emptyGroup;
        this.loadingGroup = loadingGroup;
        this.coverImage = coverImage;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.lyricView = lyricView;
        this.titleText = titleText;
        this.artistText = artistText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The view is always inflated without attaching, then added by hand only when attachToParent
     * is true, so parent must be non-null in that case.
     */
    public static LyricPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.j, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one missing; rootView
     * must be a ConstraintLayout or the final cast throws ClassCastException.
     */
    public static LyricPanelBinding bind(View rootView) {
        // Holds the id of the last lookup, so after a failed lookup it names exactly the view that
        // was not found.
        int id;
        id = R.id.p;
        Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
        if (emptyGroup != null) {
            id = R.id.q;
            Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
            if (loadingGroup != null) {
                id = R.id.t;
                AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
                if (coverImage != null) {
                    id = R.id.X;
                    LyricEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
                    if (emptyView != null) {
                        id = R.id.Y;
                        LyricLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
                        if (loadingView != null) {
                            id = R.id.Z;
                            LyricView lyricView = ViewBindings.findChildViewById(rootView, id);
                            if (lyricView != null) {
                                id = R.id.Y0;
                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = R.id.a1;
                                    TextView artistText = ViewBindings.findChildViewById(rootView, id);
                                    if (artistText != null) {
                                        return new LyricPanelBinding((ConstraintLayout) rootView, emptyGroup, loadingGroup, coverImage, emptyView, loadingView, lyricView, titleText, artistText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name of that id goes into the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
