/*
 * Gives typed access to the card_fragment_panel layout, whose ConstraintLayout root holds two
 * FrameLayouts, a card, a fragment container, a status layout and a title text. inflate creates
 * the tree and passes its root to bind. bind finds the six children one after another and stops at
 * the first one absent, throwing NullPointerException with that view's resource name. The root is
 * stored twice, as rootView and as constraintContainer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;


public final class CardFragmentPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from id first_frame.
   */
  @NonNull
  public final FrameLayout adBottomLayout;

  /**
   * Filled from id second_frame.
   */
  @NonNull
  public final FrameLayout adBottomEmptyLayout;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Bound to panel_fragment_container rather than to a shared container id.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Same object as rootView, taken from the cast root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  private CardFragmentPanelBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adBottomLayout, @NonNull FrameLayout adBottomEmptyLayout, @NonNull MaterialCardView cardView, @NonNull FragmentContainerView fragmentContainer, @NonNull ConstraintLayout statusLayout, @NonNull MaterialTextView titleText, @NonNull ConstraintLayout constraintContainer) {
    this.rootView = rootView;
    this.adBottomLayout = adBottomLayout;
    this.adBottomEmptyLayout = adBottomEmptyLayout;
    this.cardView = cardView;
    this.fragmentContainer = fragmentContainer;
    this.statusLayout = statusLayout;
    this.titleText = titleText;
    this.constraintContainer = constraintContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFragmentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFragmentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params, because the inflater is told not to attach.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_fragment_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFragmentPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.first_frame;
      FrameLayout adBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (adBottomLayout == null) {
        break missingId;
      }

      id = R.id.second_frame;
      FrameLayout adBottomEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (adBottomEmptyLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // If this id is missing while first_frame, second_frame and card_view are present, this is
      // the id the exception reports.
      id = R.id.panel_fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.status_layout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // No lookup is needed for this field, so it can never be the cause of the exception.
      ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

      return new CardFragmentPanelBinding((ConstraintLayout) rootView, adBottomLayout, adBottomEmptyLayout, cardView, fragmentContainer, statusLayout, titleText, constraintContainer);
    }
    // Example: a tree lacking title_text passes five lookups, leaves id at R.id.title_text, and
    // the message ends in id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
