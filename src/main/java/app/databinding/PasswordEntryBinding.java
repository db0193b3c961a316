/*
 * Wraps one inflated layout so callers reach its views through typed final fields instead of
 * repeated id lookups. An instance comes from one of two routes. inflate inflates the layout,
 * optionally adds it to a parent and then delegates to bind. Alternatively, bind is called
 * directly on a view the caller already holds. bind looks up seven children in a fixed order and
 * builds the binding only when every one is found; otherwise it throws, naming the first id that
 * failed.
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
 * Holds the views of the password_entry layout (the recovery e-mail): the title, the e-mail field with its clear icon and error tip, the account picker link, and the back and next buttons.
 */
public final class PasswordEntryBinding implements ViewBinding {
    /**
     * Top view of the layout, exposed only through getRoot; bind fills it by casting the view it
     * was given.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public final com.google.android.material.textview.MaterialTextView textView3;

    public final androidx.appcompat.widget.AppCompatEditText emailEt;

    public final androidx.appcompat.widget.AppCompatImageView emailClearIv;

    public final com.google.android.material.textview.MaterialTextView errorEmailTipTv;

    public final com.google.android.material.textview.MaterialTextView selectGmailEmailTv;

    public final com.google.android.material.button.MaterialButton backBt;

    public final com.google.android.material.button.MaterialButton button2;

    /**
     * Private, so instances come only from bind, which has already ruled out nulls; the
     * constructor itself checks nothing.
     */
    private PasswordEntryBinding(
            androidx.constraintlayout.widget.ConstraintLayout root,
            com.google.android.material.textview.MaterialTextView textView3,
            androidx.appcompat.widget.AppCompatEditText emailEt,
            androidx.appcompat.widget.AppCompatImageView emailClearIv,
            com.google.android.material.textview.MaterialTextView errorEmailTipTv,
            com.google.android.material.textview.MaterialTextView selectGmailEmailTv,
            com.google.android.material.button.MaterialButton backBt,
            com.google.android.material.button.MaterialButton button2) {
        this.root = root;
        this.textView3 = textView3;
        this.emailEt = emailEt;
        this.emailClearIv = emailClearIv;
        this.errorEmailTipTv = errorEmailTipTv;
        this.selectGmailEmailTv = selectGmailEmailTv;
        this.backBt = backBt;
        this.button2 = button2;
    }

    @NonNull
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root is left unattached and gets no layout params made from
     * a parent.
     */
    @NonNull
    public static PasswordEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without attaching the view. Attaching is done below only on request, so the view is
        // never added twice.
        View view = inflater.inflate(res.LayoutIds.passwordEntry, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so if a child is missing the view stays added to parent
        // while this call throws.
        return bind(view);
    }

    @NonNull
    public static PasswordEntryBinding bind(@NonNull View rootView) {
        int id;
        // Any break skips the return and lands on the throw below, with id still holding the
        // lookup that failed; reaching the return means all seven children were found.
        missingId: {
            id = audioplayer.musicplayer.bassboost.R.id.area7_email_title;
            // findChildViewById searches below rootView and returns null when no child has the id.
            // A child of another class fails with ClassCastException at this assignment rather
            // than producing null.
            com.google.android.material.textview.MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null)
                break missingId;
            // Lookups stop at the first null. With both the title and this field missing, the
            // message names only the title's id.
            id = audioplayer.musicplayer.bassboost.R.id.area7_email_et;
            androidx.appcompat.widget.AppCompatEditText emailEt = ViewBindings.findChildViewById(rootView, id);
            if (emailEt == null)
                break missingId;
            id = res.ViewIds.emailClearIv;
            androidx.appcompat.widget.AppCompatImageView emailClearIv = ViewBindings.findChildViewById(rootView, id);
            if (emailClearIv == null)
                break missingId;
            id = audioplayer.musicplayer.bassboost.R.id.area7_error_email_tip_tv;
            com.google.android.material.textview.MaterialTextView errorEmailTipTv = ViewBindings.findChildViewById(rootView, id);
            if (errorEmailTipTv == null)
                break missingId;
            id = res.ViewIds.selectGmailEmailTv;
            com.google.android.material.textview.MaterialTextView selectGmailEmailTv = ViewBindings.findChildViewById(rootView, id);
            if (selectGmailEmailTv == null)
                break missingId;
            id = res.ViewIds.backBt;
            com.google.android.material.button.MaterialButton backBt = ViewBindings.findChildViewById(rootView, id);
            if (backBt == null)
                break missingId;
            id = res.ViewIds.button2;
            com.google.android.material.button.MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null)
                break missingId;
            // The layout's top view must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException after every lookup has passed.
            return new PasswordEntryBinding(
                    (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    textView3,
                    emailEt,
                    emailClearIv,
                    errorEmailTipTv,
                    selectGmailEmailTv,
                    backBt,
                    button2);
        }
        // getResourceName turns the failing id into its package:type/name form, so the message
        // names the resource rather than a bare number.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
