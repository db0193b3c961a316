/*
 * Shows a bottom sheet with a song's title and three action rows. The listener and the song are
 * set by the caller before the menu is shown. onCreateView fills the title and wires every row to
 * onClick. onClick passes the song to the matching listener method and then always closes the
 * menu. onStart lays the window out full width at the bottom.
 */
package com.fenvaro.musiclib.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.model.Music;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;

/**
 * A song's menu on the library detail screen (LibraryDetailActivity): the song's title (a tap
 * reports the song as chosen), a cover from the device's pictures, a cover searched online, and
 * cutting the song. Each row tells the listener and closes the menu.
 */
public class MoreMenuFragment extends DialogFragment implements View.OnClickListener {

    /** What the detail screen does for each row. */
    public interface MoreMenuListener {
        void onTrackSelected(View view, Music item);

        void onChangeCover(Music track);

        void onFetchArtwork(Music track);

        void onCropTrack(Music track);

        void onReloadTracks();
    }

    /**
     * The listener and the song live only in these fields, not in the fragment's arguments, so
     * both are null if the system recreates the fragment.
     */
    private MoreMenuListener listener;
    private Music track;

    public void setListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    public void setTrack(Music track) {
        this.track = track;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Has to run before the dialog shows its content, so it is set here on the freshly built
        // dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d2_more_menu, container, false);
        // Colours the sheet from AppSettings with the fragment's context, so this needs the
        // fragment attached, as it is during onCreateView.
        view.setBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(requireContext()));
        TextView title = view.findViewById(R.id.d2_menu_title);
        // Without a song the title keeps the text from the layout.
        if (track != null) {
            title.setText(track.getTitle());
        }
        title.setOnClickListener(this);
        view.findViewById(R.id.d2_menu_change_cover).setOnClickListener(this);
        view.findViewById(R.id.d2_menu_fetch_artwork).setOnClickListener(this);
        view.findViewById(R.id.d2_menu_crop).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so this is where the bottom, full-width layout is
        // set.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // If the listener or the song is missing, a tap only closes the menu.
        if (listener != null && track != null) {
            int id = v.getId();
            if (id == R.id.d2_menu_title) {
                // Only the title row also passes the tapped view, so the listener can anchor to
                // it.
                listener.onTrackSelected(v, track);
            } else if (id == R.id.d2_menu_change_cover) {
                listener.onChangeCover(track);
            } else if (id == R.id.d2_menu_fetch_artwork) {
                listener.onFetchArtwork(track);
            } else if (id == R.id.d2_menu_crop) {
                listener.onCropTrack(track);
            }
        }
        dismiss();
    }
}
