/*
 * Binds the item_selectable layout. inflate inflates it and defers to bind, which fetches a check
 * box, two shapeable images, an icon and three text views by id and builds a holder around the
 * ConstraintLayout root. The ids start_text, middle_text and end_text land in labelOne, labelTwo
 * and labelThree. bind throws as soon as one id has no matching view.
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

public final class ItemSelectableBinding implements ViewBinding {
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
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelTwo;

  /**
   * Parameters are positional and here match the lookup order in bind. Keep the two in step: the
   * image parameters share a type, as do the three text parameters, so a misordered call still
   * compiles.
   */
  private ItemSelectableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull ShapeableImageView imageOne,
      @NonNull AppCompatImageView iconView, @NonNull ShapeableImageView imageTwo,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView labelThree) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageOne = imageOne;
    this.iconView = iconView;
    this.imageTwo = imageTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent supplies the layout params, then added by hand
    // when attachToParent is true. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectableBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so a break leaves it holding the absent view's id. If
    // several are missing, the earliest in this order, starting at check_box, is the one named.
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

      id = R.id.middle_text;
      AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.end_text;
      AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. Another root type fails with
      // ClassCastException rather than the missing-view error.
      return new ItemSelectableBinding((ConstraintLayout) rootView, checkBox, imageOne, iconView,
          imageTwo, labelOne, labelTwo, labelThree);
    }
    // The resource name replaces the raw integer in the message, so the failure names the view,
    // for example id/middle_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
