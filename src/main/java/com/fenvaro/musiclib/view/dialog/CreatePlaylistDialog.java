/*
 * Playlist-creation dialog that inflates its layout by resource id, finds its views by id and
 * themes them from the app settings. Cancel and confirm go to the inherited handlers of
 * PlaylistNameDialog, which checks the trimmed name and creates the playlist. Confirm starts
 * dimmed to 40% opacity, and a text watcher enables it at full opacity only while the field has
 * non-blank text, then disables and dims it again when the text turns blank.
 */
package com.fenvaro.musiclib.view.dialog;

import app.resources.AppSettings;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class CreatePlaylistDialog extends PlaylistNameDialog implements View.OnClickListener {
    private final String TAG = "ML9_CreatePlaylistDialog";

    private LinearLayout buttonBar;
    private View dividerView;
    private TextView titleView, cancelView, confirmView;
    private EditText inputView;
    private View rootView;

    /**
     * Built from the constructor's context and used once, in onCreate.
     */
    private LayoutInflater inflater;

    public CreatePlaylistDialog(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; setContentView then places the root in the dialog window.
        rootView = inflater.inflate(LayoutIds.dialogCreatePlaylist, null);
        setContentView(rootView);
        initRootView(rootView);
        initViews();
    }

    private void initViews() {
        dividerView = rootView.findViewById(ViewIds.divider);
        titleView = rootView.findViewById(ViewIds.dialogTitle);
        inputView = rootView.findViewById(ViewIds.createPlaylistInput);
        cancelView = rootView.findViewById(ViewIds.cancelButton);
        confirmView = rootView.findViewById(ViewIds.confirmButton);

        // The layout behind the buttons, which gets the dialog background colour.
        buttonBar = rootView.findViewById(ViewIds.createPlaylistLayout);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Only the alpha is set here, so the button stays enabled until the first text change and
        // an early tap reaches the parent's empty-name check.
        confirmView.setAlpha(0.4f);

        buttonBar.setBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));
        // Settings give colour resource ids for the text colours, resolved here; the highlight and
        // accent values are used directly as colours.
        titleView.setTextColor(getContext().getResources().getColor(AppSettings.getInstance().getPrimaryTextColorRes()));
        inputView.setTextColor(getContext().getResources().getColor(AppSettings.getInstance().getEditTextColorRes()));
        inputView.setHintTextColor(getContext().getResources().getColor(AppSettings.getInstance().getHintTextColorRes()));
        inputView.setHighlightColor(AppSettings.getInstance().getHighlightColor());
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace counts as empty: "  " disables and dims the button, while "a" enables
                // it at full opacity.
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

        // The accent colour tints the divider and both button labels.
        dividerView.setBackgroundColor(AppSettings.getInstance().getAccentColor());
        cancelView.setTextColor(AppSettings.getInstance().getAccentColor());
        // Right after this, each button's direct parent is cast to CardView, so the layout must
        // nest each button directly in a card or a ClassCastException is thrown.
        confirmView.setTextColor(AppSettings.getInstance().getAccentColor());
        ((CardView) cancelView.getParent()).setCardBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));
        ((CardView) confirmView.getParent()).setCardBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));

        cancelView.setBackgroundResource(AppSettings.getInstance().getButtonBackgroundRes());
        confirmView.setBackgroundResource(AppSettings.getInstance().getButtonBackgroundRes());
    }


    @Override
    EditText getInputView() {
        // Null until onCreate has run.
        return inputView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.cancelButton) {
            onCancelClicked();
        } else if (id == ViewIds.confirmButton) {
            onConfirmClicked();
        }
    }

}
