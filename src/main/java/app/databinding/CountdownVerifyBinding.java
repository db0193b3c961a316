/*
 * Holds typed references to the seven child views that countdown_verify places under its
 * FrameLayout root. Callers get an instance either from inflate, which inflates detached, may add
 * the root to parent and then binds, or from bind on a view they inflated themselves. bind checks
 * each child in declaration order and stops at the first missing one with a NullPointerException
 * naming its id.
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
 * Typed view holder for the countdown_verify layout (the e-mail code page): the title, the sent-to tip, the code field, the resend countdown, the submit button and the feedback link, all in the container.
 */
public final class CountdownVerifyBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a FrameLayout instead of a
     * plain View.
     */
    private final android.widget.FrameLayout root;

    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public final com.google.android.material.textview.MaterialTextView titleText;

    public final com.google.android.material.textview.MaterialTextView verifyEmailTipTv;

    /**
     * verifyEt and countdownText have custom widget types. The generic findChildViewById result is
     * cast on assignment, so a layout using another class under these ids throws
     * ClassCastException in bind.
     */
    public final com.fenvaro.notes.encryption.weight.SeparatedEditText verifyEt;

    public final com.fenvaro.notes.encryption.weight.CountDownTextView countdownText;

    public final com.fenvaro.tools.btnloader.LoadingButton submitButton;

    public final com.google.android.material.textview.MaterialTextView feedbackTv;

    private CountdownVerifyBinding(
            android.widget.FrameLayout root,
            androidx.constraintlayout.widget.ConstraintLayout container,
            com.google.android.material.textview.MaterialTextView titleText,
            com.google.android.material.textview.MaterialTextView verifyEmailTipTv,
            com.fenvaro.notes.encryption.weight.SeparatedEditText verifyEt,
            com.fenvaro.notes.encryption.weight.CountDownTextView countdownText,
            com.fenvaro.tools.btnloader.LoadingButton submitButton,
            com.google.android.material.textview.MaterialTextView feedbackTv) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.verifyEmailTipTv = verifyEmailTipTv;
        this.verifyEt = verifyEt;
        this.countdownText = countdownText;
        this.submitButton = submitButton;
        this.feedbackTv = feedbackTv;
    }

    @NonNull
    @Override
    public android.widget.FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CountdownVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root is inflated without parent layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CountdownVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the FrameLayout root that bind casts, not
        // the parent.
        View view = inflater.inflate(app.resources.LayoutIds.countdown_verify, parent, false);
        // A true attachToParent needs a non-null parent; addView on null throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CountdownVerifyBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the missing
        // view's id. The break skips the constructor and falls through to the throw.
        missingId: {
            id = audioplayer.musicplayer.bassboost.R.id.container;
            androidx.constraintlayout.widget.ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.verify_title;
            com.google.android.material.textview.MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null)
                break missingId;
            // The tip, submit and feedback ids come from resources.ViewIds and the others from
            // R.id. Each constant must match the id in the inflated layout.
            id = resources.ViewIds.verifyEmailTipId;
            com.google.android.material.textview.MaterialTextView verifyEmailTipTv = ViewBindings.findChildViewById(rootView, id);
            if (verifyEmailTipTv == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.code_input;
            com.fenvaro.notes.encryption.weight.SeparatedEditText verifyEt = ViewBindings.findChildViewById(rootView, id);
            if (verifyEt == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.countdown_text;
            com.fenvaro.notes.encryption.weight.CountDownTextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null)
                break missingId;
            id = resources.ViewIds.submitButtonId;
            com.fenvaro.tools.btnloader.LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null)
                break missingId;
            id = resources.ViewIds.feedbackTextId;
            com.google.android.material.textview.MaterialTextView feedbackTv = ViewBindings.findChildViewById(rootView, id);
            if (feedbackTv == null)
                break missingId;
            // Reached only after all seven lookups found a view. The root cast assumes the
            // layout's top element is a FrameLayout.
            return new CountdownVerifyBinding(
                    (android.widget.FrameLayout) rootView,
                    container,
                    titleText,
                    verifyEmailTipTv,
                    verifyEt,
                    countdownText,
                    submitButton,
                    feedbackTv);
        }
        // Example: container and verify_title are present but verifyEmailTipId is absent. id then
        // equals resources.ViewIds.verifyEmailTipId, and the message shows its resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
