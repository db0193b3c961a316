/*
 * Wraps an already inflated view tree as typed references to a loading button, a code view, and an
 * edit text inside an input layout. No inflate method is present, so callers inflate the layout
 * themselves and pass its root to bind. bind resolves four children and throws
 * NullPointerException naming the first one absent.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.notes.encryption.weight.ValidationCodeView;
import com.fenvaro.tools.btnloader.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.R;

public final class CodeEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LoadingButton loadingButton;

  @NonNull
  public final ValidationCodeView validationCodeView;

  private CodeEntryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull LoadingButton loadingButton, @NonNull ValidationCodeView validationCodeView) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.loadingButton = loadingButton;
    this.validationCodeView = validationCodeView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeEntryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button, code view, edit text, input layout, which is not the constructor order;
    // this order decides which id is reported when several are missing. Each step sets id before
    // searching, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.loading_button;
      LoadingButton loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.validation_code_view;
      ValidationCodeView validationCodeView = ViewBindings.findChildViewById(rootView, id);
      if (validationCodeView == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new CodeEntryBinding((LinearLayoutCompat) rootView, inputEditText, inputLayout,
          loadingButton, validationCodeView);
    }
    // Example: if only input_layout is absent, the first three lookups pass and the message ends
    // in id/input_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
