package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.notes.encryption.weight.NumberPasswordInputView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds the views of the password verify layout, sharing the keypad ids used by the setup binding
 * but numbering them from cardView1, so keyCard1 maps to cardView1 here and to cardView2 there.
 */
public final class PasswordVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialCardView cardView1;

  @NonNull
  public final MaterialTextView textView1;

  @NonNull
  public final MaterialCardView cardView2;

  @NonNull
  public final MaterialTextView textView2;

  @NonNull
  public final MaterialCardView cardView3;

  @NonNull
  public final MaterialTextView textView3;

  @NonNull
  public final MaterialCardView cardView4;

  @NonNull
  public final MaterialTextView textView4;

  @NonNull
  public final MaterialCardView cardView5;

  @NonNull
  public final MaterialTextView textView5;

  @NonNull
  public final MaterialCardView cardView6;

  @NonNull
  public final MaterialTextView textView6;

  @NonNull
  public final MaterialCardView cardView7;

  @NonNull
  public final MaterialTextView textView7;

  @NonNull
  public final MaterialCardView cardView8;

  @NonNull
  public final MaterialTextView textView8;

  @NonNull
  public final MaterialCardView cardView9;

  @NonNull
  public final MaterialTextView textView9;

  @NonNull
  public final MaterialCardView cardView10;

  @NonNull
  public final MaterialTextView textView10;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialCardView cardView11;

  @NonNull
  public final NumberPasswordInputView passwordInput;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialTextView textView11;

  @NonNull
  public final MaterialTextView textView12;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  private PasswordVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button1,
      @NonNull MaterialCardView cardView1, @NonNull MaterialTextView textView1,
      @NonNull MaterialCardView cardView2, @NonNull MaterialTextView textView2,
      @NonNull MaterialCardView cardView3, @NonNull MaterialTextView textView3,
      @NonNull MaterialCardView cardView4, @NonNull MaterialTextView textView4,
      @NonNull MaterialCardView cardView5, @NonNull MaterialTextView textView5,
      @NonNull MaterialCardView cardView6, @NonNull MaterialTextView textView6,
      @NonNull MaterialCardView cardView7, @NonNull MaterialTextView textView7,
      @NonNull MaterialCardView cardView8, @NonNull MaterialTextView textView8,
      @NonNull MaterialCardView cardView9, @NonNull MaterialTextView textView9,
      @NonNull MaterialCardView cardView10, @NonNull MaterialTextView textView10,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialCardView cardView11,
      @NonNull NumberPasswordInputView passwordInput, @NonNull MaterialButton button2,
      @NonNull MaterialTextView textView11, @NonNull MaterialTextView textView12,
      @NonNull LinearLayoutCompat linearLayout) {
    this.rootView = rootView;
    this.button1 = button1;
    this.cardView1 = cardView1;
    this.textView1 = textView1;
    this.cardView2 = cardView2;
    this.textView2 = textView2;
    this.cardView3 = cardView3;
    this.textView3 = textView3;
    this.cardView4 = cardView4;
    this.textView4 = textView4;
    this.cardView5 = cardView5;
    this.textView5 = textView5;
    this.cardView6 = cardView6;
    this.textView6 = textView6;
    this.cardView7 = cardView7;
    this.textView7 = textView7;
    this.cardView8 = cardView8;
    this.textView8 = textView8;
    this.cardView9 = cardView9;
    this.textView9 = textView9;
    this.cardView10 = cardView10;
    this.textView10 = textView10;
    this.contentLayout = contentLayout;
    this.cardView11 = cardView11;
    this.passwordInput = passwordInput;
    this.button2 = button2;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds to parent when asked, so bind sees the layout root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.passwordVerify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id first; a break leaves id on the first missing view and skips all later
    // checks, so only one missing view is reported per failure.
    missingId: {
      // actionButton is also looked up by the entry binding; a layout change to that id affects
      // both screens.
      id = ViewIds.actionButton;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ViewIds.keyCard1;
      MaterialCardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = ViewIds.keyText1;
      MaterialTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ViewIds.keyCard2;
      MaterialCardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = ViewIds.keyText2;
      MaterialTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.keyCard3;
      MaterialCardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = ViewIds.keyText3;
      MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewIds.keyCard4;
      MaterialCardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = ViewIds.keyText4;
      MaterialTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ViewIds.keyCard5;
      MaterialCardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      id = ViewIds.keyText5;
      MaterialTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ViewIds.keyCard6;
      MaterialCardView cardView6 = ViewBindings.findChildViewById(rootView, id);
      if (cardView6 == null) {
        break missingId;
      }

      id = ViewIds.keyText6;
      MaterialTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = ViewIds.keyCard7;
      MaterialCardView cardView7 = ViewBindings.findChildViewById(rootView, id);
      if (cardView7 == null) {
        break missingId;
      }

      id = ViewIds.keyText7;
      MaterialTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = ViewIds.keyCard8;
      MaterialCardView cardView8 = ViewBindings.findChildViewById(rootView, id);
      if (cardView8 == null) {
        break missingId;
      }

      id = ViewIds.keyText8;
      MaterialTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = ViewIds.keyCard9;
      MaterialCardView cardView9 = ViewBindings.findChildViewById(rootView, id);
      if (cardView9 == null) {
        break missingId;
      }

      id = ViewIds.keyText9;
      MaterialTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = ViewIds.keyCard10;
      MaterialCardView cardView10 = ViewBindings.findChildViewById(rootView, id);
      if (cardView10 == null) {
        break missingId;
      }

      id = ViewIds.keyText10;
      MaterialTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = ViewIds.keypadLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.keypadCard;
      MaterialCardView cardView11 = ViewBindings.findChildViewById(rootView, id);
      if (cardView11 == null) {
        break missingId;
      }

      id = ViewIds.passwordInput;
      NumberPasswordInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // The verify button, text, message and container are checked last, after the keypad, so a
      // missing keypad view is reported ahead of them.
      id = ViewIds.verifyButton;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ViewIds.verifyText;
      MaterialTextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = ViewIds.verifyMessage;
      MaterialTextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = ViewIds.verifyContainer;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Requires the root view to be a ConstraintLayout, otherwise this cast throws.
      return new PasswordVerifyBinding((ConstraintLayout) rootView, button1, cardView1, textView1,
          cardView2, textView2, cardView3, textView3, cardView4, textView4, cardView5, textView5,
          cardView6, textView6, cardView7, textView7, cardView8, textView8, cardView9, textView9,
          cardView10, textView10, contentLayout, cardView11, passwordInput, button2, textView11,
          textView12, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface at bind time with the resource name of the first one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
