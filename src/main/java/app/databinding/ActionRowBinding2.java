/*
 * Wraps one inflated action row so callers reach its button, icon container, icon and label
 * through typed fields instead of repeated id lookups. inflate forwards to inflateWithParent,
 * which inflates LayoutIds.action_row, may add it to parent, and hands it to bind. bind resolves
 * every child and builds an instance whose fields never change after the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ActionRowBinding2 implements ViewBinding {
    /**
     * Set from the view passed to bind, which casts it to LinearLayoutCompat, so a layout with
     * another root type fails there with ClassCastException.
     */
    private final androidx.appcompat.widget.LinearLayoutCompat root;

    public final com.google.android.material.button.MaterialButton actionButton;

    /**
     * Holds the view found under ViewIds.content_layout, and otherPasswordTv below holds the one
     * under ViewIds.label_text.
     */
    public final androidx.appcompat.widget.LinearLayoutCompat iconLayout;

    public final androidx.appcompat.widget.AppCompatImageView iconView;

    public final com.google.android.material.textview.MaterialTextView otherPasswordTv;

    private ActionRowBinding2(
            androidx.appcompat.widget.LinearLayoutCompat root,
            com.google.android.material.button.MaterialButton actionButton,
            androidx.appcompat.widget.LinearLayoutCompat iconLayout,
            androidx.appcompat.widget.AppCompatImageView iconView,
            com.google.android.material.textview.MaterialTextView otherPasswordTv) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconLayout = iconLayout;
        this.iconView = iconView;
        this.otherPasswordTv = otherPasswordTv;
    }

    @NonNull
    @Override
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static ActionRowBinding2 inflate(@NonNull LayoutInflater inflater) {
        // A null parent with clone false leaves the root detached and without layout params from
        // any parent.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ActionRowBinding2 inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean clone) {
        // attachToRoot stays false even when parent is given, so the call returns the row root
        // that bind casts; parent, if non-null, only supplies layout params.
        View view = inflater.inflate(LayoutIds.action_row, parent,false);
        // A true clone with a null parent makes addView throw NullPointerException after inflation
        // has already run.
        if (clone) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActionRowBinding2 bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the first missing view and
        // skips every later lookup. Example: action_button found but content_layout absent gives a
        // message naming content_layout.
        missingId: {
            id = ViewIds.action_button;
            com.google.android.material.button.MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if(actionButton == null)
                break missingId;
            id = ViewIds.content_layout;
            androidx.appcompat.widget.LinearLayoutCompat iconLayout = ViewBindings.findChildViewById(rootView, id);
            if(iconLayout == null)
                break missingId;
            id = ViewIds.icon_view;
            androidx.appcompat.widget.AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if(iconView == null)
                break missingId;
            id = ViewIds.label_text;
            com.google.android.material.textview.MaterialTextView otherPasswordTv = ViewBindings.findChildViewById(rootView, id);
            if(otherPasswordTv == null)
                break missingId;
            return new ActionRowBinding2(
                    (androidx.appcompat.widget.LinearLayoutCompat) rootView,
                    actionButton,
                    iconLayout,
                    iconView,
                    otherPasswordTv);
        }
        // Reached only when a required view is missing.
        throw new NullPointerException(
                        "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
