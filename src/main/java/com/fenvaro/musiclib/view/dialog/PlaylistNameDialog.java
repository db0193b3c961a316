/*
 * Base for dialogs that collect a new playlist name: subclasses supply the input field and call
 * onCancelClicked or onConfirmClicked from their buttons. Confirm trims the text and, on the
 * calling thread, checks storage permission, an empty name, a case-insensitive clash with an
 * existing playlist and a 100-character limit, with a toast for each rejection except the
 * permission one. A successful create reports the name to the optional listener and dismisses; a
 * failed one keeps the dialog open. show and dismiss raise and hide the soft keyboard, and onStart
 * sets the width to 90% of the screen.
 */
package com.fenvaro.musiclib.view.dialog;

import app.resources.StringIds;

import app.model.Playlist;
import app.music.AppUtils;
import app.music.KeyboardUtils;
import app.music.PlaylistUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

public abstract class PlaylistNameDialog extends BaseDialog {
    private OnNameListener listener;
    /**
     * Protected so subclasses can reach it; when null, createPlaylist returns without feedback.
     */
    protected Context context;

    abstract EditText getInputView();

    public PlaylistNameDialog(Context context) {
        super(context);
        this.context = context;
    }

    public interface OnNameListener {
        void onNameEntered(String name);
    }

    public void setNameListener(OnNameListener listener) {
        this.listener = listener;
    }

    protected void onCancelClicked() {
        dismiss();
    }

    protected void onConfirmClicked() {
        // Trimmed here, so "  Mix  " is checked and created as "Mix".
        String newName = getInputView().getText().toString().trim();
        createPlaylist(newName);
    }

    private void createPlaylist(final String newName) {
        // Without storage permission the method returns silently, with no toast and the dialog
        // left open.
        if (context == null || !AppUtils.hasStoragePermission(context))
            return;

        // The whole list is loaded on the calling thread before any of the checks below.
        List<Playlist> playlists = PlaylistUtils.instance.getPlaylists(context);
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(context, context.getString(StringIds.playlistNameEmpty),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (containsName(playlists, newName)) {
            Toast.makeText(context, context.getString(StringIds.playlistNameExists),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (newName.trim().length() > 100) {
            Toast.makeText(context, context.getString(StringIds.playlistNameTooLong),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            long playlist = PlaylistUtils.instance.createPlaylist(context, newName, 0);
            // A positive id counts as success; zero or less keeps the dialog open with a generic
            // error toast.
            if(playlist > 0){
                Toast.makeText(context, context.getString(StringIds.playlistCreated),
                        Toast.LENGTH_SHORT).show();
                // The listener hears the trimmed name before the dialog is dismissed.
                if (listener != null) {
                    listener.onNameEntered(newName);
                }
                dismiss();
            }else{
                Toast.makeText(context,"error",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Linear and case-insensitive: "MIX" matches "mix", and an empty list gives false.
     */
    private boolean containsName(List<Playlist> playlists, String newName) {
        for (int i = 0; i < playlists.size(); i++) {
            if (newName.equalsIgnoreCase(playlists.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setDialogWidth();
    }

    private void setDialogWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // E.g. a 1080 px wide screen gives 972 px.
        int width = (int) (metrics.widthPixels * 0.9);
        params.width = width;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        // Focus comes first so the delayed keyboard call targets the field; the 200 ms delay gives
        // the window time to attach.
        getInputView().requestFocus();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(getContext(), getInputView());
            }
        }, 200);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window is removed so it does not stay open afterwards.
        KeyboardUtils.dismissKeyboard(context, getInputView());
        super.dismiss();
    }
}
