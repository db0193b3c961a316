/*
 * Gives typed access to the fragment_host layout: a ConstraintLayout root holding two FrameLayouts
 * and a fragment container. Both inflate overloads end in bind, which finds the three children in
 * order and throws NullPointerException naming the first one absent. The root is stored twice, as
 * rootView and constraintContainer, so both fields point at the same view.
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


public final class FragmentHostBinding implements ViewBinding {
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

  /**
   * Bound to the generic fragment_container id, not to one of the card-specific container ids.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Same object as rootView; no lookup fills it.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  private FragmentHostBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adBottomLayout, @NonNull FrameLayout adBottomEmptyLayout, @NonNull FragmentContainerView fragmentContainer, @NonNull ConstraintLayout constraintContainer) {
    this.rootView = rootView;
    this.adBottomLayout = adBottomLayout;
    this.adBottomEmptyLayout = adBottomEmptyLayout;
    this.fragmentContainer = fragmentContainer;
    this.constraintContainer = constraintContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attaching is left to the check below. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostBinding bind(@NonNull View rootView) {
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

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Taken from the root itself, so this step can never cause the exception.
      ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

      return new FragmentHostBinding((ConstraintLayout) rootView, adBottomLayout, adBottomEmptyLayout, fragmentContainer, constraintContainer);
    }
    // Example: with both frames present but no fragment_container, id stays at
    // R.id.fragment_container and the message ends in id/fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
