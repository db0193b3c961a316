/*
 * Turns the song list from MediaQueryHelper into album summaries. getAlbums groups every song by
 * album id and sorts the result by the stored album order, while getAlbum scans the same list for
 * one id. loadAlbums works in three passes over local state: it counts songs per album in an
 * insertion-ordered map, keeps albums whose names contain the optional filter text, then sorts by
 * the order string from SettingsStore. The private constructor leaves INSTANCE as the only
 * instance.
 */
package app.album;

import kotlin.collections.CollectionsKt;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import entity.Album;
import app.model.Music;

import helper.SettingsStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * Builds album entries from the queried songs.
 */
public final class AlbumRepository {

    public static final AlbumRepository INSTANCE = new AlbumRepository();

    private AlbumRepository() {
    }

    /**
     * Passes mask 4 to loadAlbums$default, so filterText becomes null and every album found is
     * returned, only sorted.
     */
    public final List<Album> getAlbums(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        List querySongs$default = MediaQueryHelper.querySongs$default(context, null, 2, null);
        return loadAlbums$default(this, context, querySongs$default, null, 4, null);
    }

    /**
     * Keeps only the first song whose album id matches, so the result describes that one song
     * rather than the whole album (see findAlbum).
     */
    public final Album getAlbum(Context context, long albumId) {
        Intrinsics.checkNotNullParameter(context, "context");
        List querySongs$default = MediaQueryHelper.querySongs$default(context, null, 2, null);
        return findAlbum(querySongs$default, albumId);
    }

    /**
     * Unless a recognised sort applies, albums come back in the order their first song appears in
     * songs. Any exception in grouping, filtering or sorting is printed, and the list built so far
     * is returned, which may be empty or partly filled.
     */
    private final List<Album> loadAlbums(Context context, List<Music> songs, String filterText) {
        List<Album> arrayList = new ArrayList<>();
        // LinkedHashMap keeps first-seen order: songs in albums 7, 3, 7 give 7 (count 2) and then
        // 3 (count 1).
        Map<Long, Album> linkedHashMap = new LinkedHashMap<>();
        try {
            for (Music song : songs) {
                long albumId = song.getAlbumId();
                long artistId = song.getArtistId();
                String albumName = song.getAlbumName();
                String artistName = song.getArtistName();
                int playCount = song.getPlayCount();
                Album album = linkedHashMap.get(Long.valueOf(albumId));
                // The first song of an album supplies its name, artist and sortOrder (that song's
                // play count). Later songs only raise musicCount.
                if (album == null) {
                    album = new Album();
                    album.setAlbumId(albumId);
                    album.setAlbumName(albumName);
                    album.setArtistId(artistId);
                    album.setArtistName(artistName);
                    album.setSortOrder(playCount);
                    album.setMusicCount(1);
                    linkedHashMap.put(Long.valueOf(albumId), album);
                } else {
                    album.setMusicCount(album.getMusicCount() + 1);
                    linkedHashMap.put(Long.valueOf(albumId), album);
                }
            }
            for (Long albumId2 : linkedHashMap.keySet()) {
                Album album = linkedHashMap.get(Long.valueOf(albumId2.longValue()));
                if (album == null) {
                    continue;
                }
                // A null filter keeps every album. Otherwise the test is a case-insensitive
                // substring match under the default locale, so the filter "LIVE" keeps "Alive".
                if (filterText != null) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    String lowerCase = album.getAlbumName().toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                    Locale locale2 = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale2, "getDefault(...)");
                    String lowerCase2 = filterText.toLowerCase(locale2);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                    if (!StringsKt.contains(lowerCase, lowerCase2, false)) {
                        continue;
                    }
                }
                arrayList.add(album);
            }
            // The setting is matched by hashCode and then equals, so only the exact strings listed
            // sort, and only when there are at least two albums. A null or other value keeps
            // first-seen order. "minyear DESC" compares sortOrder, which here holds the first
            // song's play count.
            String albumSortOrder = SettingsStore.getInstance(context).getAlbumSortOrder();
            if (albumSortOrder != null) {
                switch (albumSortOrder.hashCode()) {
                    case -1409097913:
                        if (!albumSortOrder.equals("artist") || arrayList.size() <= 1) {
                            break;
                        }
                        CollectionsKt.sortWith(arrayList, new ByArtist());
                        return arrayList;
                    case 249789583:
                        if (albumSortOrder.equals("album_key") && arrayList.size() > 1) {
                            CollectionsKt.sortWith(arrayList, new ByAlbumKey());
                            return arrayList;
                        }
                        break;
                    case 504021881:
                        if (!albumSortOrder.equals("numsongs DESC") || arrayList.size() <= 1) {
                            break;
                        }
                        CollectionsKt.sortWith(arrayList, new ByNumSongsDesc());
                        return arrayList;
                    case 802574978:
                        if (!albumSortOrder.equals("minyear DESC") || arrayList.size() <= 1) {
                            break;
                        }
                        CollectionsKt.sortWith(arrayList, new ByMinYearDesc());
                        return arrayList;
                    case 1439820674:
                        if (!albumSortOrder.equals("album_key DESC") || arrayList.size() <= 1) {
                            break;
                        }
                        CollectionsKt.sortWith(arrayList, new ByAlbumKeyDesc());
                        return arrayList;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * When mask has the value 4 set, the given filterText is replaced by null. marker is not read.
     */
    static List<Album> loadAlbums$default(AlbumRepository repository, Context context, List songs, String filterText,
            int mask, Object marker) {
        return repository.loadAlbums(context, songs, (mask & 4) != 0 ? null : filterText);
    }

    /**
     * Stops at the first matching song, so musicCount is raised once however many songs share the
     * id. With no match, the new Album is returned with none of these setters called.
     */
    private final Album findAlbum(List<Music> songs, long albumId) {
        Album album = new Album();
        for (Music music : songs) {
            if (music.getAlbumId() == albumId) {
                album.setAlbumId(albumId);
                album.setAlbumName(music.getAlbumName());
                album.setMusicCount(album.getMusicCount() + 1);
                album.setArtistId(music.getArtistId());
                album.setSortOrder(music.getPlayCount());
                album.setArtistName(music.getArtistName());
                break;
            }
        }
        return album;
    }
}
