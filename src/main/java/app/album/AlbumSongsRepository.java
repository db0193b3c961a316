/*
 * Loads the songs of one album through MediaQueryHelper, using a selection of the form
 * album_id=<id> and a sort string taken from SettingsStore. The result is returned as a new
 * mutable list.
 */
package app.album;

import kotlin.collections.CollectionsKt;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.model.Music;

import helper.MediaStoreHelper;
import helper.SettingsStore;

import java.util.List;

/**
 * Provides contextual song lookups for a selected album.
 */
public final class AlbumSongsRepository {

    public static final AlbumSongsRepository INSTANCE = new AlbumSongsRepository();

    private AlbumSongsRepository() {
    }

    public final List<Music> getAlbumSongs(Context context, long albumId) {
        Intrinsics.checkNotNullParameter(context, "context");
        return CollectionsKt.toMutableList(MediaQueryHelper.querySongsFiltered$default(
                context,
                "" + "album_id=" + albumId,
                getSortOrder(context),
                true,
                true,
                null,
                32,
                null));
    }

    /**
     * Uses the album-songs order when MediaStoreHelper reports sorting enabled, and the default
     * order otherwise. checkNotNull throws if the chosen setting is null, so whichever setting is
     * chosen must be present.
     */
    private final String getSortOrder(Context context) {
        String sortOrder;
        if (MediaStoreHelper.INSTANCE.isSortEnabled()) {
            SettingsStore settingsStore = SettingsStore.getInstance(context);
            sortOrder = settingsStore.getAlbumSongsSortOrder();
            Intrinsics.checkNotNull(sortOrder);
        } else {
            SettingsStore settingsStore2 = SettingsStore.getInstance(context);
            sortOrder = settingsStore2.getDefaultSortOrder();
            Intrinsics.checkNotNull(sortOrder);
        }
        return sortOrder;
    }
}
