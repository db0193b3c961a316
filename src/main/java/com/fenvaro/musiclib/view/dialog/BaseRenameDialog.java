/*
 * Base for dialogs that rename an existing playlist: a subclass supplies the text field through
 * getInputView and forwards its buttons to onCancelClicked or onSubmitClicked. Submission first
 * runs quick checks on the UI thread, showing a toast and keeping the dialog open for an empty,
 * unchanged or over-long name, then moves the rename to a new background thread. That thread
 * reloads all playlists, rejects a case-insensitive clash, renames by id and posts the result
 * toast, listener callbacks and dismissal back through the owner activity. show and dismiss
 * bracket the dialog by raising and hiding the soft keyboard.
 */
package com.fenvaro.musiclib.view.dialog;

import app.model.Playlist;
import app.music.KeyboardUtils;
import app.music.PlaylistUtils;
import app.resources.AppSettings;
import app.resources.StringIds;
import app.ui.playlist.BaseOptionsSheet;
import app.logging.Logger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

public abstract class BaseRenameDialog extends BaseDialog {

    /**
     * onCreate casts this context to Activity and makes it the owner activity, so it must be an
     * Activity; the background thread reaches the UI only through that owner.
     */
    private final Context context;
    private BaseOptionsSheet.OptionsListener listener;
    /**
     * The playlist being renamed: its id is the rename target and its current name is compared
     * against the new title.
     */
    private final Playlist item;

    public BaseRenameDialog(Context context, Playlist item) {
        super(context);
        this.context = context;
        this.item = item;
    }

    public void setListener(BaseOptionsSheet.OptionsListener listener) {
        this.listener = listener;
    }

    abstract EditText getInputView();

    public void onCancelClicked() {
        dismiss();
    }

    public void onSubmitClicked(final String newTitle) {
        validateAndRename(newTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an owner activity, renamePlaylist has nothing to post to, and the rename
        // finishes with no toast, callbacks or dismissal.
        setOwnerActivity((Activity) context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width is a fraction of the screen width, e.g. 1080 px with a ratio of 0.9 gives 972 px;
        // the height wraps the content.
        int width = (int) (metrics.widthPixels * AppSettings.dialogWidthRatio);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = width;
        params.height = height;
        // Keeps the soft keyboard up while the dialog has focus.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        // Plain assignment rather than OR, so dim-behind becomes the only window flag set.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }

    private void validateAndRename(String newTitle) {
        if (TextUtils.isEmpty(newTitle)) {
            Toast.makeText(context, context.getString(StringIds.playlistNameEmpty),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Case is ignored, so renaming "rock" to "Rock" is reported as an existing name and never
        // reaches the rename thread.
        if (newTitle.equalsIgnoreCase(item.getName())) {
            Toast.makeText(context, context.getString(StringIds.playlistNameExists),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (newTitle.trim().length() > 100) {
            Toast.makeText(context, context.getString(StringIds.playlistNameTooLong),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The playlist query and rename run off the UI thread; from here on, results reach the
            // screen only by posting to the owner activity.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    renamePlaylist(newTitle);
                }
            }).start();
        }
    }

    // Runs on a background thread; UI feedback is posted to the owner activity.
    private void renamePlaylist(String newTitle) {
        Logger.e("newTitle=" + newTitle);
        // Repeats the null-context and unchanged-name checks so this method can stand on its own.
        if (context == null || newTitle.equalsIgnoreCase(item.getName())) {
            return;
        }
        long playlistId = item.getId();

        // Every playlist is scanned, including the one being renamed, whose own name was already
        // ruled out above.
        List<Playlist> playlists = PlaylistUtils.instance.getPlaylists(context);
        for (int i = 0; i < playlists.size(); i++) {
            if (newTitle.equalsIgnoreCase(playlists.get(i).getName())) {
                if (getOwnerActivity() != null) {
                    getOwnerActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(StringIds.playlistNameExists),
                                    Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    });
                }
                // Returns whether or not an owner activity exists, so a clash never reaches the
                // rename call.
                return;
            }
        }

        // Reached only when no playlist name matches ignoring case.
        PlaylistUtils.instance.renamePlaylist(context,newTitle, playlistId);


        if (getOwnerActivity() != null) {
            getOwnerActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(StringIds.playlistRenamed),
                            Toast.LENGTH_SHORT).show();
                    // onActionDone runs before onNameSelected, both on the UI thread and before
                    // dismissal.
                    if (listener != null) {
                        listener.onActionDone();
                        listener.onNameSelected(newTitle);
                    }
                    dismiss();
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // Focus comes first so that the delayed keyboard call targets the field; the 200 ms delay
        // gives the window time to attach.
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
        // The keyboard is hidden before the window goes, so it does not stay open over the screen
        // beneath.
        KeyboardUtils.dismissKeyboard(context, getInputView());
        super.dismiss();
    }
}
