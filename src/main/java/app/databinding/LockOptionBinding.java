/*
 * Binds the lock_option layout, a ConstraintLayout root holding an action button, a content
 * layout, an icon and a guideline, into public final fields. inflate calls inflateWithParent with
 * no parent. inflateWithParent inflates detached and may add the view to parent. Both paths end in
 * bind, which resolves the children in order and constructs the holder.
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

public final class LockOptionBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public final com.google.android.material.button.MaterialButton actionButton;

    public final androidx.appcompat.widget.LinearLayoutCompat contentLayout;

    public final androidx.appcompat.widget.AppCompatImageView iconView;

    /**
     * A Guideline only positions other views, but bind requires it like any other child. Removing
     * it from the layout makes bind throw.
     */
    public final androidx.constraintlayout.widget.Guideline guideline;

    private LockOptionBinding(
            androidx.constraintlayout.widget.ConstraintLayout root,
            com.google.android.material.button.MaterialButton actionButton,
            androidx.appcompat.widget.LinearLayoutCompat contentLayout,
            androidx.appcompat.widget.AppCompatImageView iconView,
            androidx.constraintlayout.widget.Guideline guideline) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.guideline = guideline;
    }

    @NonNull
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LockOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and clone false, so the result has no parent layout params and no
        // attachment.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static LockOptionBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean clone) {
        // attachToRoot stays false so the ConstraintLayout root, not parent, reaches bind.
        View view = inflater.inflate(LayoutIds.lock_option, parent,false);
        // A true clone with a null parent makes addView throw NullPointerException.
        if (clone) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LockOptionBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the constant just tried. Earlier views were found; later ones are
        // never checked.
        missingId: {
            // Uses the same ViewIds constants for the button, content layout and icon as
            // ActionRowBinding2, but expects a ConstraintLayout root and a guideline rather than a
            // label.
            id = ViewIds.action_button;
            com.google.android.material.button.MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if(actionButton == null)
                break missingId;
            id = ViewIds.content_layout;
            androidx.appcompat.widget.LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
            if(contentLayout == null)
                break missingId;
            id = ViewIds.icon_view;
            androidx.appcompat.widget.AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if(iconView == null)
                break missingId;
            id = ViewIds.guideline;
            androidx.constraintlayout.widget.Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if(guideline == null)
                break missingId;
            // Even when all four children exist, a root that is not a ConstraintLayout throws
            // ClassCastException at this cast.
            return new LockOptionBinding(
                    (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    actionButton,
                    contentLayout,
                    iconView,
                    guideline);
        }
        // Reached only when a required view is missing.
        throw new NullPointerException(
                        "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
