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
 * Typed view holder for the LayoutIds.settings_cards layout with four cards, a header and two
 * icons, all required.
 */
public final class SettingsCardsBinding implements ViewBinding {
    private final androidx.core.widget.NestedScrollView root;

    public final com.google.android.material.card.MaterialCardView firstCard;

    public final androidx.appcompat.widget.LinearLayoutCompat headerLayout;

    public final com.google.android.material.card.MaterialCardView secondCard;

    public final androidx.appcompat.widget.AppCompatImageView firstIcon;

    public final com.google.android.material.card.MaterialCardView thirdCard;

    public final androidx.appcompat.widget.AppCompatImageView secondIcon;

    public final com.google.android.material.card.MaterialCardView fourthCard;

    /**
     * Argument order interleaves cards and icons, and it must match the call in bind() exactly;
     * each pair has the same type, so a swap would still compile.
     */
    private SettingsCardsBinding(
            androidx.core.widget.NestedScrollView root,
            com.google.android.material.card.MaterialCardView firstCard,
            androidx.appcompat.widget.LinearLayoutCompat headerLayout,
            com.google.android.material.card.MaterialCardView secondCard,
            androidx.appcompat.widget.AppCompatImageView firstIcon,
            com.google.android.material.card.MaterialCardView thirdCard,
            androidx.appcompat.widget.AppCompatImageView secondIcon,
            com.google.android.material.card.MaterialCardView fourthCard) {
        this.root = root;
        this.firstCard = firstCard;
        this.headerLayout = headerLayout;
        this.secondCard = secondCard;
        this.firstIcon = firstIcon;
        this.thirdCard = thirdCard;
        this.secondIcon = secondIcon;
        this.fourthCard = fourthCard;
    }

    @NonNull
    @Override
    public androidx.core.widget.NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static SettingsCardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflation never attaches. clone true adds the view to parent, so parent must be non-null in
     * that case or a NullPointerException follows.
     */
    @NonNull
    public static SettingsCardsBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean clone) {
        View view = inflater.inflate(LayoutIds.settings_cards, parent,false);
        if (clone) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SettingsCardsBinding bind(@NonNull View rootView) {
        int id;
        // Only a break reaches the throw; success always returns from within this block.
        missingId: {
            id = ViewIds.settings_first_card;
            com.google.android.material.card.MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if(firstCard == null)
                break missingId;
            id = ViewIds.header_layout;
            androidx.appcompat.widget.LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
            if(headerLayout == null)
                break missingId;
            id = ViewIds.settings_second_card;
            com.google.android.material.card.MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if(secondCard == null)
                break missingId;
            id = ViewIds.first_icon;
            androidx.appcompat.widget.AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if(firstIcon == null)
                break missingId;
            id = ViewIds.settings_third_card;
            com.google.android.material.card.MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
            if(thirdCard == null)
                break missingId;
            id = ViewIds.second_icon;
            androidx.appcompat.widget.AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if(secondIcon == null)
                break missingId;
            id = ViewIds.settings_fourth_card;
            com.google.android.material.card.MaterialCardView fourthCard = ViewBindings.findChildViewById(rootView, id);
            if(fourthCard == null)
                break missingId;
            // Requires a NestedScrollView root; another root type fails the cast with
            // ClassCastException.
            return new SettingsCardsBinding(
                    (androidx.core.widget.NestedScrollView) rootView,
                    firstCard,
                    headerLayout,
                    secondCard,
                    firstIcon,
                    thirdCard,
                    secondIcon,
                    fourthCard);
        }
        // Reached only when a required view is missing.
        throw new NullPointerException(
                        "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
