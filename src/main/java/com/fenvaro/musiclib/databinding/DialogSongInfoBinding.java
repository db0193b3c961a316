/*
 * The private constructor looks up each view by id once, and callers reach the views through the
 * public final fields. inflate is the only way to get an instance. Each label has a matching value
 * view. The two button pairs are bound to ids named unlike their fields.
 */
package com.fenvaro.musiclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/**
 * Binding of the song info dialog (layout b2_dialog_song_info): the six label/value rows, the
 * edit/cancel pair and the card-wrapped pair shown without write permission.
 */
public final class DialogSongInfoBinding implements ViewBinding {
    /**
     * rootView and container refer to the same LinearLayout, and getRoot returns it for the
     * ViewBinding contract.
     */
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final TextView header;
    public final TextView titleLabel;
    public final TextView albumLabel;
    public final TextView artistLabel;
    public final TextView pathLabel;
    public final TextView durationLabel;
    public final TextView sizeLabel;
    public final TextView titleValue;
    public final TextView albumValue;
    public final TextView artistValue;
    public final TextView pathValue;
    public final TextView durationValue;
    public final TextView sizeValue;
    /**
     * okButton is bound to R.id.edit and cancelButton to R.id.cancel.
     */
    public final TextView okButton;
    public final TextView cancelButton;
    public final CardView leftCardLayout;
    public final CardView rightCardLayout;
    /**
     * leftButton is bound to R.id.closeButton and rightButton to R.id.editButton.
     */
    public final TextView leftButton;
    public final TextView rightButton;

    private DialogSongInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        container = rootView;
        // findViewById returns null for an id the layout lacks, and that null is kept in the
        // field.
        header = rootView.findViewById(R.id.song_info_header);
        titleLabel = rootView.findViewById(R.id.song_info_title_label);
        albumLabel = rootView.findViewById(R.id.song_info_album_label);
        artistLabel = rootView.findViewById(R.id.song_info_artist_label);
        pathLabel = rootView.findViewById(R.id.song_info_path_label);
        durationLabel = rootView.findViewById(R.id.song_info_duration_label);
        sizeLabel = rootView.findViewById(R.id.song_info_size_label);
        titleValue = rootView.findViewById(R.id.song_info_title_value);
        albumValue = rootView.findViewById(R.id.song_info_album_value);
        artistValue = rootView.findViewById(R.id.song_info_artist_value);
        pathValue = rootView.findViewById(R.id.song_info_path_value);
        durationValue = rootView.findViewById(R.id.song_info_duration_value);
        sizeValue = rootView.findViewById(R.id.song_info_size_value);
        okButton = rootView.findViewById(R.id.edit);
        cancelButton = rootView.findViewById(R.id.cancel);
        leftCardLayout = rootView.findViewById(R.id.song_info_left_card);
        rightCardLayout = rootView.findViewById(R.id.song_info_right_card);
        leftButton = rootView.findViewById(R.id.closeButton);
        rightButton = rootView.findViewById(R.id.editButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSongInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSongInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the root gets the parent's layout
        // params. The root is then added by hand only when asked.
        View root = inflater.inflate(R.layout.b2_dialog_song_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root element to be a LinearLayout.
        return new DialogSongInfoBinding((LinearLayout) root);
    }
}
