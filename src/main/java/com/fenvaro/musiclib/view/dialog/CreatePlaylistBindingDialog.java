/*
 * Playlist-creation dialog built from a generated view binding: onCreate inflates the layout,
 * colours the title and name field from the app theme settings, and routes the two buttons to the
 * inherited cancel and confirm handlers. The confirm button starts disabled, and a text watcher
 * enables it only while the field holds non-blank text, so the parent's validation and creation
 * are reached only with some visible text in the field.
 */
package com.fenvaro.musiclib.view.dialog;

import databinding.CreatePlaylistBinding;
import app.resources.AppSettings;
import androidx.core.content.ContextCompat;
import app.resources.ViewIds;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class CreatePlaylistBindingDialog extends PlaylistNameDialog implements View.OnClickListener {
    private final String TAG = "ML9_CreatePlaylistDialog";
    private CreatePlaylistBinding binding;

    public CreatePlaylistBindingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CreatePlaylistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initRootView(binding.getRoot());
        initViews();
    }

    private void initViews() {
        // Colours are read from the shared settings instance once, at creation; a theme change
        // while the dialog is open is not reapplied.
        binding.dialogLayout.setBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));
        binding.titleText.setTextColor(ContextCompat.getColor(getContext(), AppSettings.getInstance().getPrimaryTextColorRes()));
        binding.nameInput.setTextColor(ContextCompat.getColor(getContext(), AppSettings.getInstance().getEditTextColorRes()));
        binding.nameInput.setHintTextColor(ContextCompat.getColor(getContext(), AppSettings.getInstance().getHintTextColorRes()));
        binding.nameInput.setHighlightColor(ContextCompat.getColor(getContext(), AppSettings.getInstance().getPrimaryTextColorRes()));

        binding.cancelButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);

        // Starts disabled because the field starts empty and the watcher fires only on a change.
        binding.confirmButton.setEnabled(false);

        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace counts as empty: "  " keeps the button disabled, while " a" enables
                // it.
                if (s.toString().trim().isEmpty() || s.toString().equals("")) {
                    binding.confirmButton.setEnabled(false);
                } else {
                    binding.confirmButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    EditText getInputView() {
        // binding is set in onCreate, which runs on the first show before the parent asks for the
        // field; calling this earlier would throw.
        return binding.nameInput;
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; confirm leaves reading and trimming the field to
        // the parent.
        int id = v.getId();
        if (id == ViewIds.cancelButton) {
            onCancelClicked();
        } else if (id == ViewIds.confirmButton) {
            onConfirmClicked();
        }
    }
}
