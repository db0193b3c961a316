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
 * Typed view holder for the LayoutIds.pattern_hint layout: a title, a pattern view and two hint
 * texts, all required.
 */
public final class PatternHintBinding implements ViewBinding {
    private final androidx.appcompat.widget.LinearLayoutCompat root;

    public final com.google.android.material.textview.MaterialTextView titleText;

    public final com.fenvaro.tools.patternlocker.PatternLockerView patternView;

    public final com.google.android.material.textview.MaterialTextView firstHint;

    public final com.google.android.material.textview.MaterialTextView secondHint;

    private PatternHintBinding(
            androidx.appcompat.widget.LinearLayoutCompat root,
            com.google.android.material.textview.MaterialTextView titleText,
            com.fenvaro.tools.patternlocker.PatternLockerView patternView,
            com.google.android.material.textview.MaterialTextView firstHint,
            com.google.android.material.textview.MaterialTextView secondHint) {
        this.root = root;
        this.titleText = titleText;
        this.patternView = patternView;
        this.firstHint = firstHint;
        this.secondHint = secondHint;
    }

    @NonNull
    @Override
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static PatternHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * attachToRoot is always false. clone true attaches via addView, and a null parent in that
     * case throws NullPointerException.
     */
    @NonNull
    public static PatternHintBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean clone) {
        View view = inflater.inflate(LayoutIds.pattern_hint, parent,false);
        if (clone) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PatternHintBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block is the only way to reach the throw.
        missingId: {
            id = ViewIds.hint_title;
            com.google.android.material.textview.MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if(titleText == null)
                break missingId;
            id = ViewIds.pattern_view;
            com.fenvaro.tools.patternlocker.PatternLockerView patternView = ViewBindings.findChildViewById(rootView, id);
            if(patternView == null)
                break missingId;
            id = ViewIds.first_hint;
            com.google.android.material.textview.MaterialTextView firstHint = ViewBindings.findChildViewById(rootView, id);
            if(firstHint == null)
                break missingId;
            id = ViewIds.second_hint;
            com.google.android.material.textview.MaterialTextView secondHint = ViewBindings.findChildViewById(rootView, id);
            if(secondHint == null)
                break missingId;
            return new PatternHintBinding(
                    (androidx.appcompat.widget.LinearLayoutCompat) rootView,
                    titleText,
                    patternView,
                    firstHint,
                    secondHint);
        }
        // Reached only when a required view is missing.
        throw new NullPointerException(
                        "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
