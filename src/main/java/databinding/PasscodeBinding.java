/*
 * Collects the views of the PIN keypad layout into final fields and checks that each one exists
 * before the binding is created. bind looks up every id in a fixed order inside a labelled block.
 * It constructs the binding only when all 26 lookups succeed, and otherwise throws a
 * NullPointerException naming the first absent id. inflate builds the view tree and then goes
 * through the same bind. The constructor just copies the already-checked views into their fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.notes.encryption.weight.NumberPasswordInputView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import res.R;

/**
 * Holds the views of R.layout.passcode, the PIN keypad of the lock sheet (app.lock.ui.PasscodeFragment2).
 */
public final class PasscodeBinding implements ViewBinding {
  /**
   * The layout's top element, cast to ConstraintLayout only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * number0Layout to number9Layout are the key cards, paired by digit suffix with the labels
   * number0Tv to number9Tv.
   */
  @NonNull
  public final MaterialCardView number0Layout;

  @NonNull
  public final MaterialCardView number1Layout;

  @NonNull
  public final MaterialCardView number2Layout;

  @NonNull
  public final MaterialCardView number3Layout;

  @NonNull
  public final MaterialCardView number4Layout;

  @NonNull
  public final MaterialCardView number5Layout;

  @NonNull
  public final MaterialCardView number6Layout;

  @NonNull
  public final MaterialCardView number7Layout;

  @NonNull
  public final MaterialCardView number8Layout;

  @NonNull
  public final MaterialCardView number9Layout;

  @NonNull
  public final MaterialTextView number0Tv;

  @NonNull
  public final MaterialTextView number1Tv;

  @NonNull
  public final MaterialTextView number2Tv;

  @NonNull
  public final MaterialTextView number3Tv;

  @NonNull
  public final MaterialTextView number4Tv;

  @NonNull
  public final MaterialTextView number5Tv;

  @NonNull
  public final MaterialTextView number6Tv;

  @NonNull
  public final MaterialTextView number7Tv;

  @NonNull
  public final MaterialTextView number8Tv;

  @NonNull
  public final MaterialTextView number9Tv;

  /**
   * Card beside the digit keys, looked up under number_delete_layout.
   */
  @NonNull
  public final MaterialCardView numberDeleteLayout;

  /**
   * fingerprintLayout is a MaterialCardView like the digit keys, so the layout must declare that
   * class under fingerprint_layout.
   */
  @NonNull
  public final MaterialCardView fingerprintLayout;

  @NonNull
  public final MaterialTextView forgotPasswordTv;

  /**
   * keypadLayout is a ConstraintLayout under the root, separate from the root field.
   */
  @NonNull
  public final ConstraintLayout keypadLayout;

  /**
   * Custom input view class. bind requires exactly this class, or a subclass of it, under
   * password_input_view.
   */
  @NonNull
  public final NumberPasswordInputView passwordInputView;

  @NonNull
  public final MaterialTextView setNumberTipTitleTv;

  /**
   * Receives the 26 views that bind has already checked to be non-null, plus the root, in field
   * order. It does no lookups of its own.
   */
  private PasscodeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView number0Layout, @NonNull MaterialCardView number1Layout, @NonNull MaterialCardView number2Layout, @NonNull MaterialCardView number3Layout, @NonNull MaterialCardView number4Layout, @NonNull MaterialCardView number5Layout, @NonNull MaterialCardView number6Layout, @NonNull MaterialCardView number7Layout, @NonNull MaterialCardView number8Layout, @NonNull MaterialCardView number9Layout, @NonNull MaterialTextView number0Tv, @NonNull MaterialTextView number1Tv, @NonNull MaterialTextView number2Tv, @NonNull MaterialTextView number3Tv, @NonNull MaterialTextView number4Tv, @NonNull MaterialTextView number5Tv, @NonNull MaterialTextView number6Tv, @NonNull MaterialTextView number7Tv, @NonNull MaterialTextView number8Tv, @NonNull MaterialTextView number9Tv, @NonNull MaterialCardView numberDeleteLayout, @NonNull MaterialCardView fingerprintLayout, @NonNull MaterialTextView forgotPasswordTv, @NonNull ConstraintLayout keypadLayout, @NonNull NumberPasswordInputView passwordInputView, @NonNull MaterialTextView setNumberTipTitleTv) {
    this.rootView = rootView;
    this.number0Layout = number0Layout;
    this.number1Layout = number1Layout;
    this.number2Layout = number2Layout;
    this.number3Layout = number3Layout;
    this.number4Layout = number4Layout;
    this.number5Layout = number5Layout;
    this.number6Layout = number6Layout;
    this.number7Layout = number7Layout;
    this.number8Layout = number8Layout;
    this.number9Layout = number9Layout;
    this.number0Tv = number0Tv;
    this.number1Tv = number1Tv;
    this.number2Tv = number2Tv;
    this.number3Tv = number3Tv;
    this.number4Tv = number4Tv;
    this.number5Tv = number5Tv;
    this.number6Tv = number6Tv;
    this.number7Tv = number7Tv;
    this.number8Tv = number8Tv;
    this.number9Tv = number9Tv;
    this.numberDeleteLayout = numberDeleteLayout;
    this.fingerprintLayout = fingerprintLayout;
    this.forgotPasswordTv = forgotPasswordTv;
    this.keypadLayout = keypadLayout;
    this.passwordInputView = passwordInputView;
    this.setNumberTipTitleTv = setNumberTipTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout attributes are not resolved against any container.
   */
  @NonNull
  public static PasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // R here is res.R, not the app module's R, so the layout and every id in bind come from that
    // resource package.
    View root = inflater.inflate(R.layout.passcode, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that its value survives a break. It always
    // holds the id of the lookup in progress, which lets the error message name exactly the view
    // that failed.
    int id;
    // The return at the end of this block is reached only when every lookup succeeds. Each break
    // skips it and falls through to the throw.
    missingId: {
      id = R.id.number0_layout;
      // findChildViewById is generic, so the cast to MaterialCardView happens on this assignment.
      // A view of another class under this id throws ClassCastException instead of breaking.
      MaterialCardView number0Layout = ViewBindings.findChildViewById(rootView, id);
      if (number0Layout == null) {
        break missingId;
      }
      id = R.id.number1_layout;
      MaterialCardView number1Layout = ViewBindings.findChildViewById(rootView, id);
      if (number1Layout == null) {
        break missingId;
      }
      id = R.id.number2_layout;
      MaterialCardView number2Layout = ViewBindings.findChildViewById(rootView, id);
      if (number2Layout == null) {
        break missingId;
      }
      id = R.id.number3_layout;
      MaterialCardView number3Layout = ViewBindings.findChildViewById(rootView, id);
      if (number3Layout == null) {
        break missingId;
      }
      id = R.id.number4_layout;
      MaterialCardView number4Layout = ViewBindings.findChildViewById(rootView, id);
      if (number4Layout == null) {
        break missingId;
      }
      id = R.id.number5_layout;
      MaterialCardView number5Layout = ViewBindings.findChildViewById(rootView, id);
      if (number5Layout == null) {
        break missingId;
      }
      id = R.id.number6_layout;
      MaterialCardView number6Layout = ViewBindings.findChildViewById(rootView, id);
      if (number6Layout == null) {
        break missingId;
      }
      id = R.id.number7_layout;
      MaterialCardView number7Layout = ViewBindings.findChildViewById(rootView, id);
      if (number7Layout == null) {
        break missingId;
      }
      id = R.id.number8_layout;
      MaterialCardView number8Layout = ViewBindings.findChildViewById(rootView, id);
      if (number8Layout == null) {
        break missingId;
      }
      id = R.id.number9_layout;
      MaterialCardView number9Layout = ViewBindings.findChildViewById(rootView, id);
      if (number9Layout == null) {
        break missingId;
      }
      // The labels are looked up after all ten cards. Lookup order matters only for which absent
      // id is reported first.
      id = R.id.number0_tv;
      MaterialTextView number0Tv = ViewBindings.findChildViewById(rootView, id);
      if (number0Tv == null) {
        break missingId;
      }
      id = R.id.number1_tv;
      MaterialTextView number1Tv = ViewBindings.findChildViewById(rootView, id);
      if (number1Tv == null) {
        break missingId;
      }
      id = R.id.number2_tv;
      MaterialTextView number2Tv = ViewBindings.findChildViewById(rootView, id);
      if (number2Tv == null) {
        break missingId;
      }
      id = R.id.number3_tv;
      MaterialTextView number3Tv = ViewBindings.findChildViewById(rootView, id);
      if (number3Tv == null) {
        break missingId;
      }
      id = R.id.number4_tv;
      MaterialTextView number4Tv = ViewBindings.findChildViewById(rootView, id);
      if (number4Tv == null) {
        break missingId;
      }
      id = R.id.number5_tv;
      MaterialTextView number5Tv = ViewBindings.findChildViewById(rootView, id);
      if (number5Tv == null) {
        break missingId;
      }
      id = R.id.number6_tv;
      MaterialTextView number6Tv = ViewBindings.findChildViewById(rootView, id);
      if (number6Tv == null) {
        break missingId;
      }
      id = R.id.number7_tv;
      MaterialTextView number7Tv = ViewBindings.findChildViewById(rootView, id);
      if (number7Tv == null) {
        break missingId;
      }
      id = R.id.number8_tv;
      MaterialTextView number8Tv = ViewBindings.findChildViewById(rootView, id);
      if (number8Tv == null) {
        break missingId;
      }
      id = R.id.number9_tv;
      MaterialTextView number9Tv = ViewBindings.findChildViewById(rootView, id);
      if (number9Tv == null) {
        break missingId;
      }
      // Delete, fingerprint and forgot-password views follow the digits. Each is required just
      // like a digit key, so a layout without a fingerprint card cannot be bound at all.
      id = R.id.number_delete_layout;
      MaterialCardView numberDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberDeleteLayout == null) {
        break missingId;
      }
      id = R.id.fingerprint_layout;
      MaterialCardView fingerprintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintLayout == null) {
        break missingId;
      }
      id = R.id.forgot_password_tv;
      MaterialTextView forgotPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTv == null) {
        break missingId;
      }
      id = R.id.keypad_layout;
      ConstraintLayout keypadLayout = ViewBindings.findChildViewById(rootView, id);
      if (keypadLayout == null) {
        break missingId;
      }
      id = R.id.password_input_view;
      // A null result here means the layout has no password_input_view.
      NumberPasswordInputView passwordInputView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
        break missingId;
      }
      id = R.id.set_number_tip_title_tv;
      MaterialTextView setNumberTipTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (setNumberTipTitleTv == null) {
        break missingId;
      }
      // The argument order must match the constructor's parameter order. Many neighbouring
      // parameters share a type, so swapping two of them still compiles but puts one view into
      // another's field.
      return new PasscodeBinding((ConstraintLayout) rootView, number0Layout, number1Layout, number2Layout, number3Layout, number4Layout, number5Layout, number6Layout, number7Layout, number8Layout, number9Layout, number0Tv, number1Tv, number2Tv, number3Tv, number4Tv, number5Tv, number6Tv, number7Tv, number8Tv, number9Tv, numberDeleteLayout, fingerprintLayout, forgotPasswordTv, keypadLayout, passwordInputView, setNumberTipTitleTv);
    }
    // Reached only through a break. getResourceName gives the full package:type/name string, so a
    // missing fingerprint card produces a message ending in id/fingerprint_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces when bind runs, not at the first use of a field, and names only the
    // first absent id even if several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
