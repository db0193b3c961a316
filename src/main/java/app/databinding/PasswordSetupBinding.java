/*
 * Gives typed access to the views of a keypad layout. These are an image, fingerprintLayout with
 * its text, ten key cards each paired with a label, numberDeleteLayout, the keypad container, the
 * password input view, a container and two texts. inflate inflates the layout, attaches it to a
 * parent only on request and hands the view to bind. bind resolves each child by id in a fixed
 * order and either builds the binding or throws for the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenvaro.notes.encryption.weight.NumberPasswordInputView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import res.LayoutIds;
import res.ViewIds;


/**
 * Every field is final and, through bind, non-null, so code holding the binding can use them
 * without checks.
 */
public final class PasswordSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to ViewIds.setupImage, the first lookup in bind.
   */
  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Bound to ViewIds.setupCard, with fingerprintText bound to ViewIds.setupCardText.
   */
  @NonNull
  public final MaterialCardView fingerprintLayout;

  @NonNull
  public final MaterialTextView fingerprintText;

  /**
   * Key fields are numbered one below their ids. number0Layout takes keyCard1 and its label
   * textView2 takes keyText1, up to number9Layout with keyCard10 and textView11 with keyText10.
   */
  @NonNull
  public final MaterialCardView number0Layout;

  @NonNull
  public final MaterialTextView textView2;

  @NonNull
  public final MaterialCardView number1Layout;

  @NonNull
  public final MaterialTextView textView3;

  @NonNull
  public final MaterialCardView number2Layout;

  @NonNull
  public final MaterialTextView textView4;

  @NonNull
  public final MaterialCardView number3Layout;

  @NonNull
  public final MaterialTextView textView5;

  @NonNull
  public final MaterialCardView number4Layout;

  @NonNull
  public final MaterialTextView textView6;

  @NonNull
  public final MaterialCardView number5Layout;

  @NonNull
  public final MaterialTextView textView7;

  @NonNull
  public final MaterialCardView number6Layout;

  @NonNull
  public final MaterialTextView textView8;

  @NonNull
  public final MaterialCardView number7Layout;

  @NonNull
  public final MaterialTextView textView9;

  @NonNull
  public final MaterialCardView number8Layout;

  @NonNull
  public final MaterialTextView textView10;

  @NonNull
  public final MaterialCardView number9Layout;

  @NonNull
  public final MaterialTextView textView11;

  /**
   * Bound to ViewIds.keypadLayout; numberDeleteLayout below takes ViewIds.keypadCard, not an id
   * with delete in its name.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialCardView numberDeleteLayout;

  @NonNull
  public final NumberPasswordInputView passwordInput;

  /**
   * Bound to ViewIds.setupContainer, and numberTipTitleTv to ViewIds.setupText, so these field
   * names differ from the ids used in the layout.
   */
  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final MaterialTextView numberTipTitleTv;

  /**
   * Last in lookup order, so it is checked only after every other child was found.
   */
  @NonNull
  public final MaterialTextView forgotPasswordTv;

  /**
   * Arguments are positional and many share a type. Swapping two cards or two texts here, or at
   * the call in bind, still compiles but wires the wrong view, so the order must match the field
   * list.
   */
  private PasswordSetupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageView, @NonNull MaterialCardView fingerprintLayout, @NonNull MaterialTextView fingerprintText, @NonNull MaterialCardView number0Layout, @NonNull MaterialTextView textView2, @NonNull MaterialCardView number1Layout, @NonNull MaterialTextView textView3, @NonNull MaterialCardView number2Layout, @NonNull MaterialTextView textView4, @NonNull MaterialCardView number3Layout, @NonNull MaterialTextView textView5, @NonNull MaterialCardView number4Layout, @NonNull MaterialTextView textView6, @NonNull MaterialCardView number5Layout, @NonNull MaterialTextView textView7, @NonNull MaterialCardView number6Layout, @NonNull MaterialTextView textView8, @NonNull MaterialCardView number7Layout, @NonNull MaterialTextView textView9, @NonNull MaterialCardView number8Layout, @NonNull MaterialTextView textView10, @NonNull MaterialCardView number9Layout, @NonNull MaterialTextView textView11, @NonNull ConstraintLayout contentLayout, @NonNull MaterialCardView numberDeleteLayout, @NonNull NumberPasswordInputView passwordInput, @NonNull LinearLayoutCompat linearLayout, @NonNull MaterialTextView numberTipTitleTv, @NonNull MaterialTextView forgotPasswordTv) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.fingerprintLayout = fingerprintLayout;
    this.fingerprintText = fingerprintText;
    this.number0Layout = number0Layout;
    this.textView2 = textView2;
    this.number1Layout = number1Layout;
    this.textView3 = textView3;
    this.number2Layout = number2Layout;
    this.textView4 = textView4;
    this.number3Layout = number3Layout;
    this.textView5 = textView5;
    this.number4Layout = number4Layout;
    this.textView6 = textView6;
    this.number5Layout = number5Layout;
    this.textView7 = textView7;
    this.number6Layout = number6Layout;
    this.textView8 = textView8;
    this.number7Layout = number7Layout;
    this.textView9 = textView9;
    this.number8Layout = number8Layout;
    this.textView10 = textView10;
    this.number9Layout = number9Layout;
    this.textView11 = textView11;
    this.contentLayout = contentLayout;
    this.numberDeleteLayout = numberDeleteLayout;
    this.passwordInput = passwordInput;
    this.linearLayout = linearLayout;
    this.numberTipTitleTv = numberTipTitleTv;
    this.forgotPasswordTv = forgotPasswordTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind was given, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PasswordSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. attachToRoot stays false so the view is added at
    // most once, by the branch below.
    View root = inflater.inflate(LayoutIds.passwordSetup, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child throws while the view remains in parent.
    return bind(root);
  }

  @NonNull
  public static PasswordSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: if ViewIds.setupImage is absent, the block is left here and the message names
      // setupImage, even when later views are missing too.
      id = ViewIds.setupImage;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when nothing has the id.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.setupCard;
      MaterialCardView fingerprintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintLayout == null) {
        break missingId;
      }

      id = ViewIds.setupCardText;
      MaterialTextView fingerprintText = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintText == null) {
        break missingId;
      }

      // Key cards and labels alternate in lookup order, so a layout missing keyText1 fails before
      // keyCard2 is ever looked up.
      id = ViewIds.keyCard1;
      MaterialCardView number0Layout = ViewBindings.findChildViewById(rootView, id);
      if (number0Layout == null) {
        break missingId;
      }

      id = ViewIds.keyText1;
      MaterialTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.keyCard2;
      MaterialCardView number1Layout = ViewBindings.findChildViewById(rootView, id);
      if (number1Layout == null) {
        break missingId;
      }

      id = ViewIds.keyText2;
      MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewIds.keyCard3;
      MaterialCardView number2Layout = ViewBindings.findChildViewById(rootView, id);
      if (number2Layout == null) {
        break missingId;
      }

      id = ViewIds.keyText3;
      MaterialTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ViewIds.keyCard4;
      MaterialCardView number3Layout = ViewBindings.findChildViewById(rootView, id);
      if (number3Layout == null) {
        break missingId;
      }

      id = ViewIds.keyText4;
      MaterialTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ViewIds.keyCard5;
      MaterialCardView number4Layout = ViewBindings.findChildViewById(rootView, id);
      if (number4Layout == null) {
        break missingId;
      }

      id = ViewIds.keyText5;
      MaterialTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = ViewIds.keyCard6;
      MaterialCardView number5Layout = ViewBindings.findChildViewById(rootView, id);
      if (number5Layout == null) {
        break missingId;
      }

      id = ViewIds.keyText6;
      MaterialTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = ViewIds.keyCard7;
      MaterialCardView number6Layout = ViewBindings.findChildViewById(rootView, id);
      if (number6Layout == null) {
        break missingId;
      }

      id = ViewIds.keyText7;
      MaterialTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = ViewIds.keyCard8;
      MaterialCardView number7Layout = ViewBindings.findChildViewById(rootView, id);
      if (number7Layout == null) {
        break missingId;
      }

      id = ViewIds.keyText8;
      MaterialTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = ViewIds.keyCard9;
      MaterialCardView number8Layout = ViewBindings.findChildViewById(rootView, id);
      if (number8Layout == null) {
        break missingId;
      }

      id = ViewIds.keyText9;
      MaterialTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      // The last key card: the ids run to 10 while the field names stop at 9.
      id = ViewIds.keyCard10;
      MaterialCardView number9Layout = ViewBindings.findChildViewById(rootView, id);
      if (number9Layout == null) {
        break missingId;
      }

      id = ViewIds.keyText10;
      MaterialTextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = ViewIds.keypadLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.keypadCard;
      MaterialCardView numberDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberDeleteLayout == null) {
        break missingId;
      }

      // A child with this id that is not this custom view class throws ClassCastException at the
      // assignment rather than taking the break.
      id = ViewIds.passwordInput;
      NumberPasswordInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.setupContainer;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.setupText;
      MaterialTextView numberTipTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (numberTipTitleTv == null) {
        break missingId;
      }

      id = ViewIds.forgotPasswordTv;
      MaterialTextView forgotPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTv == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded. The cast requires the top view of the layout
      // to be a ConstraintLayout.
      return new PasswordSetupBinding((ConstraintLayout) rootView, imageView, fingerprintLayout, fingerprintText, number0Layout, textView2, number1Layout, textView3, number2Layout, textView4, number3Layout, textView5, number4Layout, textView6, number5Layout, textView7, number6Layout, textView8, number7Layout, textView9, number8Layout, textView10, number9Layout, textView11, contentLayout, numberDeleteLayout, passwordInput, linearLayout, numberTipTitleTv, forgotPasswordTv);
    }
    // Reached only through a break. getResourceName gives the package:type/name form of the
    // failing id, so the message names the resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
