/*
 * Shows a dialog for renaming a saved effect preset or removing it, and reports either result to
 * an optional PlaylistActions listener along with the position given to the constructor. onCreate
 * inflates the layout and calls initViews, which wires the buttons to onClick, fills in the
 * current name and asks for the keyboard. onClick sends the Ids.confirmButton view to
 * renamePlaylist and the Ids.addButton view to addToPlaylist. Each of these builds its own
 * PlaylistManager over a fresh PlaylistDatabase, writes the change, shows a toast, notifies the
 * listener and dismisses. setListener returns the dialog so it can be chained.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvaro.musiceffect.utils.EffectSettings;
import com.fenvaro.musiceffect.utils.TextDrawableUtils;

import java.util.List;

import app.resources3.Drawables;
import app.resources3.Ids;
import app.resources3.Layouts;
import app.resources3.Strings;
import A4.PlaylistManager;
import A4.PlaylistStore;
import u5.PlaylistDatabase;
import listener.PlaylistActions;
import model.EffectPreset;

public class EditPlaylistDialog extends Dialog implements View.OnClickListener {

    private TextView addButton;
    private TextView extraButton;
    private TextView cancelButton;
    private EditText nameInput;
    private Context context;
    private ViewGroup container;
    private TextView titleView;
    /**
     * Optional: when it is null, results are only saved and toasted.
     */
    private PlaylistActions listener;
    private EffectPreset item;
    /**
     * index is passed unchanged to the listener callbacks and is never used to look anything up
     * here.
     */
    private int index;
    // Accepts the item to edit and its position
    public EditPlaylistDialog(Context context, int index, EffectPreset item) {
        super(context);
        this.context = context;
        this.index = index;
        this.item = item;
    }

    private void initViews(View view) {
        container = view.findViewById(Ids.container);
        titleView = view.findViewById(Ids.title);
        addButton = view.findViewById(Ids.addButton);
        // extraButton holds the Ids.cancelButton view, which only dismisses, and cancelButton
        // holds the Ids.confirmButton view, which renames. onClick dispatches on the view id, not
        // on the field.
        extraButton = view.findViewById(Ids.cancelButton);
        cancelButton = view.findViewById(Ids.confirmButton);
        nameInput = view.findViewById(Ids.nameInput);
        addButton.setOnClickListener(this);
        extraButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Only afterTextChanged does work: it hides the clear icon inside the field when the text
        // is empty and shows it otherwise.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    TextDrawableUtils.setDrawableVisible(nameInput, Drawables.clearIcon, false);
                } else {
                    TextDrawableUtils.setDrawableVisible(nameInput, Drawables.clearIcon, true);
                }
            }
        });
        // Show the current name with the cursor at its end
        nameInput.setText(item.getName());
        nameInput.setSelection(item.getName().length());
        // Show IME
        showKeyboard(nameInput);

        titleView.setText(Strings.renameTitle);
        // The theme colour is read once from the EffectSettings singleton when the views are set
        // up, and applied to the buttons and to the field's underline tint.
        addButton.setTextColor(EffectSettings.getInstance().themeColor);
        extraButton.setTextColor(EffectSettings.getInstance().themeColor);
        cancelButton.setTextColor(EffectSettings.getInstance().themeColor);
        nameInput.setBackgroundTintList(ColorStateList.valueOf(EffectSettings.getInstance().themeColor));
    }

    private void renamePlaylist() {
        // Input is trimmed before every check, so "  Rock  " is validated and saved as "Rock".
        String name = nameInput.getText().toString().trim();
        // Each failed check shows a toast and returns without dismissing, leaving the dialog open
        // for another try.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, Strings.nameEmpty,Toast.LENGTH_SHORT).show();
            return;
        }
        // Names of 80 characters or more are rejected: 79 characters pass, 80 show the too-long
        // toast.
        if (name.length() >= 80) {
            Toast.makeText(context, Strings.nameTooLong,Toast.LENGTH_SHORT).show();
            return;
        }
        PlaylistStore manager = new PlaylistManager(context, new PlaylistDatabase(context));
        List<EffectPreset> playlists = manager.getPlaylists();
        // Compares with the trimmed stored names of all playlists, including the one being edited,
        // so submitting its unchanged name also ends in the exists toast. The match is
        // case-sensitive: "rock" does not collide with "Rock".
        for (int i = 0; i < playlists.size(); i++) {
            String playlistName = playlists.get(i).getName();
            if (playlistName.trim().equals(name)) {
                Toast.makeText(context, Strings.nameExists,Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Saves first, then passes the listener the original index, the old item and the new name;
        // item itself is not changed here.
        manager.rename(item.getId(), name);
        Toast.makeText(context, Strings.operationSuccess,Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onPresetRenamed(index, item, name);
        }
        dismiss();
    }

    /**
     * Deletes the preset with item's id through PlaylistManager and reports onPresetRemoved, with
     * no confirmation step.
     */
    private void addToPlaylist() {
        PlaylistManager manager = new PlaylistManager(context, new PlaylistDatabase(context));
        manager.remove(item.getId());
        Toast.makeText(context, Strings.operationSuccess,Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onPresetRemoved(index, item);
        }
        dismiss();
    }

    /**
     * The listener is read when a button is clicked, so it must be set before the user acts.
     */
    public EditPlaylistDialog setListener(PlaylistActions listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three handled here do nothing.
        int id = v.getId();
        if (id == Ids.cancelButton) {
                dismiss();

        } else if(id == Ids.confirmButton){
                renamePlaylist();

        } else if (id == Ids.addButton) {
                addToPlaylist();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(Layouts.dialogName, null);
        setContentView(view);
        initViews(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied each time the dialog starts: centred, full screen width, with the height
        // wrapping the content.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Focuses the view at once but delays the showSoftInput request by 300 ms, because initViews
     * runs from onCreate, before the dialog window is on screen. The request is skipped if the
     * context or the input method service is null.
     */
    private void showKeyboard(final View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }, 300);
    }
}
