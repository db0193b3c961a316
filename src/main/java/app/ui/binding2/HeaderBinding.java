/*
 * Wraps the views of R.layout.header. inflate builds the view tree and hands it to bind, which
 * looks up an AppCompatImageView, a RecyclerView and a TextView by id and throws if any is absent.
 * The binding keeps those views in final fields, so callers read them directly instead of
 * searching the tree again.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import audioplayer.musicplayer.bassboost.R;

public final class HeaderBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    public final AppCompatImageView iconView;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    private HeaderBinding(
            ConstraintLayout rootLayout,
            AppCompatImageView iconView,
            RecyclerView recyclerView,
            TextView titleView) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static HeaderBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching still lets the parent supply layout params.
        // Attachment is then done by hand, which needs a non-null parent whenever attachToParent
        // is true.
        View view = inflater.inflate(R.layout.header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static HeaderBinding bind(View view) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the first
        // missing view, which the message after the block names.
        missingId:
        {
            id = R.id.header_icon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.header_recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            // titleView is filled from the view with id subtitle_text.
            id = R.id.subtitle_text;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) {
                break missingId;
            }

            return new HeaderBinding(
                    (ConstraintLayout) view,
                    iconView,
                    recyclerView,
                    titleView
            );
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
