/*
 * Maps the item_progress layout onto thirteen typed fields. inflate builds the layout and passes
 * the root to bind, which resolves twelve child views by id in a fixed sequence and stops at the
 * first that is absent. Field names do not follow the ids one to one: imageTwo holds
 * secondary_image, imageThree holds end_image, labelThree holds end_text and labelFour holds
 * extra_text. The binding does not change once built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public final class ItemProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ShapeableImageView imageOne;

  @NonNull
  public final ShapeableImageView imageThree;

  @NonNull
  public final ShapeableImageView imageTwo;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView statusText;

  /**
   * Parameters are positional, and their order (imageOne, imageThree, imageTwo, then labelFour
   * before labelOne) differs from both the lookup order and the id names. Any change here must
   * keep the call at the end of bind aligned with this list.
   */
  private ItemProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull ShapeableImageView imageOne,
      @NonNull ShapeableImageView imageThree, @NonNull ShapeableImageView imageTwo,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView labelFour,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelTwo, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressContainer, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.iconView = iconView;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent can still supply the layout params, then added to
    // parent only if attachToParent is true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves id pointing at the view that was
    // not found. With several views missing, the one earliest in this sequence is reported.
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

      id = R.id.secondary_image;
      ShapeableImageView imageTwo = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.end_image;
      ShapeableImageView imageThree = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      // If progress_container and progress_bar are both absent, progress_container is the one
      // reported, since it is looked up first.
      id = R.id.progress_container;
      LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.primary_text;
      AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.end_text;
      AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.extra_text;
      AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order. Swapping
      // imageTwo and imageThree here would still compile, yet it would put secondary_image and
      // end_image into each other's fields.
      return new ItemProgressBinding((ConstraintLayout) rootView, checkBox, imageOne, imageThree,
          imageTwo, iconView, labelFour, labelOne, labelThree, labelTwo, progressBar,
          progressContainer, statusText);
    }
    // The exception carries the resource name of whichever id was last assigned before the break,
    // for example one ending in id/extra_text when only that label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
