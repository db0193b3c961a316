/*
 * Inflates pattern_setup and exposes its ConstraintLayout root plus five children as final fields.
 * The one-argument inflate forwards to the three-argument one, which inflates detached, may attach
 * the view to parent, and calls bind. bind looks each child up in declaration order and builds the
 * holder once all five exist; otherwise it throws a NullPointerException naming the first id it
 * missed.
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
 * Typed view holder for the pattern_setup layout (set or change a pattern): the tips, the pattern view and the redraw and next buttons.
 */
public final class PatternSetupBinding implements ViewBinding {
    /**
     * Private and returned by getRoot. bind casts the inflated view to ConstraintLayout to fill
     * it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public final com.google.android.material.textview.MaterialTextView setPasswordTipTitleTv;

    public final com.google.android.material.textview.MaterialTextView setPasswordTipDescTv;

    /**
     * Filled from the view under app.R.id.pattern_locker_view; a view of another class there fails
     * the assignment cast in bind.
     */
    public final com.fenvaro.tools.patternlocker.PatternLockerView patternLockerView;

    public final com.google.android.material.button.MaterialButton redrawBt;

    public final com.google.android.material.button.MaterialButton nextBt;

    private PatternSetupBinding(
            androidx.constraintlayout.widget.ConstraintLayout root,
            com.google.android.material.textview.MaterialTextView setPasswordTipTitleTv,
            com.google.android.material.textview.MaterialTextView setPasswordTipDescTv,
            com.fenvaro.tools.patternlocker.PatternLockerView patternLockerView,
            com.google.android.material.button.MaterialButton redrawBt,
            com.google.android.material.button.MaterialButton nextBt) {
        this.root = root;
        this.setPasswordTipTitleTv = setPasswordTipTitleTv;
        this.setPasswordTipDescTv = setPasswordTipDescTv;
        this.patternLockerView = patternLockerView;
        this.redrawBt = redrawBt;
        this.nextBt = nextBt;
    }

    @NonNull
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PatternSetupBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the view is built without parent layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PatternSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, inflate returns the pattern_setup root itself, which bind
        // needs, rather than parent.
        View view = inflater.inflate(app.resources.LayoutIds.pattern_setup, parent, false);
        // A true attachToParent with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PatternSetupBinding bind(@NonNull View rootView) {
        int id;
        // Example: both tips are found but pattern_locker_view is missing. The break leaves id at
        // app.R.id.pattern_locker_view, and redrawBt and nextBt are never looked up.
        missingId: {
            // Ids here come from two R.id classes and resource.ViewIds. Each constant must equal
            // the id the layout assigns, or its lookup returns null.
            id = audioplayer.musicplayer.bassboost.R.id.set_password_tip_title_tv;
            com.google.android.material.textview.MaterialTextView setPasswordTipTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (setPasswordTipTitleTv == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.set_password_tip_desc_tv;
            com.google.android.material.textview.MaterialTextView setPasswordTipDescTv = ViewBindings.findChildViewById(rootView, id);
            if (setPasswordTipDescTv == null)
                break missingId;
            id = app.R.id.pattern_locker_view;
            com.fenvaro.tools.patternlocker.PatternLockerView patternLockerView = ViewBindings.findChildViewById(rootView, id);
            if (patternLockerView == null)
                break missingId;
            id = resource.ViewIds.redrawBt;
            com.google.android.material.button.MaterialButton redrawBt = ViewBindings.findChildViewById(rootView, id);
            if (redrawBt == null)
                break missingId;
            id = resource.ViewIds.nextBt;
            com.google.android.material.button.MaterialButton nextBt = ViewBindings.findChildViewById(rootView, id);
            if (nextBt == null)
                break missingId;
            // Reached only when all five children were found. The root cast still assumes a
            // ConstraintLayout top element.
            return new PatternSetupBinding(
                    (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    setPasswordTipTitleTv,
                    setPasswordTipDescTv,
                    patternLockerView,
                    redrawBt,
                    nextBt);
        }
        // Turns the integer id left by the break into its resource name, so the message identifies
        // the missing view.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
