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
 * Typed view holder for the LayoutIds.settings_switches layout: five cards, three switches, a
 * divider and a footer, all required.
 */
public final class SettingsSwitchesBinding implements ViewBinding {
    private final androidx.core.widget.NestedScrollView root;

    public final com.google.android.material.card.MaterialCardView firstCard;

    public final androidx.appcompat.widget.SwitchCompat firstSwitch;

    public final com.google.android.material.card.MaterialCardView secondCard;

    public final androidx.appcompat.widget.SwitchCompat secondSwitch;

    public final com.google.android.material.card.MaterialCardView thirdCard;

    public final androidx.appcompat.widget.SwitchCompat thirdSwitch;

    public final com.google.android.material.card.MaterialCardView fourthCard;

    public final com.google.android.material.card.MaterialCardView fifthCard;

    /**
     * Typed as plain View, so any view class under the divider id satisfies the lookup.
     */
    public final android.view.View divider;

    public final com.google.android.material.textview.MaterialTextView footerText;

    /**
     * Ten child views plus the root; bind() passes them in the same order as these parameters, so
     * both must stay aligned.
     */
    private SettingsSwitchesBinding(
            androidx.core.widget.NestedScrollView root,
            com.google.android.material.card.MaterialCardView firstCard,
            androidx.appcompat.widget.SwitchCompat firstSwitch,
            com.google.android.material.card.MaterialCardView secondCard,
            androidx.appcompat.widget.SwitchCompat secondSwitch,
            com.google.android.material.card.MaterialCardView thirdCard,
            androidx.appcompat.widget.SwitchCompat thirdSwitch,
            com.google.android.material.card.MaterialCardView fourthCard,
            com.google.android.material.card.MaterialCardView fifthCard,
            android.view.View divider,
            com.google.android.material.textview.MaterialTextView footerText) {
        this.root = root;
        this.firstCard = firstCard;
        this.firstSwitch = firstSwitch;
        this.secondCard = secondCard;
        this.secondSwitch = secondSwitch;
        this.thirdCard = thirdCard;
        this.thirdSwitch = thirdSwitch;
        this.fourthCard = fourthCard;
        this.fifthCard = fifthCard;
        this.divider = divider;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public androidx.core.widget.NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static SettingsSwitchesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * attachToRoot is always false. With clone true the view is attached via addView, and a null
     * parent then throws NullPointerException.
     */
    @NonNull
    public static SettingsSwitchesBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean clone) {
        View view = inflater.inflate(LayoutIds.settings_switches, parent,false);
        if (clone) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SettingsSwitchesBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the constructor call and falls through to the throw.
        missingId: {
            id = ViewIds.switches_first_card;
            com.google.android.material.card.MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if(firstCard == null)
                break missingId;
            id = ViewIds.switches_first_switch;
            androidx.appcompat.widget.SwitchCompat firstSwitch = ViewBindings.findChildViewById(rootView, id);
            if(firstSwitch == null)
                break missingId;
            id = ViewIds.switches_second_card;
            com.google.android.material.card.MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if(secondCard == null)
                break missingId;
            id = ViewIds.switches_second_switch;
            androidx.appcompat.widget.SwitchCompat secondSwitch = ViewBindings.findChildViewById(rootView, id);
            if(secondSwitch == null)
                break missingId;
            id = ViewIds.switches_third_card;
            com.google.android.material.card.MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
            if(thirdCard == null)
                break missingId;
            id = ViewIds.switches_third_switch;
            androidx.appcompat.widget.SwitchCompat thirdSwitch = ViewBindings.findChildViewById(rootView, id);
            if(thirdSwitch == null)
                break missingId;
            id = ViewIds.switches_fourth_card;
            com.google.android.material.card.MaterialCardView fourthCard = ViewBindings.findChildViewById(rootView, id);
            if(fourthCard == null)
                break missingId;
            // The fourth and fifth cards have no paired switch here; only the first three cards
            // are matched with switches.
            id = ViewIds.switches_fifth_card;
            com.google.android.material.card.MaterialCardView fifthCard = ViewBindings.findChildViewById(rootView, id);
            if(fifthCard == null)
                break missingId;
            id = ViewIds.divider;
            android.view.View divider = ViewBindings.findChildViewById(rootView, id);
            if(divider == null)
                break missingId;
            id = ViewIds.footer_text;
            com.google.android.material.textview.MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if(footerText == null)
                break missingId;
            // The root is cast to NestedScrollView; a different top-level type throws
            // ClassCastException.
            return new SettingsSwitchesBinding(
                    (androidx.core.widget.NestedScrollView) rootView,
                    firstCard,
                    firstSwitch,
                    secondCard,
                    secondSwitch,
                    thirdCard,
                    thirdSwitch,
                    fourthCard,
                    fifthCard,
                    divider,
                    footerText);
        }
        // Reached only when a required view is missing.
        throw new NullPointerException(
                        "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
