/*
 * Binds the item_checkable layout to typed fields. inflate builds the layout and hands its root to
 * bind, which looks up six child views by id in a fixed order and fails on the first one that is
 * absent. labelOne and labelTwo hold start_text and end_text, and imageTwo holds end_image. The
 * instance keeps only final references taken at bind time and does no work of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemCheckableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ShapeableImageView imageOne;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ShapeableImageView imageTwo;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  private ItemCheckableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull ShapeableImageView imageOne,
      @NonNull AppCompatImageView iconView, @NonNull ShapeableImageView imageTwo,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageOne = imageOne;
    this.iconView = iconView;
    this.imageTwo = imageTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so parent still supplies the layout params,
    // and it is attached with addView only when asked. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.item_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckableBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it naming the missing
    // view. When several views are absent, the first in this order is the one reported, so
    // check_box wins over primary_image.
    missingId: {
      id = R.id.check_box;
      AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.primary_image;
      ShapeableImageView imageOne = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.end_image;
      ShapeableImageView imageTwo = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.start_text;
      AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.end_text;
      AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. Any other root type throws ClassCastException here
      // even after all six views were found.
      return new ItemCheckableBinding((ConstraintLayout) rootView, checkBox, imageOne, iconView,
          imageTwo, labelOne, labelTwo);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view, for example ending in id/check_box when the check box is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
