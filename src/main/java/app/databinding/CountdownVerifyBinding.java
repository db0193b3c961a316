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
 * Typed view holder for the LayoutIds.countdown_verify layout, rooted at a NestedScrollView. All
 * eight children are required and non-null after bind().
 */
public final class CountdownVerifyBinding implements ViewBinding {
    private final androidx.core.widget.NestedScrollView root;

    public final com.fenvaro.tools.btnloader.LoadingButton submitButton;

    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public final com.google.android.material.textview.MaterialTextView messageText;

    public final com.fenvaro.notes.encryption.weight.CountDownTextView countdownText;

    public final androidx.appcompat.widget.LinearLayoutCompat optionsLayout;

    public final com.google.android.material.textview.MaterialTextView titleText;

    public final com.google.android.material.textview.MaterialTextView subtitleText;

    public final com.fenvaro.notes.encryption.weight.SeparatedEditText codeInput;

    /**
     * Reached only from bind(), after all nine views, root included, are known non-null.
     */
    private CountdownVerifyBinding(
            androidx.core.widget.NestedScrollView root,
            com.fenvaro.tools.btnloader.LoadingButton submitButton,
            androidx.constraintlayout.widget.ConstraintLayout container,
            com.google.android.material.textview.MaterialTextView messageText,
            com.fenvaro.notes.encryption.weight.CountDownTextView countdownText,
            androidx.appcompat.widget.LinearLayoutCompat optionsLayout,
            com.google.android.material.textview.MaterialTextView titleText,
            com.google.android.material.textview.MaterialTextView subtitleText,
            com.fenvaro.notes.encryption.weight.SeparatedEditText codeInput) {
        this.root = root;
        this.submitButton = submitButton;
        this.container = container;
        this.messageText = messageText;
        this.countdownText = countdownText;
        this.optionsLayout = optionsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.codeInput = codeInput;
    }

    @NonNull
    @Override
    public androidx.core.widget.NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static CountdownVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * attachToRoot is always false. With clone true the view is added to parent afterwards, so a
     * null parent with clone true throws NullPointerException before binding.
     */
    @NonNull
    public static CountdownVerifyBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean clone) {
        View view = inflater.inflate(LayoutIds.countdown_verify, parent,false);
        if (clone) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CountdownVerifyBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break is the only path to the throw; a complete set of views
        // always returns from inside it.
        missingId: {
            id = ViewIds.submit_button;
            com.fenvaro.tools.btnloader.LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if(submitButton == null)
                break missingId;
            id = ViewIds.container;
            androidx.constraintlayout.widget.ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if(container == null)
                break missingId;
            id = ViewIds.message_text;
            com.google.android.material.textview.MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if(messageText == null)
                break missingId;
            id = ViewIds.countdown_text;
            com.fenvaro.notes.encryption.weight.CountDownTextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if(countdownText == null)
                break missingId;
            id = ViewIds.options_layout;
            androidx.appcompat.widget.LinearLayoutCompat optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if(optionsLayout == null)
                break missingId;
            id = ViewIds.verify_title;
            com.google.android.material.textview.MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if(titleText == null)
                break missingId;
            id = ViewIds.verify_subtitle;
            com.google.android.material.textview.MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if(subtitleText == null)
                break missingId;
            id = ViewIds.code_input;
            com.fenvaro.notes.encryption.weight.SeparatedEditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if(codeInput == null)
                break missingId;
            // The root cast assumes the layout's top element is a NestedScrollView; any other type
            // throws ClassCastException here rather than the missing-view error.
            return new CountdownVerifyBinding(
                    (androidx.core.widget.NestedScrollView) rootView,
                    submitButton,
                    container,
                    messageText,
                    countdownText,
                    optionsLayout,
                    titleText,
                    subtitleText,
                    codeInput);
        }
        // Reached only when a required view is missing.
        throw new NullPointerException(
                        "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
