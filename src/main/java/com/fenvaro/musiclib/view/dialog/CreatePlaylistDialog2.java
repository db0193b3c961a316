/*
 * A dialog for entering a playlist name, built on BaseRenameDialog with a data-binding layout.
 * onCreate inflates the binding, sets it as the content, animates the root and then runs
 * setupViews. setupViews applies theme colours, wires both buttons, and keeps confirm enabled only
 * while the trimmed input is non-blank. The field starts with defaultName, and the buttons call
 * the inherited onCancelClicked or onSubmitClicked with the trimmed text.
 */
package com.fenvaro.musiclib.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import databinding.CreatePlaylistBinding;
import app.model.Playlist;
import app.resources.AppSettings;
import app.resources.StringIds;
import app.resources.ViewIds;

public class CreatePlaylistDialog2 extends BaseRenameDialog implements View.OnClickListener {

    private final String tag = "ML9_CreatePlaylistDialog";
    private final String defaultName;
    private CreatePlaylistBinding binding;

    public CreatePlaylistDialog2(Context context, String defaultName, Playlist playlist) {
        super(context, playlist);
        this.defaultName = defaultName;
    }

    private void setupViews() {
        binding.dialogLayout.setBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));
        binding.titleText.setTextColor(AppSettings.getInstance().getAccentColor());
        binding.nameInput.setTextColor(ContextCompat.getColor(getContext(), AppSettings.getInstance().getPrimaryTextColor()));
        binding.nameInput.setHintTextColor(ContextCompat.getColor(getContext(), AppSettings.getInstance().getHintTextColor()));
        binding.nameInput.setHighlightColor(AppSettings.getInstance().getAccentColor());
        binding.cancelButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        // Confirm starts disabled; the watcher added next is in place before setText(defaultName),
        // so a non-blank default name enables it straight away.
        binding.confirmButton.setEnabled(false);
        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables confirm only when the text has a non-space character: "  " leaves it
                // disabled, while " Rock " enables it.
                if (!s.toString().trim().isEmpty() && !s.toString().equals("")) {
                    binding.confirmButton.setEnabled(true);
                } else {
                    binding.confirmButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.titleText.setText(getOwnerActivity().getString(StringIds.createPlaylist));
        binding.nameInput.setText(defaultName);
        // Puts the cursor after the prefilled name so typing continues it; this is skipped for a
        // null or empty default name.
        if (!TextUtils.isEmpty(defaultName)) {
            binding.nameInput.setSelection(defaultName.length());
        }
    }


    @Override
    EditText getInputView() {
        return binding.nameInput;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.cancelButton) {
            onCancelClicked();
        } else if (id == ViewIds.confirmButton) {
            // Surrounding spaces are removed before the name is submitted.
            onSubmitClicked(binding.nameInput.getText().toString().trim());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupViews runs, because every view it styles comes from
        // the binding.
        binding = CreatePlaylistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        animateView(binding.getRoot());
        setupViews();
    }
}
