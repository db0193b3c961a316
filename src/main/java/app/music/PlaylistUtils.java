/*
 * Wrappers over MusicOperations for playlists and songs, reached through the static helpers or the
 * shared PlaylistUtilsImpl. With a null context, most methods do nothing or return false, 0 or a
 * new empty list. Favourites are the default playlist from queryDefaultPlaylist, and membership is
 * checked by scanning that playlist's song ids. refreshPlaylists registers a
 * PlaylistChangeListener, which sends update broadcasts each time its onChanged is called.
 */
package app.music;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import strings.StringRes;

import app.model.Music;
import app.model.Playlist;

import app.operations.MusicOperations;

public abstract class PlaylistUtils {
    public static final PlaylistUtilsImpl instance = new PlaylistUtilsImpl();
    public static final PlaylistUtilsImpl Companion = instance;

    public static final Playlist getDefaultPlaylist(Context context) {
        return instance.getDefaultPlaylist(context);
    }

    /**
     * Static shortcut; the id comes back narrowed to int by getPlaylistIdByName.
     */
    public static final int getPlaylistId(Context context, String title) {
        return instance.getPlaylistIdByName(context, title);
    }

    public static final class PlaylistUtilsImpl {
        private PlaylistUtilsImpl() {
        }

        public final void showMusicToast(Context context, Music music) {
            String string;
            // Nothing is shown for a null song or a null context.
            if (music == null || context == null) {
                return;
            }
            // Status 1 shows the "added" toast and status 2 the "exists" toast, each with $title
            // replaced by the song's title. Any other code, or a null string, shows nothing.
            int statusCode = MusicOperations.getStatusCode(context, music.getMusicId());
            if (statusCode != 1) {
                if (statusCode != 2 || (string = context.getString(StringRes.musicExistsToast)) == null) {
                    return;
                }
                Toast.makeText(context, string.replace("$title", music.getTitle()), Toast.LENGTH_SHORT).show();
                return;
            }
            String string2 = context.getString(StringRes.musicAddedToast);
            if (string2 != null) {
                Toast.makeText(context, string2.replace("$title", music.getTitle()), Toast.LENGTH_SHORT).show();
            }
        }

        public final boolean addMusicIdsToPlaylist(Context context, long[] musicIds, long playlistId) {
            // True only when MusicOperations reports more than zero ids added; a null context
            // short-circuits to false without touching the array.
            return context != null && MusicOperations.addMusicIds(context, musicIds, playlistId) > 0;
        }

        public final boolean hasPlaylist(Context context, long playlistId) {
            return context != null && MusicOperations.hasPlaylist(context, playlistId);
        }

        public final int getPlaylistIdByName(Context context, String name) {
            if (context != null) {
                // The long id is cast to int, so only its low 32 bits are kept.
                return (int) MusicOperations.queryPlaylistIdByName(context, name);
            }
            return 0;
        }

        public final void deleteSelectedPlaylists(Context context, List playlists) {
            if (context != null) {
                // Deletes each selected playlist one at a time through deletePlaylist and skips
                // unselected entries; the list itself is left unchanged. A null list throws once
                // the context is non-null.
                for (int i = 0; i < playlists.size(); i++) {
                    if (((Playlist) playlists.get(i)).isSelected()) {
                        instance.deletePlaylist(context, ((Playlist) playlists.get(i)).getId());
                    }
                }
            }
        }

        public final void deleteMusics(Context context, long[] musicIds) {
            if (context != null) {
                MusicOperations.deleteMusics(context, musicIds);
            }
        }

        public final void deletePlaylist(Context context, long playlistId) {
            if (context != null) {
                MusicOperations.deletePlaylist(context, playlistId);
            }
        }

        public final void removePlaylists(Context context, List playlists) {
            if (context != null) {
                MusicOperations.removePlaylists(context, playlists);
            }
        }

        public final List getAllPlaylists(Context context) {
            // A null context yields a new empty list rather than null, so the result can always be
            // iterated.
            return context != null ? MusicOperations.queryAllPlaylists(context) : new ArrayList();
        }

        /** All playlists, under the name the playlist dialogs call. */
        public final List getPlaylists(Context context) {
            return getAllPlaylists(context);
        }

        /** Adds the songs to the playlist; true when at least one was added. */
        public final boolean addToPlaylist(Context context, long[] musicIds, long playlistId) {
            return addMusicIdsToPlaylist(context, musicIds, playlistId);
        }

        /** Gives the playlist playlistId the name newName in MediaStore. */
        public final void renamePlaylist(Context context, String newName, long playlistId) {
            if (context != null) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put(android.provider.MediaStore.Audio.Playlists.NAME, newName);
                // The id is bound to the "?" placeholder as a string argument; if no playlist has
                // that id, no row is updated and nothing signals it.
                context.getContentResolver().update(android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                        values, android.provider.MediaStore.Audio.Playlists._ID + " = ?",
                        new String[]{String.valueOf(playlistId)});
            }
        }

        public final List getPlaylistMusics(Context context, long playlistId) {
            return context != null ? MusicOperations.queryPlaylistMusics(context, playlistId) : new ArrayList();
        }

        /** The songs of the favourites playlist. */
        public final List getFavoriteSongs(Context context) {
            // Looks up the default playlist first, then loads its songs by that playlist's id.
            return context != null ? getPlaylistMusics(context, getDefaultPlaylist(context).getId()) : new ArrayList();
        }

        public final List getRecentlyAddedSongs(Context context) {
            return context != null ? MusicOperations.getRecentlyAddedMusic(context) : new ArrayList();
        }

        public final Playlist getDefaultPlaylist(Context context) {
            // Unlike the other methods here, it passes context on without a null check.
            return MusicOperations.queryDefaultPlaylist(context);
        }

        public final List getPlaylistsOrderedById(Context context) {
            if (context != null) {
                // The "_ID" order is set through MusicOperations before the query runs, and
                // nothing here restores the earlier order afterwards.
                MusicOperations.setPlaylistOrder(context, "_ID");
                return MusicOperations.queryPlaylists(context);
            }
            return new ArrayList();
        }

        public final List getRecentPlaylists(Context context) {
            // Type 3 is passed unchanged to queryPlaylistsByType.
            return context != null ? MusicOperations.queryPlaylistsByType(context, 3) : new ArrayList();
        }

        public final void refreshPlaylists(Context context) {
            // Each call registers a new listener bound to this context; its onChanged sends the
            // refresh broadcasts on a background thread.
            MusicOperations.registerPlaylistChangeCallback(context, new PlaylistChangeListener(context));
        }

        /** Whether the song is in the default playlist, the favourites. */
        public final boolean isFavorite(Context context, long musicId) {
            if (context == null) {
                return false;
            }
            Playlist favorites = getDefaultPlaylist(context);
            // A missing default playlist counts as not a favourite.
            return favorites != null && containsMusic(context, favorites.getId(), musicId);
        }

        public final boolean containsMusic(Context context, long playlistId, long musicId) {
            if (context == null) {
                return false;
            }
            // Linear scan over the playlist's id array that returns on the first match, so
            // duplicate ids do not change the answer.
            long[] musicIds = MusicOperations.queryPlaylistById(context, playlistId).getMusicIds();
            for (long id : musicIds) {
                if (id == musicId) {
                    return true;
                }
            }
            return false;
        }

        /** Takes the songs out of the playlist (the song sheet's "delete from playlist"); true when one left it. */
        public final boolean addMusicIdsIfNew(Context context, long[] musicIds, long playlistId) {
            if (context != null) {
                if (musicIds.length == 1) {
                    // With a single id, the removal is attempted only when containsMusic reports
                    // that id in the playlist; with several ids it is always attempted.
                    if (instance.containsMusic(context, playlistId, musicIds[0]) && MusicOperations.removeMusicIds(context, musicIds, playlistId) > 0) {
                        return true;
                    }
                } else if (MusicOperations.removeMusicIds(context, musicIds, playlistId) > 0) {
                    return true;
                }
            }
            return false;
        }

        public final int createPlaylist(Context context, String name, long playlistId) {
            if (context != null) {
                // Returns whatever int MusicOperations gives; a null context gives 0.
                return MusicOperations.createPlaylist(context, name, playlistId);
            }
            return 0;
        }

        public final void reloadPlaylist(Context context, long playlistId) {
            if (context != null) {
                MusicOperations.getStatusCode(context, playlistId);
            }
        }
    }
}
