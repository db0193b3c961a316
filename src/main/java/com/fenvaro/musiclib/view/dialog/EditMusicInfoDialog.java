/*
 * Builds and shows an alert with three text fields for title, album and artist, filled from the
 * constructor's values and the song's album. OK passes the song's id, its stored title and the
 * three typed texts to MusicOperations.changeMusicInfo with the chosen listener. Cancel closes
 * without changes. Nothing is read back until OK is pressed.
 */
package com.fenvaro.musiclib.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.library.LyricFragment;
import app.model.Music;
import app.operations.MusicOperations;
import listeners.ChangeMusicInfoListener;

/**
 * Edits a song's title, album and artist: the fields start from the given title and artist (or
 * the song's own), and OK writes the change through MusicOperations.changeMusicInfo, whose
 * outcome goes to the listener (without one, to LyricFragment's callback, which updates the queue
 * and has the lists reload).
 */
public class EditMusicInfoDialog {
    private final Activity activity;
    private final Music music;
    private final String title;
    private final String artistName;
    private final ChangeMusicInfoListener listener;

    public EditMusicInfoDialog(Activity activity, Music music) {
        this(activity, music, null, null, null);
    }

    public EditMusicInfoDialog(Activity activity, Music music, String title, String artistName,
                               ChangeMusicInfoListener listener) {
        this.activity = activity;
        this.music = music;
        // A null or empty title or artist falls back to the song's own value, so the fields never
        // start empty because of a missing argument.
        this.title = TextUtils.isEmpty(title) ? music.getTitle() : title;
        this.artistName = TextUtils.isEmpty(artistName) ? music.getArtistName() : artistName;
        // The default callback is built once per dialog, from the same activity.
        this.listener = listener != null ? listener : new LyricFragment.MusicInfoEditCallback(activity);
    }

    public void show() {
        final EditText titleInput = new EditText(activity);
        titleInput.setText(title);
        final EditText albumInput = new EditText(activity);
        albumInput.setText(music.getAlbumName());
        final EditText artistInput = new EditText(activity);
        artistInput.setText(artistName);
        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(titleInput);
        fields.addView(albumInput);
        fields.addView(artistInput);
        // The fields have no hints, so they are told apart only by their order: title, album,
        // artist.
        new AlertDialog.Builder(activity)
                .setView(fields)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> MusicOperations.changeMusicInfo(activity,
                        music.getMusicId(), music.getTitle(), titleInput.getText().toString(),
                        albumInput.getText().toString(), artistInput.getText().toString(), listener))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
