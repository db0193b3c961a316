/*
 * Rename dialog for one playlist, built on BaseRenameDialog: onCreate inflates its layout by id,
 * finds and themes the views, then fills the field with the starting text and puts the cursor at
 * its end. Cancel closes through the inherited handler, while confirm trims the field and passes
 * it to onSubmitClicked, which validates it and renames on a background thread. A colour from the
 * caller can replace the themed button bar colour, and a text watcher enables and brightens
 * confirm only while the field holds non-blank text.
 */
package com.fenvaro.musiclib.view.dialog;

import app.model.Playlist;
import app.resources.AppSettings;
import androidx.core.content.ContextCompat;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class RenamePlaylistDialog extends BaseRenameDialog implements View.OnClickListener {
    private Context context2;

    /**
     * Put into the field in onCreate; it may be empty or null.
     */
    private String initialText;
    /**
     * -1 keeps the themed button bar colour and any other value replaces it; because -1 is also
     * opaque white as an ARGB int, white cannot be chosen this way.
     */
    private int bgColor;
    private LinearLayout buttonBar;
    private TextView titleView, cancelView, confirmView;
    private EditText inputView;
    private View rootView;

    private LayoutInflater inflater;

    public RenamePlaylistDialog(Context context, String initialText, int bgColor, Playlist playlist) {
        super(context,playlist);
        context2 = context;
        this.initialText = initialText;
        this.bgColor = bgColor;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate sets the owner activity, which the background rename needs in
        // order to report back.
        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(LayoutIds.dialogRenamePlaylist, null);

        setContentView(rootView);
        initRootView(rootView);
        initViews();
        applyInitialValues();
    }

    private void initViews() {
        View dividerView = rootView.findViewById(ViewIds.divider);
        titleView = rootView.findViewById(ViewIds.dialogTitle);
        inputView = rootView.findViewById(ViewIds.renamePlaylistInput);
        // The rename-specific button ids found here are the same ones onClick matches.
        cancelView = rootView.findViewById(ViewIds.renameCancelButton);
        confirmView = rootView.findViewById(ViewIds.renameConfirmButton);

        buttonBar = rootView.findViewById(ViewIds.renamePlaylistLayout);

        cancelView.setOnClickListener(this);
        // Confirm is not disabled here; its state is set by the watcher when applyInitialValues
        // fills the field.
        confirmView.setOnClickListener(this);

        buttonBar.setBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));
        inputView.setTextColor(ContextCompat.getColor(getContext(),AppSettings.getInstance().getEditTextColorRes()));
        inputView.setHintTextColor(ContextCompat.getColor(getContext(), AppSettings.getInstance().getHintTextColorRes()));
        inputView.setHighlightColor(AppSettings.getInstance().getHighlightColor());
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace counts as empty: "  " disables and dims confirm, while "a" enables it
                // at full opacity.
                if (s.toString().trim().isEmpty() || s.toString().equals("")) {
                    confirmView.setEnabled(false);
                    confirmView.setAlpha(0.4f);
                } else {
                    confirmView.setEnabled(true);
                    confirmView.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dividerView.setBackgroundColor(AppSettings.getInstance().getAccentColor());
        titleView.setTextColor(getContext().getResources().getColor(AppSettings.getInstance().getPrimaryTextColorRes()));
        cancelView.setTextColor(AppSettings.getInstance().getAccentColor());
        // Right after this, each button's direct parent is cast to CardView, so the layout must
        // nest each button directly in a card or a ClassCastException is thrown.
        confirmView.setTextColor(AppSettings.getInstance().getAccentColor());
        ((CardView) cancelView.getParent()).setCardBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));
        ((CardView) confirmView.getParent()).setCardBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));

        cancelView.setBackgroundResource(AppSettings.getInstance().getButtonBackgroundRes());
        confirmView.setBackgroundResource(AppSettings.getInstance().getButtonBackgroundRes());
    }


    private void applyInitialValues() {
        // Runs after initViews, so a caller colour replaces the themed one set there.
        if (bgColor != -1) {
            buttonBar.setBackgroundColor(bgColor);
        }

        // The watcher is already attached, so setting the text fires it: an empty or null start
        // leaves confirm disabled at 40% opacity, while "Chill" enables it.
        inputView.setText(initialText);

        if (!TextUtils.isEmpty(initialText)) {
            // The cursor goes after the last character, e.g. position 5 for "Chill"; this is
            // skipped when the text is null or empty.
            inputView.setSelection(initialText.length());
        }
    }

    @Override
    EditText getInputView() {
        return inputView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.renameCancelButton) {
            onCancelClicked();
        } else if (id == ViewIds.renameConfirmButton) {
            // Trimmed before submission, so the parent's checks compare "Mix" rather than " Mix ".
            String text = inputView.getText().toString().trim();
            onSubmitClicked(text);
        }
    }

}
