/*
 * Gives typed access to the pattern_hint layout: a LinearLayoutCompat root with a title, a
 * PatternLockerView and two text views. inflate and inflateWithParent both inflate
 * LayoutIds.pattern_hint detached and pass the result to bind. bind fetches the four children in a
 * fixed order and builds the holder, or throws with the resource name of the first child it cannot
 * find.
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

public final class PatternHintBinding implements ViewBinding {
    private final androidx.appcompat.widget.LinearLayoutCompat root;

    /**
     * Holds the view under ViewIds.hint_title; patternLockerView holds the one under
     * ViewIds.pattern_view.
     */
    public final com.google.android.material.textview.MaterialTextView usePatternTipTitleTv;

    public final com.fenvaro.tools.patternlocker.PatternLockerView patternLockerView;

    public final com.google.android.material.textview.MaterialTextView useFingerprintTv;

    public final com.google.android.material.textview.MaterialTextView forgotPasswordTv;

    private PatternHintBinding(
            androidx.appcompat.widget.LinearLayoutCompat root,
            com.google.android.material.textview.MaterialTextView usePatternTipTitleTv,
            com.fenvaro.tools.patternlocker.PatternLockerView patternLockerView,
            com.google.android.material.textview.MaterialTextView useFingerprintTv,
            com.google.android.material.textview.MaterialTextView forgotPasswordTv) {
        this.root = root;
        this.usePatternTipTitleTv = usePatternTipTitleTv;
        this.patternLockerView = patternLockerView;
        this.useFingerprintTv = useFingerprintTv;
        this.forgotPasswordTv = forgotPasswordTv;
    }

    @NonNull
    @Override
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static PatternHintBinding inflate(@NonNull LayoutInflater inflater) {
        // For a standalone view: null parent and clone false, so there are no layout params from a
        // parent and no attachment.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static PatternHintBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean clone) {
        // The returned view is the inflated root because attachToRoot is false. Passing parent
        // still lets the inflater build layout params for it.
        View view = inflater.inflate(LayoutIds.pattern_hint, parent,false);
        // clone requires a non-null parent; the new view is appended after parent's existing
        // children.
        if (clone) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PatternHintBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. Example: hint_title is found and pattern_view is
        // missing, so the break leaves id at ViewIds.pattern_view and the two text views are never
        // searched.
        missingId: {
            id = ViewIds.hint_title;
            com.google.android.material.textview.MaterialTextView usePatternTipTitleTv = ViewBindings.findChildViewById(rootView, id);
            if(usePatternTipTitleTv == null)
                break missingId;
            id = ViewIds.pattern_view;
            com.fenvaro.tools.patternlocker.PatternLockerView patternLockerView = ViewBindings.findChildViewById(rootView, id);
            if(patternLockerView == null)
                break missingId;
            // The two text view ids come from app.R.id while the first two come from ViewIds. Both
            // classes must agree with the ids in the layout.
            id = app.R.id.useFingerprintTv;
            com.google.android.material.textview.MaterialTextView useFingerprintTv = ViewBindings.findChildViewById(rootView, id);
            if(useFingerprintTv == null)
                break missingId;
            id = app.R.id.forgotPasswordTv;
            com.google.android.material.textview.MaterialTextView forgotPasswordTv = ViewBindings.findChildViewById(rootView, id);
            if(forgotPasswordTv == null)
                break missingId;
            // All four children were found here, so only the root's type is still unchecked,
            // through this cast.
            return new PatternHintBinding(
                    (androidx.appcompat.widget.LinearLayoutCompat) rootView,
                    usePatternTipTitleTv,
                    patternLockerView,
                    useFingerprintTv,
                    forgotPasswordTv);
        }
        // Reached only when a required view is missing.
        throw new NullPointerException(
                        "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
