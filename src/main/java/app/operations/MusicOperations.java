/*
 * Reads the device's audio library through MediaStore and turns cursor rows into the app's song,
 * album, artist, genre, folder and playlist models, with each list's order read from a stored
 * preference. Playlists, and the favourites playlist that is found or created by name, are changed
 * through the MediaStore playlist member tables. Cover changes are two steps: a public entry point
 * records the item in static pending fields and starts the gallery or the online search screen,
 * and handleActivityResult later stores the returned path and tells the recorded callback. Tag
 * edits, the play-queue index and the filter screen are thin calls beside these.
 */
package app.operations;

import media.delete.MusicDeleteHelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.database.MusicDbHelper;
import app.logging.Logger;
import app.model.Album;
import app.model.Album2;
import app.model.ArtistItem;
import app.model.Genre;
import app.model.Music;
import app.model.Playlist;
import app.operation.OperationCallback;
import app.resources.AppSettings;
import app.skin.imageload.PreferenceStore;
import listeners.ChangeMusicInfoListener;
import listeners.PlaylistChangeCallback;

/**
 * The music library's operations on the device's MediaStore: song/album/artist/folder queries in
 * the stored sort orders, playlists and the favourites list (MediaStore.Audio.Playlists), song
 * covers (picked from the gallery or searched online, paths kept in PreferenceStore), tag edits
 * and the song filter screen.
 */
public final class MusicOperations {

    /** Cover kinds: a song, an artist, an album. */
    private static final int KIND_MUSIC = 0;
    /**
     * Each kind number is part of the stored cover key (see coverKey), so renumbering a kind would
     * detach covers already stored under the old number.
     */
    private static final int KIND_ARTIST = 2;
    private static final int KIND_ALBUM = 3;

    /** Request codes of the cover screens, as the library detail screen uses them. */
    private static final int REQUEST_PICK_IMAGE = 102;
    /**
     * handleActivityResult acts only on these two codes, so a host that reuses either number for
     * another screen would have that result taken as a cover result.
     */
    private static final int REQUEST_INTERNET_ARTWORK = 103;

    /**
     * The favourites list is identified only by this name, so any playlist already called this is
     * taken as the favourites.
     */
    private static final String FAVORITE_PLAYLIST_NAME = "Favorite";

    /**
     * The column order here is the index order readMusic uses, so adding or moving a column means
     * changing readMusic too.
     */
    private static final String[] MUSIC_PROJECTION = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};

    // Sort-order preference keys, one per list the sort dialog offers, and their defaults.
    private static final String SORT_TRACK = "sort_order_track";
    private static final String SORT_ARTIST = "sort_order_artist";
    private static final String SORT_ALBUM = "sort_order_album";
    private static final String SORT_GENRE = "sort_order_genre";
    private static final String SORT_PLAYLIST_MUSIC = "sort_order_playlist_music";
    private static final String SORT_ARTIST_MUSIC = "sort_order_artist_music";
    private static final String SORT_ALBUM_MUSIC = "sort_order_album_music";
    private static final String SORT_GENRE_MUSIC = "sort_order_genre_music";
    private static final String SORT_FOLDER = "sort_order_folder";
    private static final String SORT_FOLDER_MUSIC = "sort_order_folder_music";
    private static final String SORT_PLAYLISTS = "sort_order_playlists";

    // The cover request in progress, finished by handleActivityResult.
    private static long pendingId;
    private static int pendingKind;
    private static OperationCallback pendingCallback;

    private MusicOperations() {
    }

    // ---- songs ----

    private static List<Music> queryMusic(Context context, String selection, String[] args, String sortOrder) {
        List<Music> list = new ArrayList<>();
        // Only rows flagged as music are returned. A caller's selection is wrapped in parentheses
        // so that an OR inside it cannot escape the IS_MUSIC test, for example "is_music != 0 AND
        // (album_id = ?)".
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0" + (selection != null ? " AND (" + selection + ")" : "");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MUSIC_PROJECTION, where, args, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(readMusic(cursor));
                }
            }
        } catch (Exception e) {
            // A failed query is only logged: the caller gets an empty list, or the rows read
            // before the failure.
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static Music readMusic(Cursor cursor) {
        // Indexes 0 to 8 follow MUSIC_PROJECTION: id, artist id, album id, title, artist, album,
        // file path, duration and size.
        return new Music(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getLong(8));
    }

    /** Songs with the given ids, in the order of the ids. */
    private static List<Music> musicByIds(Context context, List<Long> ids) {
        List<Music> result = new ArrayList<>();
        // An empty id list returns at once, because it would otherwise build an IN () clause with
        // nothing in it.
        if (ids.isEmpty()) {
            return result;
        }
        Map<Long, Music> byId = new HashMap<>();
        // SQLite binds at most 999 values in one query, so a long list is asked for in parts.
        for (int start = 0; start < ids.size(); start += 999) {
            // For 2500 ids the parts are 0 to 998, 999 to 1997 and 1998 to 2499, which is 999, 999
            // and 502 bound values.
            List<Long> part = ids.subList(start, Math.min(ids.size(), start + 999));
            StringBuilder in = new StringBuilder();
            String[] args = new String[part.size()];
            for (int i = 0; i < part.size(); i++) {
                in.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(part.get(i));
            }
            for (Music music : queryMusic(context, MediaStore.Audio.Media._ID + " IN (" + in + ")", args, null)) {
                byId.put(music.getMusicId(), music);
            }
        }
        // The map loses the order of the ids, so the result is rebuilt by walking ids. Ids with no
        // music row are dropped, and an id given twice appears twice.
        for (Long id : ids) {
            Music music = byId.get(id);
            if (music != null) {
                result.add(music);
            }
        }
        return result;
    }

    public static List<Music> getAllMusic(Context context) {
        // Uses the full song list's stored order (getDateKey).
        return queryMusic(context, null, null, getDateKey(context));
    }

    /** All songs, each marked with the list type they were loaded for. */
    public static List<Music> getSongs(Context context, int type) {
        List<Music> songs = getAllMusic(context);
        // The type is set on the new objects returned by this query, so the tag never carries over
        // to other lists.
        for (Music music : songs) {
            music.setType(type);
        }
        return songs;
    }

    public static List<Music> getMusicByArtistId(Context context, long artistId) {
        // Sorted by the artist-songs order that setArtistSortOrder stores.
        return queryMusic(context, MediaStore.Audio.Media.ARTIST_ID + " = ?",
                new String[]{String.valueOf(artistId)}, getTitleSortKey(context));
    }

    public static List<Music> getMusicByAlbumId(Context context, long albumId) {
        // Sorted by the album-songs order that setTitleSortOrder stores.
        return queryMusic(context, MediaStore.Audio.Media.ALBUM_ID + " = ?",
                new String[]{String.valueOf(albumId)}, getSongTitleKey(context));
    }

    public static List<Music> getMusicByName(Context context, String name) {
        // Matches titles containing name. A % or _ inside name also acts as a LIKE wildcard.
        return queryMusic(context, MediaStore.Audio.Media.TITLE + " LIKE ?",
                new String[]{"%" + name + "%"}, getDateKey(context));
    }

    /** Songs whose file lies under path. */
    public static List<Music> getMusicByPath(Context context, String path) {
        // This is a prefix match, so it also returns songs in subfolders and in sibling folders
        // whose path begins the same way.
        return queryMusic(context, MediaStore.Audio.Media.DATA + " LIKE ?",
                new String[]{path + "%"}, getPlaylistTitleKey(context));
    }

    public static Music getMusicById(Context context, long id) {
        List<Music> list = queryMusic(context, MediaStore.Audio.Media._ID + " = ?", new String[]{String.valueOf(id)}, null);
        // A missing id, or a song not flagged as music, gives an empty Music instead of null.
        return list.isEmpty() ? new Music() : list.get(0);
    }

    /** Songs directly in the folder at folderPath, each marked with the list type. */
    public static List<Music> getFolderSongs(Context context, String folderPath, int type) {
        List<Music> songs = new ArrayList<>();
        // A null path gives an empty list and no query is run.
        if (folderPath == null) {
            return songs;
        }
        for (Music music : getMusicByPath(context, folderPath)) {
            String parent = music.getPath() != null ? new File(music.getPath()).getParent() : null;
            // The parent from File has no trailing separator, so folderPath must be written the
            // same way. For folderPath /sdcard/Music, the file /sdcard/Music/a.mp3 is kept, while
            // /sdcard/Music/x/b.mp3 and /sdcard/Music2/c.mp3 are dropped.
            if (folderPath.equals(parent)) {
                music.setType(type);
                songs.add(music);
            }
        }
        return songs;
    }

    /** Every genre of the audio library that holds songs, by name, each with its song count. */
    public static List<Genre> getGenres(Context context) {
        List<Genre> genres = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME}, null, null,
                    MediaStore.Audio.Genres.NAME);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    // Counting loads the genre's songs: one member query plus the song queries for
                    // every genre row. The count includes only songs flagged as music.
                    int count = getGenreSongs(context, id).size();
                    // Genres whose members are all missing or not music are left out of the list.
                    if (count > 0) {
                        genres.add(new Genre(id, cursor.getString(1), count));
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return genres;
    }

    /** The songs of one genre, by title. */
    public static List<Music> getGenreSongs(Context context, long genreId) {
        // A null sort order keeps the provider's member order, but musicByIds then returns the
        // songs in that id order.
        List<Long> ids = queryAudioIds(context, MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                MediaStore.Audio.Genres.Members.AUDIO_ID, null);
        return musicByIds(context, ids);
    }

    /** Songs added to the device in the last 30 days, newest first. */
    public static List<Music> getRecentlyAddedMusic(Context context) {
        // DATE_ADDED is stored in seconds, so the cutoff is now in seconds minus 2,592,000, which
        // is 30 days of 86,400 seconds each.
        long since = System.currentTimeMillis() / 1000 - 30L * 24 * 60 * 60;
        return queryMusic(context, MediaStore.Audio.Media.DATE_ADDED + " > ?", new String[]{String.valueOf(since)},
                MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    /** Recently played songs (table cooRecentPlay), newest first. */
    public static List<Music> getRecentMusic(Context context) {
        List<Long> ids = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = new MusicDbHelper(context).getReadableDatabase();
            // The app's own database holds one row per play. Reading by id descending puts the
            // latest plays first.
            cursor = db.query("cooRecentPlay", new String[]{"audioID"}, null, null, null, null, "id desc");
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // A song played several times is kept once, at its newest position. The contains
                // check scans the list for each row.
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // The database is closed before MediaStore is asked, and songs no longer in the library
        // drop out here.
        return musicByIds(context, ids);
    }

    /**
     * The music library the player works on: every song at least as long as the song filter's
     * duration ("filter_duration", seconds, 30 unless the filter screen set it).
     */
    public static List<Music> getFavoriteMusic(Context context) {
        // The stored value is cast to Integer, so the preference must hold an int.
        int seconds = (Integer) PreferenceStore.getPreference(context, "filter_duration", 30);
        // DURATION is in milliseconds. The long multiply turns the default 30 seconds into 30000
        // without int overflow.
        return queryMusic(context, MediaStore.Audio.Media.DURATION + " >= ?",
                new String[]{String.valueOf(seconds * 1000L)}, getDateKey(context));
    }

    // ---- albums, artists, folders ----

    public static List<Album2> getAlbums(Context context) {
        List<Album2> albums = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The album list's order comes from getAlbumKey and is passed to the provider as its
            // ORDER BY clause.
            cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                            MediaStore.Audio.Albums.NUMBER_OF_SONGS, MediaStore.Audio.Albums.ARTIST,
                            MediaStore.Audio.Albums.ARTIST_ID},
                    null, null, getAlbumKey(context));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    albums.add(new Album2(cursor.getLong(0), cursor.getString(1), cursor.getInt(2),
                            cursor.getString(3), cursor.getLong(4)));
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return albums;
    }

    public static Album2 getAlbumDetail(Context context, long albumId) {
        // This loads the whole album list and scans it. A missing album gives an empty Album2,
        // never null.
        for (Album2 album : getAlbums(context)) {
            if (album.getAlbumId() == albumId) {
                return album;
            }
        }
        return new Album2();
    }

    /** The folders holding songs, in the stored folder order, each with its song count. */
    public static List<Album> getAlbums(Context context, int type) {
        // LinkedHashMap keeps folders in the order their first song arrives, which is the query's
        // sort order.
        Map<String, List<Music>> folders = new LinkedHashMap<>();
        String order = getDataKey(context);
        // The song count is no MediaStore column: the folders are read by path, then sorted below.
        for (Music music : queryMusic(context, null, null, "songCount".equals(order) ? MediaStore.Audio.Media.DATA : order)) {
            // Songs without a path or a parent folder cannot be grouped and are skipped.
            if (music.getPath() == null) {
                continue;
            }
            String parent = new File(music.getPath()).getParent();
            if (parent == null) {
                continue;
            }
            List<Music> songs = folders.get(parent);
            if (songs == null) {
                songs = new ArrayList<>();
                folders.put(parent, songs);
            }
            music.setType(type);
            songs.add(music);
        }
        List<Album> result = new ArrayList<>();
        // Folder ids are just positions in this list, numbered before any song-count sort, so the
        // same folder can get a different id on a later call.
        long folderId = 0;
        for (Map.Entry<String, List<Music>> entry : folders.entrySet()) {
            // The name is the last path segment. For /sdcard/Music it is Music, and the full path
            // is kept beside it.
            result.add(new Album(folderId++, new File(entry.getKey()).getName(), entry.getKey(), entry.getValue().size()));
        }
        if ("songCount".equals(order)) {
            // The largest folders come first. For counts 3 and 7 the comparator returns 4, which
            // puts the 7-song folder ahead. Collections.sort is stable, so folders with equal
            // counts keep their path order.
            java.util.Collections.sort(result, (a, b) -> b.getMusicCount() - a.getMusicCount());
        }
        return result;
    }

    public static List<ArtistItem> getArtists(Context context) {
        List<ArtistItem> artists = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
                            MediaStore.Audio.Artists.NUMBER_OF_TRACKS, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS},
                    null, null, getArtistKey(context));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Columns 2 and 3 are the artist's track count and album count.
                    artists.add(new ArtistItem(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return artists;
    }

    public static ArtistItem getArtistDetail(Context context, long artistId) {
        // This loads every artist and scans the list. An unknown id gives an empty ArtistItem.
        for (ArtistItem artist : getArtists(context)) {
            if (artist.getArtistId() == artistId) {
                return artist;
            }
        }
        return new ArtistItem();
    }

    // ---- playlists ----

    private static Uri membersUri(long playlistId) {
        // The member table of one playlist on external storage. All member reads, inserts and
        // deletes go through it.
        return MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
    }

    /** The song ids of a genre's or playlist's members, in the given order. */
    private static List<Long> queryAudioIds(Context context, Uri uri, String idColumn, String sortOrder) {
        List<Long> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the id column is read, so index 0 is always that id. Failures are logged and
            // give the ids read so far.
            cursor = context.getContentResolver().query(uri, new String[]{idColumn}, null, null, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    private static long[] queryMemberIds(Context context, long playlistId) {
        List<Long> ids = queryAudioIds(context, membersUri(playlistId),
                MediaStore.Audio.Playlists.Members.AUDIO_ID, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        // The boxed ids are copied into a long array because Playlist and addMusicIds work with
        // long[].
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    private static List<Playlist> queryPlaylistRows(Context context, String selection, String[] args, String sortOrder) {
        List<Playlist> playlists = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME},
                    selection, args, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The count argument is 0 here. The members are filled in below, after the
                    // cursor is closed.
                    Playlist playlist = new Playlist(cursor.getLong(0), cursor.getString(1), 0);
                    playlists.add(playlist);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Each playlist costs one more member query, read in play order.
        for (Playlist playlist : playlists) {
            playlist.setMusicIds(queryMemberIds(context, playlist.getId()));
        }
        return playlists;
    }

    /** Every playlist, the favourites first (it is created before any other). */
    public static List<Playlist> queryAllPlaylists(Context context) {
        queryDefaultPlaylist(context);
        return queryPlaylistRows(context, null, null, MediaStore.Audio.Playlists._ID);
    }

    public static List<Playlist> getPlaylists(Context context) {
        return queryAllPlaylists(context);
    }

    /** Every playlist in the stored playlist order. */
    public static List<Playlist> queryPlaylists(Context context) {
        queryDefaultPlaylist(context);
        // The stored playlist order is passed directly as the ORDER BY clause. By default it is by
        // id.
        return queryPlaylistRows(context, null, null,
                (String) PreferenceStore.getPreference(context, SORT_PLAYLISTS, MediaStore.Audio.Playlists._ID));
    }

    public static void setPlaylistOrder(Context context, String order) {
        PreferenceStore.putPreference(context, SORT_PLAYLISTS, order);
    }

    /** Type 3 is the recently played list; any other type gives every playlist. */
    public static List queryPlaylistsByType(Context context, int type) {
        // The two branches return different element types, a song list or a playlist list, so the
        // caller must know which type it asked for.
        if (type == 3) {
            return getRecentMusic(context);
        }
        return queryAllPlaylists(context);
    }

    /** The playlist with its song ids; an empty playlist when there is none with that id. */
    public static Playlist queryPlaylistById(Context context, long playlistId) {
        List<Playlist> list = queryPlaylistRows(context, MediaStore.Audio.Playlists._ID + " = ?",
                new String[]{String.valueOf(playlistId)}, null);
        // An unknown id gives an empty Playlist, never null.
        return list.isEmpty() ? new Playlist() : list.get(0);
    }

    /** Whether the song is in the favourites: every caller (PlaylistUtils.hasPlaylist) passes a song id. */
    public static boolean hasPlaylist(Context context, long musicId) {
        // This may create the favourites playlist. It gives false when there is no context or the
        // playlist cannot be created.
        Playlist favorites = queryDefaultPlaylist(context);
        if (favorites != null) {
            for (long id : favorites.getMusicIds()) {
                if (id == musicId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The id of the playlist named name, or -1. */
    public static long queryPlaylistIdByName(Context context, String name) {
        // If several playlists share the name, the first row the provider returns is used.
        List<Playlist> list = queryPlaylistRows(context, MediaStore.Audio.Playlists.NAME + " = ?", new String[]{name}, null);
        return list.isEmpty() ? -1 : list.get(0).getId();
    }

    /** The favourites playlist, created when it does not exist yet. */
    public static Playlist queryDefaultPlaylist(Context context) {
        // A null context gives null. Every caller that uses the result checks for null.
        if (context == null) {
            return null;
        }
        List<Playlist> list = queryPlaylistRows(context, MediaStore.Audio.Playlists.NAME + " = ?",
                new String[]{FAVORITE_PLAYLIST_NAME}, null);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        // When the lookup finds nothing, the playlist is inserted. Each later lookup then finds it
        // by name.
        long id = insertPlaylist(context, FAVORITE_PLAYLIST_NAME);
        // A failed insert gives null, so callers report failure instead of using a bad id.
        if (id < 0) {
            return null;
        }
        return new Playlist(id, FAVORITE_PLAYLIST_NAME, 0);
    }

    private static long insertPlaylist(Context context, String name) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.NAME, name);
            // MediaStore dates are in seconds, so the millisecond clock is divided by 1000.
            values.put(MediaStore.Audio.Playlists.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Audio.Playlists.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
            // The new row's id is the last segment of the returned URI. A null URI or an exception
            // gives -1.
            return uri != null ? ContentUris.parseId(uri) : -1;
        } catch (Exception e) {
            Logger.error(e);
            return -1;
        }
    }

    /**
     * Creates a playlist named name and returns its id (-1 when it could not be made); a positive
     * musicId is put into it.
     */
    public static int createPlaylist(Context context, String name, long musicId) {
        long id = insertPlaylist(context, name);
        // A songless playlist is made when musicId is 0 or less. No song is added when the insert
        // failed.
        if (id >= 0 && musicId > 0) {
            addMusicIds(context, new long[]{musicId}, id);
        }
        // The long id is narrowed to int. -1 stays -1.
        return (int) id;
    }

    public static void deletePlaylist(Context context, long playlistId) {
        try {
            // This deletes one row by id. A failure is only logged, and the caller is not told.
            context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(playlistId)});
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void removePlaylists(Context context, List playlists) {
        for (Object playlist : playlists) {
            // Each element must be a Playlist, or the cast throws.
            deletePlaylist(context, ((Playlist) playlist).getId());
        }
    }

    public static List<Music> queryPlaylistMusics(Context context, long playlistId) {
        List<Long> ids = new ArrayList<>();
        // The ids arrive in play order, and musicByIds keeps that order.
        for (long id : queryMemberIds(context, playlistId)) {
            ids.add(id);
        }
        return musicByIds(context, ids);
    }

    public static List<Music> getPlaylistMusic(Context context, long playlistId) {
        return queryPlaylistMusics(context, playlistId);
    }

    /**
     * Appends the songs to the playlist, skipping those already in it. Returns how many were added.
     */
    public static int addMusicIds(Context context, long[] musicIds, long playlistId) {
        // The current members are read once, so the duplicate check covers only songs stored
        // before this call, not repeats inside musicIds.
        long[] present = queryMemberIds(context, playlistId);
        // New songs continue the numbering. With 3 members, the next two added get play order 4
        // and 5.
        int order = present.length;
        int added = 0;
        ContentResolver resolver = context.getContentResolver();
        for (long musicId : musicIds) {
            boolean exists = false;
            // A linear scan for each song. Songs already present are skipped and do not count as
            // added.
            for (long id : present) {
                if (id == musicId) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                continue;
            }
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, musicId);
                // order is raised even when the insert then fails, so a failed song leaves a gap
                // in play order.
                values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, ++order);
                // Only inserts that return a URI are counted. A thrown insert is logged and the
                // loop goes on.
                if (resolver.insert(membersUri(playlistId), values) != null) {
                    added++;
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return added;
    }

    /** As addMusicIds: songs already in the playlist are skipped. */
    public static int addMusicIdsIfNew(Context context, long[] musicIds, long playlistId) {
        return addMusicIds(context, musicIds, playlistId);
    }

    /** Takes the songs out of the playlist. Returns how many were removed. */
    public static int removeMusicIds(Context context, long[] musicIds, long playlistId) {
        // The delete counts are summed, so a song that is in the playlist twice adds 2.
        int removed = 0;
        for (long musicId : musicIds) {
            try {
                removed += context.getContentResolver().delete(membersUri(playlistId),
                        MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?", new String[]{String.valueOf(musicId)});
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return removed;
    }

    /**
     * The favourite toggle its callers mean (the notification's heart through showMusicToast, the
     * floating player's through reloadPlaylist): 1 added, 2 removed, 0 failed.
     */
    public static int getStatusCode(Context context, long musicId) {
        // Toggles the favourite, so calling it twice returns the song to its first state.
        return toggleFavorite(context, musicId);
    }

    /** Takes the songs out of every playlist (after their files were deleted). */
    public static void deleteMusics(Context context, long[] musicIds) {
        // The playlist rows come with their members, then one delete is made for each playlist and
        // song pair, each failure logged on its own.
        for (Playlist playlist : queryPlaylistRows(context, null, null, null)) {
            for (long musicId : musicIds) {
                try {
                    context.getContentResolver().delete(membersUri(playlist.getId()),
                            MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?", new String[]{String.valueOf(musicId)});
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
    }

    /** Deletes the songs' files (asking the user first on Android 11 and later); the listener hears each step. */
    public static void deleteMusic(Object host, List<Long> musicIds, MusicDeleteHelper.OperationListener listener) {
        // The host and listener are passed straight to the helper. This method adds nothing of its
        // own.
        MusicDeleteHelper.INSTANCE.deleteMultiple(host, musicIds, listener);
    }

    public static void deleteMusicById(Object host, long musicId, MusicDeleteHelper.OperationListener listener) {
        // The single-song form of deleteMusic, also handled by the helper.
        MusicDeleteHelper.INSTANCE.deleteSingle(host, musicId, listener);
    }

    /** Adds the song to the favourites, or takes it out: returns 1 added, 2 removed, 0 failed. */
    public static int toggleFavorite(Context context, long musicId) {
        // This can create the favourites. If that fails, the result is 0.
        Playlist favorites = queryDefaultPlaylist(context);
        if (favorites == null) {
            return 0;
        }
        // The member ids were read when the favourites were looked up, so a change made since then
        // is not seen here.
        for (long id : favorites.getMusicIds()) {
            if (id == musicId) {
                try {
                    context.getContentResolver().delete(membersUri(favorites.getId()),
                            MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?", new String[]{String.valueOf(musicId)});
                    // 2 is returned even when the delete removed no row. A thrown delete gives 0.
                    return 2;
                } catch (Exception e) {
                    Logger.error(e);
                    return 0;
                }
            }
        }
        // addMusicIds returns 0 when the insert fails, which gives 0 here.
        return addMusicIds(context, new long[]{musicId}, favorites.getId()) > 0 ? 1 : 0;
    }

    /** Calls back each time the stored playlists change. */
    public static void registerPlaylistChangeCallback(Context context, final PlaylistChangeCallback callback) {
        // Nothing is registered without both a context and a callback.
        if (context == null || callback == null) {
            return;
        }
        // Descendant URIs are included, so member changes to any playlist are reported as well as
        // changes to playlist rows.
        context.getContentResolver().registerContentObserver(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        // The handler uses the main looper, so the callback runs on the main
                        // thread. It is always passed true, whatever selfChange was.
                        callback.onChanged(true);
                    }
                });
    }

    // ---- sort orders ----

    private static String sortOrder(Context context, String key, String defaultOrder) {
        Object value = PreferenceStore.getPreference(context, key, defaultOrder);
        // The stored string is returned as is. Callers pass it straight to a query as its ORDER BY
        // clause.
        return value != null ? (String) value : defaultOrder;
    }

    /**
     * The full song list's order, used by getAllMusic, getMusicByName and getFavoriteMusic. It is
     * title_key until set.
     */
    public static String getDateKey(Context context) {
        return sortOrder(context, SORT_TRACK, "title_key");
    }

    /**
     * The artist list's order, used by getArtists.
     */
    public static String getArtistKey(Context context) {
        return sortOrder(context, SORT_ARTIST, "artist_key");
    }

    /**
     * The album list's order, used by getAlbums.
     */
    public static String getAlbumKey(Context context) {
        return sortOrder(context, SORT_ALBUM, "album_key");
    }

    /**
     * Stored under the genre key. By default it is name.
     */
    public static String getNameKey(Context context) {
        return sortOrder(context, SORT_GENRE, "name");
    }

    public static String getCountKey(Context context) {
        return sortOrder(context, SORT_PLAYLIST_MUSIC, "title_key");
    }

    /**
     * The order of an artist's songs, used by getMusicByArtistId.
     */
    public static String getTitleSortKey(Context context) {
        return sortOrder(context, SORT_ARTIST_MUSIC, "title_key");
    }

    /**
     * The order of an album's songs, used by getMusicByAlbumId.
     */
    public static String getSongTitleKey(Context context) {
        return sortOrder(context, SORT_ALBUM_MUSIC, "title_key");
    }

    public static String getAlbumTitleKey(Context context) {
        return sortOrder(context, SORT_GENRE_MUSIC, "title_key");
    }

    /**
     * The folder list's order, used by getAlbums(context, type). By default it is by path. The
     * value songCount is handled in memory there.
     */
    public static String getDataKey(Context context) {
        return sortOrder(context, SORT_FOLDER, "_data");
    }

    /**
     * The order of songs under a path, used by getMusicByPath and so by getFolderSongs.
     */
    public static String getPlaylistTitleKey(Context context) {
        return sortOrder(context, SORT_FOLDER_MUSIC, "title_key");
    }

    /**
     * Writes the key that getDateKey reads.
     */
    public static void setSongSortOrder(Context context, String order) {
        PreferenceStore.putPreference(context, SORT_TRACK, order);
    }

    /**
     * Writes the artist-list key that getArtistKey reads.
     */
    public static void setPlaylistSortOrder(Context context, String order) {
        PreferenceStore.putPreference(context, SORT_ARTIST, order);
    }

    /**
     * Writes the key that getAlbumKey reads.
     */
    public static void setAlbumSortOrder(Context context, String order) {
        PreferenceStore.putPreference(context, SORT_ALBUM, order);
    }

    /**
     * Writes the genre key that getNameKey reads.
     */
    public static void setFileSortOrder(Context context, String order) {
        PreferenceStore.putPreference(context, SORT_GENRE, order);
    }

    /**
     * Writes the key that getCountKey reads.
     */
    public static void setSortOrder(Context context, String order) {
        PreferenceStore.putPreference(context, SORT_PLAYLIST_MUSIC, order);
    }

    /**
     * Writes the artist-songs key that getTitleSortKey reads.
     */
    public static void setArtistSortOrder(Context context, String order) {
        PreferenceStore.putPreference(context, SORT_ARTIST_MUSIC, order);
    }

    /**
     * Writes the album-songs key that getSongTitleKey reads.
     */
    public static void setTitleSortOrder(Context context, String order) {
        PreferenceStore.putPreference(context, SORT_ALBUM_MUSIC, order);
    }

    /**
     * Writes the genre-songs key that getAlbumTitleKey reads.
     */
    public static void setCountSortOrder(Context context, String order) {
        PreferenceStore.putPreference(context, SORT_GENRE_MUSIC, order);
    }

    /**
     * Writes the folder-list key that getDataKey reads.
     */
    public static void setDateSortOrder(Context context, String order) {
        PreferenceStore.putPreference(context, SORT_FOLDER, order);
    }

    /**
     * Writes the folder-songs key that getPlaylistTitleKey reads.
     */
    public static void setGenreSortOrder(Context context, String order) {
        PreferenceStore.putPreference(context, SORT_FOLDER_MUSIC, order);
    }

    // ---- covers ----

    private static String coverKey(long id, int kind) {
        // A song's key is just its id, and other kinds are prefixed. An album with id 42 is stored
        // under cover_3_42.
        return kind == KIND_MUSIC ? String.valueOf(id) : "cover_" + kind + "_" + id;
    }

    private static String storedCover(Context context, String key) {
        Object value = PreferenceStore.getPreference(context, key, "");
        // An empty stored value counts as no cover.
        return value != null && !TextUtils.isEmpty((String) value) ? (String) value : null;
    }

    private static void removeStored(Context context, String key) {
        // Clears the entry named key in the shared-preferences file of the same name.
        context.getSharedPreferences(key, 0).edit().remove(key).apply();
    }

    /**
     * The cover to show: a song's own chosen cover, else its album's; an album's chosen cover,
     * else the MediaStore album art; for other kinds the chosen cover or null.
     */
    public static String getCoverPath(Context context, long musicId, long albumId, int kind) {
        // A song tries its own key, then its thumbnail key, then its album. Because the album step
        // always builds a value, this kind never returns null.
        if (kind == KIND_MUSIC) {
            String path = storedCover(context, coverKey(musicId, KIND_MUSIC));
            if (path == null) {
                path = storedCover(context, "cover_thumbnail_" + musicId);
            }
            // The album step is a recursive call with kind KIND_ALBUM, using albumId as both ids.
            return path != null ? path : getCoverPath(context, albumId, albumId, KIND_ALBUM);
        }
        if (kind == KIND_ALBUM) {
            String path = storedCover(context, coverKey(albumId, KIND_ALBUM));
            // Without a chosen cover, an album gets the MediaStore albumart URI with its id
            // appended, for example 42 as the last segment. Whether an image exists there is not
            // checked.
            return path != null ? path
                    : ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId).toString();
        }
        return storedCover(context, coverKey(musicId, kind));
    }

    public static String albumArtUri(Context context, long musicId, long albumId, int kind) {
        // Same result as getCoverPath.
        return getCoverPath(context, musicId, albumId, kind);
    }

    /** The chosen cover of an item of this kind, or null. */
    public static String getThumbnailPath(Context context, long id, int kind) {
        // Unlike getCoverPath, this has no fallback to an album or to MediaStore art.
        return storedCover(context, coverKey(id, kind));
    }

    public static void clearCover(Context context, long id, int kind) {
        // For a song, the thumbnail key is cleared too, or getCoverPath would still find the old
        // cover.
        removeStored(context, coverKey(id, kind));
        if (kind == KIND_MUSIC) {
            removeStored(context, "cover_thumbnail_" + id);
        }
    }

    private static boolean startForResult(Object host, Intent intent, int requestCode) {
        try {
            // Only a Fragment or an Activity can start a screen for a result. Any other host gives
            // false, and so does a missing target screen.
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, requestCode);
            } else if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, requestCode);
            } else {
                return false;
            }
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error(e);
            return false;
        }
    }

    private static Context contextOf(Object host) {
        if (host instanceof Fragment) {
            // A detached Fragment gives null here, and searchCover then reports failure.
            return ((Fragment) host).getContext();
        }
        return host instanceof Context ? (Context) host : null;
    }

    /** Opens the gallery to choose a new cover for the item; handleActivityResult stores it. */
    private static void pickCover(Object host, long id, int kind, OperationCallback callback) {
        // The pending fields are static and hold one request. A second request before the first
        // result replaces the first, and the first callback is never called.
        pendingId = id;
        pendingKind = kind;
        pendingCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // When the picker cannot start, the callback gets false, the id, a null path and the
        // request code at once, and the pending callback is cleared.
        if (!startForResult(host, intent, REQUEST_PICK_IMAGE) && callback != null) {
            pendingCallback = null;
            callback.onResult(false, id, null, kind, REQUEST_PICK_IMAGE);
        }
    }

    /** Opens the online artwork search for the item, keyed by name; handleActivityResult stores it. */
    private static void searchCover(Object host, long id, int kind, String name, OperationCallback callback) {
        pendingId = id;
        pendingKind = kind;
        pendingCallback = callback;
        // The target screen is set by class name, which needs a context. Without one the screen is
        // not started.
        Context context = contextOf(host);
        Intent intent = new Intent();
        if (context != null) {
            // The screen receives the item's name under title and its id under id.
            intent.setClassName(context, "com.fenvaro.musiclib.activity.InternetArtWorkActivity");
        }
        intent.putExtra("title", name);
        intent.putExtra("id", id);
        // A missing context or a failed start is reported to the callback as failure at once.
        if ((context == null || !startForResult(host, intent, REQUEST_INTERNET_ARTWORK)) && callback != null) {
            pendingCallback = null;
            callback.onResult(false, id, null, kind, REQUEST_INTERNET_ARTWORK);
        }
    }

    public static void changeArtwork(Object host, long id, int kind, String name, OperationCallback callback) {
        // Starts the online cover search for the item.
        searchCover(host, id, kind, name, callback);
    }

    public static void rename(Object host, long id, long kind, String name, OperationCallback callback) {
        // Starts the online cover search. The long kind is narrowed to int.
        searchCover(host, id, (int) kind, name, callback);
    }

    public static void renameMusic(Object host, long id, int kind, String name, OperationCallback callback) {
        // Starts the online cover search for the item.
        searchCover(host, id, kind, name, callback);
    }

    public static void playNow(Object host, long id, int kind, String name, OperationCallback callback) {
        // Starts the online cover search for the item.
        searchCover(host, id, kind, name, callback);
    }

    public static void addToPlayQueue(Object host, long id, int kind, String name, OperationCallback callback) {
        // Starts the online cover search for the item.
        searchCover(host, id, kind, name, callback);
    }

    public static void addToPlaylist(Object host, long id, int kind, String name, OperationCallback callback) {
        // Starts the online cover search for the item, given its name.
        searchCover(host, id, kind, name, callback);
    }

    public static void addToPlaylist(Object host, long id, long kind, int flags, OperationCallback callback) {
        // Opens the gallery picker for a new cover. The kind is narrowed to int.
        pickCover(host, id, (int) kind, callback);
    }

    public static void addToPlaylist(Object host, long id, int kind, OperationCallback callback) {
        // Opens the gallery picker for a new cover.
        pickCover(host, id, kind, callback);
    }

    public static void removeArtwork(Object host, long id, int kind, OperationCallback callback) {
        // Opens the gallery picker for a new cover.
        pickCover(host, id, kind, callback);
    }

    public static void deleteMusic(Object host, long id, int kind, OperationCallback callback) {
        // Opens the gallery picker for a new cover.
        pickCover(host, id, kind, callback);
    }

    public static void deleteMusic(Object host, long id, int kind, int flags, OperationCallback callback) {
        // Opens the gallery picker for a new cover.
        pickCover(host, id, kind, callback);
    }

    /**
     * Finishes a cover request: the picked image is copied into the app's files, the online one is
     * taken by path; the path is stored for the item and the callback told.
     */
    public static void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Results for other request codes leave the pending request untouched.
        if (requestCode != REQUEST_PICK_IMAGE && requestCode != REQUEST_INTERNET_ARTWORK) {
            return;
        }
        // The callback is cleared before any work is done, so each request's callback is called at
        // most once.
        OperationCallback callback = pendingCallback;
        pendingCallback = null;
        long id = pendingId;
        int kind = pendingKind;
        String path = null;
        // A cancelled screen, a missing intent or a null context leaves path null, and the
        // callback gets false.
        if (context != null && resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                // The file is named from the kind and id. Kind 3 and id 42 give a name starting
                // 3_42_.
                path = copyImage(context, data.getData(), kind + "_" + id);
            } else {
                // Two extra keys are tried in turn, key_cover_path first and then imagePath.
                path = data.getStringExtra("key_cover_path");
                if (TextUtils.isEmpty(path)) {
                    path = data.getStringExtra("imagePath");
                }
            }
            if (!TextUtils.isEmpty(path)) {
                // Stored under the same key that getThumbnailPath and getCoverPath read.
                PreferenceStore.putPreference(context, coverKey(id, kind), path);
            }
        }
        if (callback != null) {
            // Success means a non-empty path was obtained.
            callback.onResult(!TextUtils.isEmpty(path), id, path, kind, requestCode);
        }
    }

    private static String copyImage(Context context, Uri uri, String name) {
        // A result without a content URI gives null.
        if (uri == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "covers");
        // The covers folder under the app's files is created when first needed. If it cannot be
        // made, the result is null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond suffix gives each pick a new file, so an earlier cover file is not
        // overwritten.
        File target = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        // Both streams are closed by the try block, including when the copy fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // The image is copied in 8 KiB chunks until read returns -1. Any exception is logged
            // and gives null.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    // ---- tags, current song, song filter ----

    /** Makes the song with this id the current one of the play queue. */
    public static void setCurrentMusic(AppSettings settings, long musicId) {
        // Nothing changes without settings or a queue.
        if (settings == null || settings.playQueue == null) {
            return;
        }
        for (int i = 0; i < settings.playQueue.size(); i++) {
            // The first matching entry wins. If the song is not queued, currentIndex keeps its old
            // value.
            if (settings.playQueue.get(i).getMusicId() == musicId) {
                settings.currentIndex = i;
                return;
            }
        }
    }

    /** The song's title, artist and album as MediaStore holds them, else the values given. */
    public static String[] queryMusicInfo(Context context, long musicId, String title, String artist, String album) {
        // A null context skips the query and uses the given values.
        List<Music> list = context != null
                ? queryMusic(context, MediaStore.Audio.Media._ID + " = ?", new String[]{String.valueOf(musicId)}, null)
                : new ArrayList<Music>();
        if (list.isEmpty()) {
            // If the song is not found, or is not flagged as music, the caller's values are
            // returned in the order title, artist, album.
            return new String[]{title, artist, album};
        }
        Music music = list.get(0);
        return new String[]{music.getTitle(), music.getArtistName(), music.getAlbumName()};
    }

    /** Writes the new title, album and artist into MediaStore; the listener hears the outcome. */
    public static void changeMusicInfo(Activity activity, long musicId, String oldTitle, String newTitle,
                                       String newAlbum, String newArtist, ChangeMusicInfoListener listener) {
        boolean changed = false;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, newTitle);
            values.put(MediaStore.Audio.Media.ALBUM, newAlbum);
            values.put(MediaStore.Audio.Media.ARTIST, newArtist);
            // Only this song's row is updated. changed is true only when at least one row was
            // written, and a thrown update leaves it false.
            changed = activity.getContentResolver().update(
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, musicId), values, null, null) > 0;
        } catch (Exception e) {
            Logger.error(e);
        }
        // The listener receives the new values whether or not the update succeeded.
        if (listener != null) {
            listener.onEditResult(changed, musicId, newTitle, newAlbum, newArtist);
        }
    }

    /** Opens the song filter screen. */
    public static void startSongFiltering(Activity activity) {
        try {
            // The filter screen is started by class name. If it is missing, the error is only
            // logged.
            activity.startActivity(new Intent().setClassName(activity, "com.fenvaro.musiclib.activity.MusicFilterActivity"));
        } catch (ActivityNotFoundException e) {
            Logger.error(e);
        }
    }
}
