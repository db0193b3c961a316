/*
 * Each getter reads live state on every call: song data from AppSettings' current music, and
 * playback state from the MusicService singleton. Nothing is cached, so a widget update sees
 * whatever is current at that moment. Every method copes with missing settings, no song or no
 * service, and returns an empty value instead.
 */
package com.fenvaro.musiclib.widget.lib;

import android.content.Context;

import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musicwidget.utils.WidgetServiceManager;

import app.model.Music;
import app.music.PlaylistUtils;
import app.operations.MusicOperations;
import app.resources.AppSettings;

/**
 * The home-screen widgets' view of the playback service: the current song of the play queue, the
 * play mode, its favourite state, and the player's state and progress. MusicService registers it
 * with WidgetUpdater when it starts.
 */
public class WidgetService implements WidgetServiceManager.IWidgetService {

    /**
     * Null when AppSettings has no instance or no current song; every song getter checks for this.
     */
    private static Music currentMusic() {
        AppSettings settings = AppSettings.getInstance();
        return settings != null ? settings.getCurrentMusic() : null;
    }

    @Override
    public String getTitle() {
        Music music = currentMusic();
        // Empty string rather than null, so the widget text clears when no song is set.
        return music != null ? music.getTitle() : "";
    }

    @Override
    public String getArtist() {
        Music music = currentMusic();
        return music != null ? music.getArtistName() : "";
    }

    @Override
    public String getImgUrl(Context context) {
        Music music = currentMusic();
        // Unlike the title and artist, this returns null when no song is set.
        return music != null ? MusicOperations.getCoverPath(context, music.getMusicId(), music.getAlbumId(), 0) : null;
    }

    @Override
    public int getPlayMode() {
        AppSettings settings = AppSettings.getInstance();
        // Falls back to mode 1 when there are no settings.
        return settings != null ? settings.getCurrentPlayMode() : 1;
    }

    @Override
    public boolean isFavorite(Context context) {
        Music music = currentMusic();
        return music != null && PlaylistUtils.instance.isFavorite(context, music.getMusicId());
    }

    @Override
    public boolean isPlaying() {
        MusicService service = MusicService.getInstance();
        // With no running service, the widget reads paused, position 0 and duration 0.
        return service != null && service.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        MusicService service = MusicService.getInstance();
        return service != null ? service.getCurrentPlayProgress() : 0;
    }

    @Override
    public int getDuration() {
        MusicService service = MusicService.getInstance();
        return service != null ? service.getCurrentPlayDuration() : 0;
    }
}
