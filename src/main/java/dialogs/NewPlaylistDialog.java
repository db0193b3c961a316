/*
 * Shows a dialog that asks for a name and saves a new effect preset holding a copy of the effect
 * id array given to the constructor, then reports it to an optional PlaylistActions listener.
 * onCreate inflates the same layout the rename dialog uses and calls initViews. initViews hides
 * the add button, wires the other two buttons, clears the field and requests the keyboard. The
 * Ids.confirmButton view runs createPlaylist, which checks the trimmed name for length and against
 * existing playlists before calling PlaylistManager.add. The Ids.cancelButton view only dismisses.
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

import java.util.Arrays;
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

public class NewPlaylistDialog extends Dialog implements View.OnClickListener {

    private TextView addButton;
    private TextView extraButton;
    private TextView cancelButton;
    private EditText nameInput;
    private Context context;
    private ViewGroup container;
    private TextView titleView;
    private PlaylistActions listener;
    /**
     * Effect ids for the new preset. The array must be non-null, since createPlaylist reads its
     * length; an empty array is accepted and saved as an empty copy.
     */
    private int[] ids;
    public NewPlaylistDialog(Context context, int[] ids) {
        super(context);
        this.context = context;
        this.ids = ids;
    }

    private void initViews(View view) {
        container = view.findViewById(Ids.container);
        titleView = view.findViewById(Ids.title);
        addButton = view.findViewById(Ids.addButton);
        extraButton = view.findViewById(Ids.cancelButton);
        cancelButton = view.findViewById(Ids.confirmButton);
        nameInput = view.findViewById(Ids.nameInput);
        // addButton gets no click listener and is hidden below, so only these two views can reach
        // onClick.
        extraButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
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
        // This fires the watcher that is already attached, which hides the clear icon because the
        // field is empty.
        nameInput.setText("");
        showKeyboard(nameInput);

        titleView.setText(Strings.newPlaylistTitle);
        // GONE hides the add action and also frees its space in the shared layout.
        addButton.setVisibility(View.GONE);
        addButton.setTextColor(EffectSettings.getInstance().themeColor);
        extraButton.setTextColor(EffectSettings.getInstance().themeColor);
        cancelButton.setTextColor(EffectSettings.getInstance().themeColor);
        nameInput.setBackgroundTintList(ColorStateList.valueOf(EffectSettings.getInstance().themeColor));
    }

    private void createPlaylist() {
        // The checks match the rename dialog: the trimmed name must be non-empty and under 80
        // characters (79 passes, 80 fails). It must also differ, case-sensitively, from every
        // trimmed stored name. Each failure toasts and returns with the dialog still open.
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, Strings.nameEmpty,Toast.LENGTH_SHORT).show();
            return;
        }
        if (name.length() >= 80) {
            Toast.makeText(context, Strings.nameTooLong,Toast.LENGTH_SHORT).show();
            return;
        }
        PlaylistStore manager = new PlaylistManager(context, new PlaylistDatabase(context));
        List<EffectPreset> playlists = manager.getPlaylists();
        for (int i = 0; i < playlists.size(); i++) {
            String playlistName = playlists.get(i).getName();
            if (playlistName.trim().equals(name)) {
                Toast.makeText(context, Strings.nameExists,Toast.LENGTH_SHORT).show();
                return;
            }
        }

        EffectPreset newPlaylist = new EffectPreset();
        newPlaylist.setName(name);
        // Copies the array so that later changes the caller makes to ids do not reach the preset
        // being saved; ids {3, 7} become a separate {3, 7}.
        newPlaylist.setEffects(Arrays.copyOf(ids, ids.length));
        // A negative return is treated as failure; any other value becomes the preset's id before
        // the listener sees it.
        int id = manager.add(newPlaylist);

        if (id < 0) {
            Toast.makeText(context, Strings.createFailed,Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, Strings.operationSuccess,Toast.LENGTH_SHORT).show();
            newPlaylist.setId(id);
            if (listener != null) {
                listener.onPresetAdded(newPlaylist);
            }
        }
        // Reached on both success and failure, so a failed save closes the dialog after the
        // failure toast, and the listener is not called.
        dismiss();
    }

    public NewPlaylistDialog setListener(PlaylistActions listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two wired views are handled; addButton never reaches here, since it has no
        // listener and is hidden.
        if (id == Ids.cancelButton) {
            dismiss();

        } else if(id == Ids.confirmButton){
            createPlaylist();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because feature requests are refused once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(Layouts.dialogName, null);
        setContentView(view);
        initViews(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Focuses the view now and asks for the keyboard after 300 ms, once the dialog window is up.
     * The request is skipped if the context or the input method service is null.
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
