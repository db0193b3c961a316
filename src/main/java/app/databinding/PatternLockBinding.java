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

import com.fenvaro.tools.patternlocker.PatternLockerView;
import com.google.android.material.textview.MaterialTextView;

import app.R;

/**
 * Binds R.layout.pattern_lock; iconView and titleText are found through the leading_icon and
 * primary_text IDs, which action_row also uses.
 */
public final class PatternLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final PatternLockerView patternLockerView;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView footerText;

  private PatternLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull MaterialTextView titleText,
      @NonNull PatternLockerView patternLockerView, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView footerText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.patternLockerView = patternLockerView;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatternLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.pattern_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws on the first required view that is missing, naming it by resource name.
   */
  @NonNull
  public static PatternLockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This looks up leading_icon but stores it in the field iconView; renaming either one will
      // not update the other.
      id = R.id.leading_icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // This looks up primary_text but stores it in the field titleText; renaming either one will
      // not update the other.
      id = R.id.primary_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pattern_locker_view;
      PatternLockerView patternLockerView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockerView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new PatternLockBinding((ConstraintLayout) rootView, iconView, titleText,
          patternLockerView, subtitleText, footerText);
    }
    // id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
