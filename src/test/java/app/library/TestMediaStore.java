/*
 * Serves MediaStore URIs from an in-memory SQLite database, so tests can add songs and genres and
 * the app's own queries run against them. install registers the provider for the MediaStore
 * authority. addSong and addGenre then go through the content resolver, so install must be called
 * first. Every call maps its URI to a table or view with table(), and withPlaylist() adds the row
 * filter the URI implies on top of the caller's selection. The artists and albums views are
 * derived from the audio rows, so they change whenever songs are added.
 */
package app.library;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * Stands in for the device's MediaStore in the library tests: audio files, playlists and their
 * members in an in-memory SQLite database, queried with the selection and order the app passes.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Created in onCreate and used by every query, insert, update and delete. Each provider
     * instance has its own database, so each install starts with no rows.
     */
    private SQLiteDatabase db;

    public static void install() {
        // Robolectric creates the provider, calls onCreate and routes resolver calls for this
        // authority to that instance.
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Puts one song into the MediaStore. */
    public static void addSong(Context context, long id, String title, String artist, String album, long albumId, long artistId) {
        // Columns the tests do not vary per song are fixed: every song gets the same duration,
        // size and is_music flag.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, id);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ARTIST_ID, artistId);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        // The file path is built from the title, so two songs with the same title get the same
        // path.
        values.put(MediaStore.Audio.Media.DATA, "/storage/emulated/0/Music/" + title + ".mp3");
        values.put(MediaStore.Audio.Media.DURATION, 180000);
        values.put(MediaStore.Audio.Media.SIZE, 3000000L);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        // date_added follows the id, so sorting by it gives id order: id 3 gets 1003 and id 7 gets
        // 1007.
        values.put(MediaStore.Audio.Media.DATE_ADDED, 1000 + id);
        // The audio/media path holds none of the keywords table() looks for, so the row goes to
        // audio, and the given _id becomes its row id.
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Puts a genre with the given songs into the MediaStore. */
    public static void addGenre(Context context, long id, String name, long... songIds) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Genres._ID, id);
        values.put(MediaStore.Audio.Genres.NAME, name);
        // The genre row is written first; its id is then used both in the members URI and as
        // genre_id on each member row.
        context.getContentResolver().insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, values);
        for (long songId : songIds) {
            ContentValues member = new ContentValues();
            // genre_id has to be in the values because insert fills in playlist_id from the URI
            // but never genre_id.
            member.put("genre_id", id);
            member.put(MediaStore.Audio.Genres.Members.AUDIO_ID, songId);
            // This path holds both genres and members, so table() sends it to genre_members. With
            // no song ids the genre is left with no members.
            context.getContentResolver().insert(MediaStore.Audio.Genres.Members.getContentUri("external", id), member);
        }
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that lives only as long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, title_key TEXT, artist TEXT, artist_id INTEGER,"
                + " album TEXT, album_id INTEGER, _data TEXT, duration INTEGER, _size INTEGER, is_music INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, year INTEGER, track INTEGER, _display_name TEXT,"
                + " artist_key TEXT, album_key TEXT, mime_type TEXT, bucket_id INTEGER, bucket_display_name TEXT)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT, date_added INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
        // Artists and albums are views over audio, so they always reflect the current songs. Their
        // key columns are copies of the names, and grouping by id counts the tracks and albums of
        // each artist.
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist AS artist_key, COUNT(*) AS number_of_tracks,"
                + " COUNT(DISTINCT album_id) AS number_of_albums FROM audio GROUP BY artist_id");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, album AS album_key, artist, artist_id,"
                + " COUNT(*) AS numsongs, MIN(year) AS minyear FROM audio GROUP BY album_id");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE genre_members (_id INTEGER PRIMARY KEY, genre_id INTEGER, audio_id INTEGER)");
        return true;
    }

    /**
     * Order matters here. A path holding both artists and albums resolves to artists, and a genre
     * path holding members resolves to genre_members before the playlist members check. Anything
     * unmatched falls through to audio.
     */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.contains("artists")) {
            return "artists";
        }
        if (path.contains("albums")) {
            return "albums";
        }
        if (path.contains("genres")) {
            return path.contains("members") ? "genre_members" : "genres";
        }
        if (path.contains("members")) {
            return "members";
        }
        if (path.contains("playlists")) {
            return "playlists";
        }
        return "audio";
    }

    /**
     * Builds the WHERE clause the URI implies and ANDs it with the caller's selection. The
     * selection is wrapped in brackets so an OR inside it cannot escape the filter.
     */
    private static String withPlaylist(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        // This check comes before the member cases, so any URI whose last segment is a number
        // filters by _id: audio/playlists/5 reads the playlist row with _id 5.
        if (last != null && last.matches("\\d+")) {
            // An item URI (.../media/8) names one row, as MediaStore reads it.
            String own = "_id = " + Long.parseLong(last);
            return selection == null ? own : own + " AND (" + selection + ")";
        }
        if ("genre_members".equals(table(uri))) {
            // The genre id is the segment right after genres: genres/4/members gives genre_id = 4.
            String id = uri.getPathSegments().get(uri.getPathSegments().indexOf("genres") + 1);
            String own = "genre_id = " + Long.parseLong(id);
            return selection == null ? own : own + " AND (" + selection + ")";
        }
        if (!"members".equals(table(uri))) {
            // Tables other than the two member tables get the caller's selection unchanged, which
            // may be null to mean all rows.
            return selection;
        }
        // Playlist member URIs carry the playlist id right after playlists: playlists/5/members
        // limits rows to playlist_id = 5.
        String id = uri.getPathSegments().get(uri.getPathSegments().indexOf("playlists") + 1);
        String own = "playlist_id = " + Long.parseLong(id);
        return selection == null ? own : own + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = table(uri);
        // With a null projection the members table is read alone; only a named projection goes
        // through the join.
        if ("members".equals(table) && projection != null) {
            // The members' rows read the song's columns through a join, as MediaStore does.
            return db.query("members m LEFT JOIN audio a ON a._id = m.audio_id", projection,
                    withPlaylist(uri, selection), args, null, null, sortOrder);
        }
        // No grouping, having or limit is ever passed; the caller's sort order is used as given.
        return db.query(table, projection, withPlaylist(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        // The caller's values are copied so that adding playlist_id leaves them unchanged.
        ContentValues row = new ContentValues(values);
        if ("members".equals(table)) {
            String id = uri.getPathSegments().get(uri.getPathSegments().indexOf("playlists") + 1);
            // The playlist id comes from the URI, so callers need not put it in the values.
            row.put("playlist_id", Long.parseLong(id));
        }
        long id = db.insert(table, null, row);
        // SQLite returns -1 when an insert fails, which becomes null here; otherwise the new row
        // id is appended to the request URI.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        for (ContentValues v : values) {
            // Each row goes through insert, so member rows get their playlist_id too. Rows that
            // fail are skipped and not counted.
            if (insert(uri, v) != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Uses the same filtering as query: an item URI deletes one row, and a member URI deletes
        // only that playlist's or genre's rows.
        return db.delete(table(uri), withPlaylist(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, withPlaylist(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
