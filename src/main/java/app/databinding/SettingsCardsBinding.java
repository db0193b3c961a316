/*
 * Turns an inflated settings_cards view into a holder of eight typed references under a
 * LinearLayoutCompat root. The one-argument inflate forwards with no parent. The three-argument
 * inflate inflates detached, may add the view to parent, and calls bind. bind looks up the seven
 * children in a fixed order, stopping with a NullPointerException at the first one missing, and
 * otherwise constructs the holder. The fields are final and are set only in the constructor.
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
 * Typed view holder for the settings_cards layout: the pattern (first) and PIN (second) cards with their icons, the change card in its menu, and the e-mail card.
 */
public final class SettingsCardsBinding implements ViewBinding {
    private final androidx.appcompat.widget.LinearLayoutCompat root;

    /**
     * The cards map to res.ViewIds entries: firstCard to primaryPasswordItem, secondCard to
     * secondaryPasswordItem, thirdCard to changePasswordItem and fourthCard to emailItem.
     */
    public final com.google.android.material.card.MaterialCardView firstCard;

    public final androidx.appcompat.widget.AppCompatImageView firstIcon;

    public final com.google.android.material.card.MaterialCardView secondCard;

    public final androidx.appcompat.widget.AppCompatImageView secondIcon;

    /**
     * Filled from the view under the header_layout id.
     */
    public final androidx.appcompat.widget.LinearLayoutCompat changeMenuLayout;

    public final com.google.android.material.card.MaterialCardView thirdCard;

    public final com.google.android.material.card.MaterialCardView fourthCard;

    private SettingsCardsBinding(
            androidx.appcompat.widget.LinearLayoutCompat root,
            com.google.android.material.card.MaterialCardView firstCard,
            androidx.appcompat.widget.AppCompatImageView firstIcon,
            com.google.android.material.card.MaterialCardView secondCard,
            androidx.appcompat.widget.AppCompatImageView secondIcon,
            androidx.appcompat.widget.LinearLayoutCompat changeMenuLayout,
            com.google.android.material.card.MaterialCardView thirdCard,
            com.google.android.material.card.MaterialCardView fourthCard) {
        this.root = root;
        this.firstCard = firstCard;
        this.firstIcon = firstIcon;
        this.secondCard = secondCard;
        this.secondIcon = secondIcon;
        this.changeMenuLayout = changeMenuLayout;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
    }

    @NonNull
    @Override
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static SettingsCardsBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: no parent layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the LinearLayoutCompat root that bind
        // casts; parent, if given, only provides layout params.
        View view = inflater.inflate(app.resources.LayoutIds.settings_cards, parent, false);
        // With attachToParent true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SettingsCardsBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves the unresolved id for the throw.
        // Lookups after the failing one are skipped.
        missingId: {
            id = res.ViewIds.primaryPasswordItem;
            com.google.android.material.card.MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.first_icon;
            androidx.appcompat.widget.AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null)
                break missingId;
            id = res.ViewIds.secondaryPasswordItem;
            com.google.android.material.card.MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null)
                break missingId;
            // Example: both cards and firstIcon are found but second_icon is not. The block breaks
            // here, header_layout and the last two cards are not searched, and the message names
            // second_icon.
            id = audioplayer.musicplayer.bassboost.R.id.second_icon;
            androidx.appcompat.widget.AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.header_layout;
            androidx.appcompat.widget.LinearLayoutCompat changeMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (changeMenuLayout == null)
                break missingId;
            id = res.ViewIds.changePasswordItem;
            com.google.android.material.card.MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
            if (thirdCard == null)
                break missingId;
            id = res.ViewIds.emailItem;
            com.google.android.material.card.MaterialCardView fourthCard = ViewBindings.findChildViewById(rootView, id);
            if (fourthCard == null)
                break missingId;
            // Reached only when all seven lookups succeeded. A root other than LinearLayoutCompat
            // throws ClassCastException at this cast.
            return new SettingsCardsBinding(
                    (androidx.appcompat.widget.LinearLayoutCompat) rootView,
                    firstCard,
                    firstIcon,
                    secondCard,
                    secondIcon,
                    changeMenuLayout,
                    thirdCard,
                    fourthCard);
        }
        // getResourceName converts the leftover id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
