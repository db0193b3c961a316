/*
 * Hands a song source to the OperatingFragmentDialog list under the "add_music_playlist" key with
 * false as the third argument.
 */
package com.fenvaro.musiclib.view.dialog;

import app.data.MediaListSource;

/**
 * The song picker of a playlist page on wide screens: the library's songs with a tick each; the
 * ticked ones go into the playlist named by the "libraryPlayId" argument.
 */
public class AddMusicToPlaylistDialog extends OperatingFragmentDialog {

    public void setMediaSource(MediaListSource source) {
        setMusicList(source, "add_music_playlist", false);
    }
}
