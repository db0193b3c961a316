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
 * Typed view holder for the LayoutIds.pattern_setup layout. Every field is non-null once built,
 * because bind() refuses to construct an instance while any listed child is absent.
 */
public final class PatternSetupBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public final androidx.constraintlayout.widget.Guideline guideline;

    public final com.google.android.material.button.MaterialButton nextButton;

    public final com.fenvaro.tools.patternlocker.PatternLockerView patternView;

    public final com.google.android.material.button.MaterialButton cancelButton;

    public final com.google.android.material.textview.MaterialTextView titleText;

    public final com.google.android.material.textview.MaterialTextView hintText;

    /**
     * Only bind() calls this, after every lookup has returned a non-null view, so no argument is
     * null here.
     */
    private PatternSetupBinding(
            androidx.constraintlayout.widget.ConstraintLayout root,
            androidx.constraintlayout.widget.Guideline guideline,
            com.google.android.material.button.MaterialButton nextButton,
            com.fenvaro.tools.patternlocker.PatternLockerView patternView,
            com.google.android.material.button.MaterialButton cancelButton,
            com.google.android.material.textview.MaterialTextView titleText,
            com.google.android.material.textview.MaterialTextView hintText) {
        this.root = root;
        this.guideline = guideline;
        this.nextButton = nextButton;
        this.patternView = patternView;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.hintText = hintText;
    }

    @NonNull
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PatternSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflation always passes attachToRoot false; attaching is done separately through addView so
     * the inflated root, not the parent, is what bind() receives.
     */
    @NonNull
    public static PatternSetupBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean clone) {
        View view = inflater.inflate(LayoutIds.pattern_setup, parent,false);
        // When clone is true, parent must be non-null or this throws a NullPointerException; a
        // null parent is allowed only with clone false.
        if (clone) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PatternSetupBinding bind(@NonNull View rootView) {
        int id;
        // Any break from this block skips the return and lands on the throw below.
        missingId: {
            id = ViewIds.guideline;
            androidx.constraintlayout.widget.Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if(guideline == null)
                break missingId;
            id = ViewIds.next_button;
            com.google.android.material.button.MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if(nextButton == null)
                break missingId;
            id = ViewIds.pattern_view;
            com.fenvaro.tools.patternlocker.PatternLockerView patternView = ViewBindings.findChildViewById(rootView, id);
            if(patternView == null)
                break missingId;
            id = ViewIds.cancel_button;
            com.google.android.material.button.MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if(cancelButton == null)
                break missingId;
            id = ViewIds.setup_title;
            com.google.android.material.textview.MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if(titleText == null)
                break missingId;
            id = ViewIds.setup_hint;
            com.google.android.material.textview.MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if(hintText == null)
                break missingId;
            return new PatternSetupBinding(
                    (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    guideline,
                    nextButton,
                    patternView,
                    cancelButton,
                    titleText,
                    hintText);
        }
        // Reached only when a required view is missing.
        throw new NullPointerException(
                        "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
