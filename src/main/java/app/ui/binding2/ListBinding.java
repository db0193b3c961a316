/*
 * Binds the views of R.layout.list to final fields. inflate creates the tree and passes its root
 * to bind, which finds emptyIcon, the header LinearLayout and the RecyclerView by id. The root
 * ConstraintLayout doubles as contentLayout, so getRoot and contentLayout return the same object.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import audioplayer.musicplayer.bassboost.R;

public final class ListBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    public final ImageView emptyIcon;

    /**
     * Always the same object as the root, because bind passes rootLayout for both.
     */
    public final ConstraintLayout contentLayout;

    public final LinearLayout headerLayout;

    public final RecyclerView recyclerView;

    private ListBinding(
            ConstraintLayout rootLayout,
            ImageView emptyIcon,
            ConstraintLayout contentLayout,
            LinearLayout headerLayout,
            RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.emptyIcon = emptyIcon;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ListBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root the parent's layout params.
        // addView then attaches it, so attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ListBinding bind(View view) {
        int id;
        missingId:
        {
            id = R.id.empty_icon;
            ImageView emptyIcon = ViewBindings.findChildViewById(view, id);
            if (emptyIcon == null) {
                break missingId;
            }

            // The root cast runs after the empty_icon check but before the other lookups. A root
            // of another type therefore raises ClassCastException even when list_header or
            // recycler_view is also missing.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            id = R.id.list_header;
            LinearLayout headerLayout = ViewBindings.findChildViewById(view, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ListBinding(rootLayout, emptyIcon, rootLayout, headerLayout, recyclerView);
        }
        // Reached only through a break, with id naming the first lookup that returned null, e.g.
        // list_header when empty_icon was found but the header was not.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
