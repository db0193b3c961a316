package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds the views of the password entry layout. All fields are final and non-null because bind
 * throws before construction if any id is absent.
 */
public final class PasswordEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final MaterialTextView textView1;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialTextView textView2;

  @NonNull
  public final MaterialTextView textView3;

  private PasswordEntryBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button1,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatEditText editText,
      @NonNull MaterialTextView textView1, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull MaterialCardView cardView,
      @NonNull MaterialButton button2, @NonNull MaterialTextView textView2,
      @NonNull MaterialTextView textView3) {
    this.rootView = rootView;
    this.button1 = button1;
    this.imageView = imageView;
    this.editText = editText;
    this.textView1 = textView1;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.cardView = cardView;
    this.button2 = button2;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand so bind always receives the layout root; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(LayoutIds.passwordEntry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break id names the first missing view and
    // nothing after it is checked.
    missingId: {
      id = ViewIds.entryButton;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ViewIds.entryImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.passwordEdit;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.entryText;
      MaterialTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Guidelines are looked up like any other view, so removing one from the layout breaks bind
      // even if no code reads the field.
      id = ViewIds.firstGuideline;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = ViewIds.secondGuideline;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = ViewIds.entryCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ViewIds.entryMessage;
      MaterialTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.entryLabel;
      MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout or this cast throws.
      return new PasswordEntryBinding((ConstraintLayout) rootView, button1, imageView, editText,
          textView1, guideline1, guideline2, cardView, button2, textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the resource name of the first absent view instead of leaving a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
