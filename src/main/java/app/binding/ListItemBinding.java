/*
 * Maps the list_item layout onto two shapeable images and twelve text views. inflate builds the
 * layout and hands its root to bind, which looks up fourteen ids in order and throws at the first
 * that is absent. The numbered label fields are also exposed through named getters, each returning
 * one fixed field, so either form yields the same view object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView primaryImage;

  @NonNull
  public final ShapeableImageView secondaryImage;

  @NonNull
  public final AppCompatTextView label1;

  /**
   * The fields are declared with label10 to label12 before label2. This has no effect, since the
   * constructor assigns each one by name.
   */
  @NonNull
  public final AppCompatTextView label10;

  @NonNull
  public final AppCompatTextView label11;

  @NonNull
  public final AppCompatTextView label12;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final AppCompatTextView label6;

  @NonNull
  public final AppCompatTextView label7;

  @NonNull
  public final AppCompatTextView label8;

  @NonNull
  public final AppCompatTextView label9;

  /**
   * Parameters run from label1 through label12 in numeric order, matching both the lookup order in
   * bind and the call at its end. All twelve share one type, so a swapped pair compiles and only
   * shows up at runtime.
   */
  private ListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView primaryImage, @NonNull ShapeableImageView secondaryImage,
      @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2,
      @NonNull AppCompatTextView label3, @NonNull AppCompatTextView label4,
      @NonNull AppCompatTextView label5, @NonNull AppCompatTextView label6,
      @NonNull AppCompatTextView label7, @NonNull AppCompatTextView label8,
      @NonNull AppCompatTextView label9, @NonNull AppCompatTextView label10,
      @NonNull AppCompatTextView label11, @NonNull AppCompatTextView label12) {
    this.rootView = rootView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
  }

  // The options sheet (VideoOptionsDialog) reads the labels by meaning: label1 is the title, label2..12 its actions.
  @NonNull
  public AppCompatTextView getTvTitle() {
    return label1;
  }

  @NonNull
  public AppCompatTextView getTvCast() {
    return label2;
  }

  @NonNull
  public AppCompatTextView getTvShare() {
    return label3;
  }

  @NonNull
  public AppCompatTextView getTvInfo() {
    return label4;
  }

  @NonNull
  public AppCompatTextView getTvAdd() {
    return label5;
  }

  @NonNull
  public AppCompatTextView getTvEdit() {
    return label6;
  }

  @NonNull
  public AppCompatTextView getTvOpen() {
    return label7;
  }

  @NonNull
  public AppCompatTextView getTvSave() {
    return label8;
  }

  @NonNull
  public AppCompatTextView getTvDownload() {
    return label9;
  }

  @NonNull
  public AppCompatTextView getTvRename() {
    return label10;
  }

  @NonNull
  public AppCompatTextView getTvDelete() {
    return label11;
  }

  @NonNull
  public AppCompatTextView getTvRemove() {
    // label12 is the view with id end_text, not one with a label_12 id, so getTvRemove returns
    // that view.
    return label12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent still provides the layout params, then attached
    // with addView only if attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the first absent view in this
    // sequence, beginning with primary_image.
    missingId: {
      id = R.id.primary_image;
      ShapeableImageView primaryImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = R.id.secondary_image;
      ShapeableImageView secondaryImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      // Ids label_1 to label_11 fill label1 to label11 one to one. Only the twelfth label departs
      // from that pattern, below.
      id = R.id.label_1;
      AppCompatTextView label1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_2;
      AppCompatTextView label2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label_3;
      AppCompatTextView label3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label_4;
      AppCompatTextView label4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label_5;
      AppCompatTextView label5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label_6;
      AppCompatTextView label6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label_7;
      AppCompatTextView label7 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label_8;
      AppCompatTextView label8 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label_9;
      AppCompatTextView label9 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label_10;
      AppCompatTextView label10 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.label_11;
      AppCompatTextView label11 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      // The twelfth label is read from end_text. If a layout lacks that view, the error names
      // end_text rather than a label id.
      id = R.id.end_text;
      AppCompatTextView label12 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout. Any other root fails with ClassCastException even
      // after all fourteen views were found.
      return new ListItemBinding((ConstraintLayout) rootView, primaryImage, secondaryImage, label1,
          label2, label3, label4, label5, label6, label7, label8, label9, label10, label11, label12
          );
    }
    // getResourceName gives the package:type/entry name of the failed id, so the message names the
    // missing view, for example one ending in id/label_7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
