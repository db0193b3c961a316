/*
 * Holds typed references to the views of the action_row layout, so callers skip repeated id
 * lookups. Both inflate overloads build the layout and hand its root to bind. bind looks up six
 * child views in a fixed order and creates the binding only when every one of them is found. After
 * construction nothing changes: each field is a final reference into the single tree that getRoot
 * returns.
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
import app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;


public final class ActionRowBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a layout with any other root type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayoutCompat linearContainer;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final MaterialTextView primaryText;

  /**
   * Filled from the view with id secondary_text, not from an id matching the field name.
   */
  @NonNull
  public final MaterialTextView otherPasswordTv;

  private ActionRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView leadingIcon, @NonNull MaterialButton actionButton, @NonNull LinearLayoutCompat linearContainer, @NonNull AppCompatImageView trailingIcon, @NonNull MaterialTextView primaryText, @NonNull MaterialTextView otherPasswordTv) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.actionButton = actionButton;
    this.linearContainer = linearContainer;
    this.trailingIcon = trailingIcon;
    this.primaryText = primaryText;
    this.otherPasswordTv = otherPasswordTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build layout params
    // from, and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. A true
    // attachToParent therefore needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.action_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order decides which view gets reported. If both leading_icon and action_button are
      // absent, only leading_icon is named.
      id = R.id.leading_icon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayoutCompat linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.primary_text;
      MaterialTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      MaterialTextView otherPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (otherPasswordTv == null) {
        break missingId;
      }

      return new ActionRowBinding((ConstraintLayout) rootView, leadingIcon, actionButton, linearContainer, trailingIcon, primaryText, otherPasswordTv);
    }
    // Example: a layout that has leading_icon but no action_button leaves id at
    // R.id.action_button, so the message ends in id/action_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
