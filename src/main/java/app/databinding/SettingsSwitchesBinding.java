/*
 * Collects the ten child views of settings_switches under a LinearLayoutCompat root into final
 * fields for callers. The one-argument inflate delegates with no parent. The three-argument
 * inflate inflates detached, may add the view to parent, and passes it to bind. bind resolves the
 * children one by one in a fixed order; the first null result ends the search with a
 * NullPointerException naming that id. Otherwise it returns a holder whose references stay fixed
 * for its lifetime.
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
 * Typed view holder for the settings_switches layout (the lock settings home): the fingerprint, app lock and pattern rows with their switches, the change-password row, and the app-lock heading (line, title, container).
 */
public final class SettingsSwitchesBinding implements ViewBinding {
    private final androidx.appcompat.widget.LinearLayoutCompat root;

    /**
     * Filled from resources.ViewIds.fingerprintRow; firstSwitch below comes from
     * switches_first_switch.
     */
    public final com.google.android.material.card.MaterialCardView fingerprintUnlockLayout;

    public final androidx.appcompat.widget.SwitchCompat firstSwitch;

    /**
     * Declared as a plain View, so whatever widget sits under the divider id is accepted without a
     * cast failure.
     */
    public final android.view.View useLineView;

    /**
     * Filled from the footer_text id, not a title id.
     */
    public final com.google.android.material.textview.MaterialTextView useTitleTv;

    /**
     * Also a plain View, found under the switches_fifth_card id, so any view class there binds.
     */
    public final android.view.View useContainerTv;

    /**
     * The cards map to resources.ViewIds entries: firstCard to lockRow, thirdCard to patternRow
     * and fourthCard to changePasswordRow. secondSwitch and thirdSwitch come from the second and
     * third switch ids.
     */
    public final com.google.android.material.card.MaterialCardView firstCard;

    public final androidx.appcompat.widget.SwitchCompat secondSwitch;

    public final com.google.android.material.card.MaterialCardView thirdCard;

    public final androidx.appcompat.widget.SwitchCompat thirdSwitch;

    public final com.google.android.material.card.MaterialCardView fourthCard;

    private SettingsSwitchesBinding(
            androidx.appcompat.widget.LinearLayoutCompat root,
            com.google.android.material.card.MaterialCardView fingerprintUnlockLayout,
            androidx.appcompat.widget.SwitchCompat firstSwitch,
            android.view.View useLineView,
            com.google.android.material.textview.MaterialTextView useTitleTv,
            android.view.View useContainerTv,
            com.google.android.material.card.MaterialCardView firstCard,
            androidx.appcompat.widget.SwitchCompat secondSwitch,
            com.google.android.material.card.MaterialCardView thirdCard,
            androidx.appcompat.widget.SwitchCompat thirdSwitch,
            com.google.android.material.card.MaterialCardView fourthCard) {
        this.root = root;
        this.fingerprintUnlockLayout = fingerprintUnlockLayout;
        this.firstSwitch = firstSwitch;
        this.useLineView = useLineView;
        this.useTitleTv = useTitleTv;
        this.useContainerTv = useContainerTv;
        this.firstCard = firstCard;
        this.secondSwitch = secondSwitch;
        this.thirdCard = thirdCard;
        this.thirdSwitch = thirdSwitch;
        this.fourthCard = fourthCard;
    }

    @NonNull
    @Override
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static SettingsSwitchesBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false, so the root has no parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsSwitchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the root itself for bind to cast, not
        // parent.
        View view = inflater.inflate(app.resources.LayoutIds.settings_switches, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SettingsSwitchesBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first stores its id, so a break carries the missing view's id to the throw.
        // Lookups after it never run.
        missingId: {
            id = resources.ViewIds.fingerprintRow;
            com.google.android.material.card.MaterialCardView fingerprintUnlockLayout = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintUnlockLayout == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.switches_first_switch;
            androidx.appcompat.widget.SwitchCompat firstSwitch = ViewBindings.findChildViewById(rootView, id);
            if (firstSwitch == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.divider;
            android.view.View useLineView = ViewBindings.findChildViewById(rootView, id);
            if (useLineView == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.footer_text;
            com.google.android.material.textview.MaterialTextView useTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (useTitleTv == null)
                break missingId;
            // Example: the first four views are found but switches_fifth_card is absent. id holds
            // that constant at the break, and lockRow and every later view are skipped.
            id = audioplayer.musicplayer.bassboost.R.id.switches_fifth_card;
            android.view.View useContainerTv = ViewBindings.findChildViewById(rootView, id);
            if (useContainerTv == null)
                break missingId;
            // Row ids here come from resources.ViewIds while switch and heading ids come from
            // R.id. Both must match the inflated layout.
            id = resources.ViewIds.lockRow;
            com.google.android.material.card.MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.switches_second_switch;
            androidx.appcompat.widget.SwitchCompat secondSwitch = ViewBindings.findChildViewById(rootView, id);
            if (secondSwitch == null)
                break missingId;
            id = resources.ViewIds.patternRow;
            com.google.android.material.card.MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
            if (thirdCard == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.switches_third_switch;
            androidx.appcompat.widget.SwitchCompat thirdSwitch = ViewBindings.findChildViewById(rootView, id);
            if (thirdSwitch == null)
                break missingId;
            id = resources.ViewIds.changePasswordRow;
            com.google.android.material.card.MaterialCardView fourthCard = ViewBindings.findChildViewById(rootView, id);
            if (fourthCard == null)
                break missingId;
            // Reached only when all ten children were found, so every public field is non-null.
            // The root cast assumes a LinearLayoutCompat top element.
            return new SettingsSwitchesBinding(
                    (androidx.appcompat.widget.LinearLayoutCompat) rootView,
                    fingerprintUnlockLayout,
                    firstSwitch,
                    useLineView,
                    useTitleTv,
                    useContainerTv,
                    firstCard,
                    secondSwitch,
                    thirdCard,
                    thirdSwitch,
                    fourthCard);
        }
        // Names the missing view by its resource name, taken from the id the break left in place.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
