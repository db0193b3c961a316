/*
 * Inflates the cards_layout resource and resolves its eight child views into final fields, so
 * callers need no findViewById of their own. The one-argument inflate forwards to the
 * three-argument one, which inflates detached, may add the view to parent and then calls bind.
 * bind looks up the children in a fixed order and either returns a filled holder or throws at the
 * first absent id. Instances hold only these references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view holder for the cards_layout layout (the register page): the fingerprint, pattern and PIN cards with their titles in the bottom menu, and the container of the page shown.
 */
public final class CardsLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot, whose type narrows ViewBinding's View. bind casts rootView to
     * ConstraintLayout, so the layout's top element must be one.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public final androidx.constraintlayout.widget.ConstraintLayout bottomMenuLayout;

    public final com.google.android.material.card.MaterialCardView fingerprintLayout;

    public final com.google.android.material.textview.MaterialTextView firstTitle;

    public final androidx.fragment.app.FragmentContainerView fragmentContainer;

    public final com.google.android.material.card.MaterialCardView patternLayout;

    public final com.google.android.material.textview.MaterialTextView secondTitle;

    public final com.google.android.material.card.MaterialCardView pinLayout;

    public final com.google.android.material.textview.MaterialTextView thirdTitle;

    private CardsLayoutBinding(
            androidx.constraintlayout.widget.ConstraintLayout root,
            androidx.constraintlayout.widget.ConstraintLayout bottomMenuLayout,
            com.google.android.material.card.MaterialCardView fingerprintLayout,
            com.google.android.material.textview.MaterialTextView firstTitle,
            androidx.fragment.app.FragmentContainerView fragmentContainer,
            com.google.android.material.card.MaterialCardView patternLayout,
            com.google.android.material.textview.MaterialTextView secondTitle,
            com.google.android.material.card.MaterialCardView pinLayout,
            com.google.android.material.textview.MaterialTextView thirdTitle) {
        this.root = root;
        this.bottomMenuLayout = bottomMenuLayout;
        this.fingerprintLayout = fingerprintLayout;
        this.firstTitle = firstTitle;
        this.fragmentContainer = fragmentContainer;
        this.patternLayout = patternLayout;
        this.secondTitle = secondTitle;
        this.pinLayout = pinLayout;
        this.thirdTitle = thirdTitle;
    }

    @NonNull
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a standalone root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new root rather than parent, which bind
        // needs. A non-null parent still supplies the root's layout params.
        View view = inflater.inflate(app.resources.LayoutIds.cards_layout, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException. The new view goes after parent's existing children.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it holds the id that was not
        // found. The throw below turns that id into a resource name.
        missingId: {
            // These ids come from both R.id and resources.ViewIds. A lookup succeeds only when the
            // constant equals the id used by the inflated layout; findChildViewById searches below
            // rootView, not rootView itself.
            id = audioplayer.musicplayer.bassboost.R.id.cards_content;
            androidx.constraintlayout.widget.ConstraintLayout bottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomMenuLayout == null)
                break missingId;
            // Example: cards_content is found but fingerprintLayoutRes is not. The block breaks
            // here, the title, container and later cards are never searched, and the message names
            // fingerprintLayoutRes's resource.
            id = resources.ViewIds.fingerprintLayoutRes;
            com.google.android.material.card.MaterialCardView fingerprintLayout = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintLayout == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.cards_first_title;
            com.google.android.material.textview.MaterialTextView firstTitle = ViewBindings.findChildViewById(rootView, id);
            if (firstTitle == null)
                break missingId;
            id = resources.ViewIds.fragmentContainer;
            androidx.fragment.app.FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null)
                break missingId;
            id = resources.ViewIds.patternLayoutRes;
            com.google.android.material.card.MaterialCardView patternLayout = ViewBindings.findChildViewById(rootView, id);
            if (patternLayout == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.cards_second_title;
            com.google.android.material.textview.MaterialTextView secondTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondTitle == null)
                break missingId;
            id = resources.ViewIds.pinLayoutRes;
            com.google.android.material.card.MaterialCardView pinLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinLayout == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.cards_third_title;
            com.google.android.material.textview.MaterialTextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
            if (thirdTitle == null)
                break missingId;
            // Reached only when all eight lookups returned a view, so every public field of the
            // result is non-null. Only the root's type is left to this cast.
            return new CardsLayoutBinding(
                    (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    bottomMenuLayout,
                    fingerprintLayout,
                    firstTitle,
                    fragmentContainer,
                    patternLayout,
                    secondTitle,
                    pinLayout,
                    thirdTitle);
        }
        // getResourceName maps the stored integer to its package:type/entry name, so the message
        // shows which layout id is absent rather than a raw number.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
