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
 * Holds the views of the password setup layout, each looked up once by id so callers need no
 * findViewById calls. Every field is final and non-null because bind throws before construction if
 * any view is missing.
 */
public final class PasswordSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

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
  public final MaterialCardView cardView11;

  @NonNull
  public final MaterialTextView textView11;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialCardView cardView12;

  @NonNull
  public final NumberPasswordInputView passwordInput;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final MaterialTextView textView12;

  private PasswordSetupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageView,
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
      @NonNull MaterialCardView cardView11, @NonNull MaterialTextView textView11,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialCardView cardView12,
      @NonNull NumberPasswordInputView passwordInput, @NonNull LinearLayoutCompat linearLayout,
      @NonNull MaterialTextView textView12) {
    this.rootView = rootView;
    this.imageView = imageView;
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
    this.cardView11 = cardView11;
    this.textView11 = textView11;
    this.contentLayout = contentLayout;
    this.cardView12 = cardView12;
    this.passwordInput = passwordInput;
    this.linearLayout = linearLayout;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached hierarchy with no parent, so root layout params from the XML are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand, so the parent still
    // supplies layout params while bind receives the layout root rather than the parent that
    // inflate would return when attaching.
    View root = inflater.inflate(LayoutIds.passwordSetup, parent, false);
    if (attachToParent) {
      // Assumes parent is non-null whenever attachToParent is true; the one-argument inflate
      // passes null with false, so that path never reaches here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order and each assigns id before searching, which is what lets the
    // code after the block name the missing view. Adding a view means adding its assignment,
    // lookup and null check in the same shape.
    missingId: {
      id = ViewIds.setupImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.setupCard;
      MaterialCardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = ViewIds.setupCardText;
      MaterialTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Key cards and their texts are paired, so keyCard1 and keyText1 land in cardView2 and
      // textView2; field numbers run one ahead of the id numbers because cardView1 is the setup
      // card.
      id = ViewIds.keyCard1;
      MaterialCardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = ViewIds.keyText1;
      MaterialTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.keyCard2;
      MaterialCardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = ViewIds.keyText2;
      MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewIds.keyCard3;
      MaterialCardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = ViewIds.keyText3;
      MaterialTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ViewIds.keyCard4;
      MaterialCardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      id = ViewIds.keyText4;
      MaterialTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ViewIds.keyCard5;
      MaterialCardView cardView6 = ViewBindings.findChildViewById(rootView, id);
      if (cardView6 == null) {
        break missingId;
      }

      id = ViewIds.keyText5;
      MaterialTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = ViewIds.keyCard6;
      MaterialCardView cardView7 = ViewBindings.findChildViewById(rootView, id);
      if (cardView7 == null) {
        break missingId;
      }

      id = ViewIds.keyText6;
      MaterialTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = ViewIds.keyCard7;
      MaterialCardView cardView8 = ViewBindings.findChildViewById(rootView, id);
      if (cardView8 == null) {
        break missingId;
      }

      id = ViewIds.keyText7;
      MaterialTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = ViewIds.keyCard8;
      MaterialCardView cardView9 = ViewBindings.findChildViewById(rootView, id);
      if (cardView9 == null) {
        break missingId;
      }

      id = ViewIds.keyText8;
      MaterialTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = ViewIds.keyCard9;
      MaterialCardView cardView10 = ViewBindings.findChildViewById(rootView, id);
      if (cardView10 == null) {
        break missingId;
      }

      id = ViewIds.keyText9;
      MaterialTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = ViewIds.keyCard10;
      MaterialCardView cardView11 = ViewBindings.findChildViewById(rootView, id);
      if (cardView11 == null) {
        break missingId;
      }

      id = ViewIds.keyText10;
      MaterialTextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      // The keypad layout and its card are looked up after the ten key cards although they enclose
      // them, since lookup order only decides which missing id is reported first.
      id = ViewIds.keypadLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.keypadCard;
      MaterialCardView cardView12 = ViewBindings.findChildViewById(rootView, id);
      if (cardView12 == null) {
        break missingId;
      }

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
      MaterialTextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a ConstraintLayout; binding any other view
      // that happens to hold these ids fails here with a ClassCastException.
      return new PasswordSetupBinding((ConstraintLayout) rootView, imageView, cardView1, textView1,
          cardView2, textView2, cardView3, textView3, cardView4, textView4, cardView5, textView5,
          cardView6, textView6, cardView7, textView7, cardView8, textView8, cardView9, textView9,
          cardView10, textView10, cardView11, textView11, contentLayout, cardView12, passwordInput,
          linearLayout, textView12);
    }
    // Reached only through a break, so id holds the first lookup that failed; views checked later
    // are never reported, and fixing one missing id can expose the next.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is a mismatch between this class and the layout, so it fails at bind time
    // with the resource name rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
