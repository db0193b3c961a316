/*
 * Gives typed access to the pattern_lock layout: an icon, three text views and a pattern locker
 * view under a ConstraintLayout root. inflate creates the tree and passes its root to bind. bind
 * finds the five children in order and throws NullPointerException with the name of the first one
 * absent. Some ids, such as leading_icon and primary_text, also appear in the action row binding;
 * lookups search only the tree passed in, so the shared ids do not clash.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.fenvaro.tools.patternlocker.PatternLockerView;
import com.google.android.material.textview.MaterialTextView;


public final class PatternLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from id leading_icon.
   */
  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Filled from id primary_text.
   */
  @NonNull
  public final MaterialTextView usePatternTipTitleTv;

  @NonNull
  public final PatternLockerView patternLockerView;

  /**
   * Filled from id subtitle_text.
   */
  @NonNull
  public final MaterialTextView useFingerprintTv;

  /**
   * Filled from id footer_text.
   */
  @NonNull
  public final MaterialTextView forgotPasswordTv;

  private PatternLockBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconView, @NonNull MaterialTextView usePatternTipTitleTv, @NonNull PatternLockerView patternLockerView, @NonNull MaterialTextView useFingerprintTv, @NonNull MaterialTextView forgotPasswordTv) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.usePatternTipTitleTv = usePatternTipTitleTv;
    this.patternLockerView = patternLockerView;
    this.useFingerprintTv = useFingerprintTv;
    this.forgotPasswordTv = forgotPasswordTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatternLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller attaches getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the return is always the layout root. addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pattern_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternLockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.leading_icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.primary_text;
      MaterialTextView usePatternTipTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (usePatternTipTitleTv == null) {
        break missingId;
      }

      // The pattern view is looked up third, so it is reported only when the icon and the title
      // text were both found.
      id = R.id.pattern_locker_view;
      PatternLockerView patternLockerView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockerView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      MaterialTextView useFingerprintTv = ViewBindings.findChildViewById(rootView, id);
      if (useFingerprintTv == null) {
        break missingId;
      }

      id = R.id.footer_text;
      MaterialTextView forgotPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTv == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all lookups succeeded.
      return new PatternLockBinding((ConstraintLayout) rootView, iconView, usePatternTipTitleTv, patternLockerView, useFingerprintTv, forgotPasswordTv);
    }
    // Example: a tree without footer_text passes four lookups, and the message ends in
    // id/footer_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
