/*
 * Forwards each music-library lookup to the static MusicQueries calls, or to PlaylistUtils for the
 * favourite check. The only work of its own is a duration filter on folder listings and a count
 * over the whole library. It keeps no state, so one instance can serve every screen with whatever
 * context the caller passes.
 */
package app.media.library.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.model.Music;
import app.music.MusicQueries;
import app.music.PlaylistUtils;

/**
 * Song lookups for the music library screens, answered by MusicQueries. A null context gives
 * empty results, as MusicQueries does.
 */
public class TrackRepository {

    public List<Music> getTracksByArtist(Context context, long artistId) {
        return MusicQueries.getMusicByArtistId(context, artistId);
    }

    public List<Music> getTracksByAlbum(Context context, long albumId) {
        return MusicQueries.getMusicByAlbumId(context, albumId);
    }

    public List<Music> getTracksByPlaylist(Context context, long playlistId) {
        return MusicQueries.getPlaylistMusic(context, playlistId);
    }

    /** Number of songs in the device library. */
    public int getSongCount(Context context) {
        // Loads the full song list only to take its size, so the cost grows with the library.
        return MusicQueries.getAllMusic(context).size();
    }

    /** Songs of one folder that last at least minDurationMs. */
    public List<Music> getFolderSongs(Context context, String folderPath, int minDurationMs) {
        List<Music> songs = new ArrayList<>();
        // getMusicByPath yields untyped items, so each one is cast to Music below; an item of any
        // other type throws ClassCastException.
        for (Object item : MusicQueries.getMusicByPath(context, folderPath)) {
            Music music = (Music) item;
            // The bound is inclusive: with minDurationMs 30000, a 30000 ms song is kept and a
            // 29999 ms one dropped. A bound of 0 keeps every song whose duration is not negative.
            if (music.getDuration() >= minDurationMs) {
                songs.add(music);
            }
        }
        return songs;
    }

    /** True when the song is in the favourites playlist. */
    public boolean isFavorite(Context context, long musicId) {
        return PlaylistUtils.instance.hasPlaylist(context, musicId);
    }
}
