package musicbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import audioplayer.musicplayer.bassboost.R;

/**
 * Typed views for the dialog_confirm layout: title, message, and two button pairs (plain text
 * buttons, or buttons wrapped in cards).
 */
public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView buttonLeftText;

  @NonNull
  public final TextView buttonRightText;

  @NonNull
  public final CardView leftCard;

  @NonNull
  public final CardView rightCard;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView content, @NonNull TextView buttonLeftText,
      @NonNull TextView buttonRightText, @NonNull CardView leftCard, @NonNull CardView rightCard,
      @NonNull TextView leftButton, @NonNull TextView rightButton) {
    this.rootView = rootView;
    this.container = rootView;
    this.title = title;
    this.content = content;
    this.buttonLeftText = buttonLeftText;
    this.buttonRightText = buttonRightText;
    this.leftCard = leftCard;
    this.rightCard = rightCard;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id = R.id.title;
    missingId: {
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) break missingId;
      id = R.id.cancel_text;
      TextView buttonLeftText = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeftText == null) break missingId;
      id = R.id.confirm_text;
      TextView buttonRightText = ViewBindings.findChildViewById(rootView, id);
      if (buttonRightText == null) break missingId;
      id = R.id.left_card;
      CardView leftCard = ViewBindings.findChildViewById(rootView, id);
      if (leftCard == null) break missingId;
      id = R.id.right_card;
      CardView rightCard = ViewBindings.findChildViewById(rootView, id);
      if (rightCard == null) break missingId;
      id = R.id.cancelButton;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) break missingId;
      id = R.id.confirmButton;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) break missingId;
      return new DialogConfirmBinding((LinearLayout) rootView, title, content, buttonLeftText,
          buttonRightText, leftCard, rightCard, leftButton, rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
