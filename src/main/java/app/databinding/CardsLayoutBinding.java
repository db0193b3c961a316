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

/**
 * Typed view holder for the LayoutIds.cards_layout layout. It holds three cards, their titles, a
 * content layout and a fragment container, all required.
 */
public final class CardsLayoutBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public final com.google.android.material.card.MaterialCardView firstCard;

    public final com.google.android.material.textview.MaterialTextView firstTitle;

    public final androidx.fragment.app.FragmentContainerView fragmentContainer;

    public final com.google.android.material.card.MaterialCardView secondCard;

    public final com.google.android.material.textview.MaterialTextView secondTitle;

    public final com.google.android.material.card.MaterialCardView thirdCard;

    public final com.google.android.material.textview.MaterialTextView thirdTitle;

    /**
     * Called only from bind() with every view already checked for null.
     */
    private CardsLayoutBinding(
            androidx.constraintlayout.widget.ConstraintLayout root,
            androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            com.google.android.material.card.MaterialCardView firstCard,
            com.google.android.material.textview.MaterialTextView firstTitle,
            androidx.fragment.app.FragmentContainerView fragmentContainer,
            com.google.android.material.card.MaterialCardView secondCard,
            com.google.android.material.textview.MaterialTextView secondTitle,
            com.google.android.material.card.MaterialCardView thirdCard,
            com.google.android.material.textview.MaterialTextView thirdTitle) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.firstCard = firstCard;
        this.firstTitle = firstTitle;
        this.fragmentContainer = fragmentContainer;
        this.secondCard = secondCard;
        this.secondTitle = secondTitle;
        this.thirdCard = thirdCard;
        this.thirdTitle = thirdTitle;
    }

    @NonNull
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself. clone true adds the view to parent, which must then be
     * non-null or a NullPointerException is thrown.
     */
    @NonNull
    public static CardsLayoutBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean clone) {
        View view = inflater.inflate(LayoutIds.cards_layout, parent,false);
        if (clone) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardsLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.cards_content;
            androidx.constraintlayout.widget.ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if(contentLayout == null)
                break missingId;
            id = ViewIds.cards_first;
            com.google.android.material.card.MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if(firstCard == null)
                break missingId;
            id = ViewIds.cards_first_title;
            com.google.android.material.textview.MaterialTextView firstTitle = ViewBindings.findChildViewById(rootView, id);
            if(firstTitle == null)
                break missingId;
            // The container is only located here; nothing in this class adds or manages fragments
            // in it.
            id = ViewIds.fragment_container;
            androidx.fragment.app.FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if(fragmentContainer == null)
                break missingId;
            id = ViewIds.cards_second;
            com.google.android.material.card.MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if(secondCard == null)
                break missingId;
            id = ViewIds.cards_second_title;
            com.google.android.material.textview.MaterialTextView secondTitle = ViewBindings.findChildViewById(rootView, id);
            if(secondTitle == null)
                break missingId;
            id = ViewIds.cards_third;
            com.google.android.material.card.MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
            if(thirdCard == null)
                break missingId;
            id = ViewIds.cards_third_title;
            com.google.android.material.textview.MaterialTextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
            if(thirdTitle == null)
                break missingId;
            // The root must be a ConstraintLayout; another root type fails this cast with
            // ClassCastException.
            return new CardsLayoutBinding(
                    (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    contentLayout,
                    firstCard,
                    firstTitle,
                    fragmentContainer,
                    secondCard,
                    secondTitle,
                    thirdCard,
                    thirdTitle);
        }
        // Reached only when a required view is missing.
        throw new NullPointerException(
                        "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
