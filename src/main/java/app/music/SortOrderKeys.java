/*
 * Supplies sort-key column names and stores sort-order choices, all through MusicOperations. The
 * static methods only forward to the shared SortKeys instance, which holds the null handling. With
 * a null context, the getters fall back to fixed column names and the setters do nothing. No value
 * is cached here, so every get and set goes to MusicOperations.
 */
package app.music;

import android.content.Context;

import app.operations.MusicOperations;

public abstract class SortOrderKeys {
    public static final SortKeys instance = new SortKeys();

    /**
     * Each static forwarder calls the SortKeys method of the same name, so any change in behaviour
     * belongs in SortKeys.
     */
    public static final String getAlbumKey(Context context) {
        return instance.getAlbumKey(context);
    }

    public static final String getAlbumTitleKey(Context context) {
        return instance.getAlbumTitleKey(context);
    }

    public static final String getArtistKey(Context context) {
        return instance.getArtistKey(context);
    }

    public static final String getCountKey(Context context) {
        return instance.getCountKey(context);
    }

    public static final String getDataKey(Context context) {
        return instance.getDataKey(context);
    }

    public static final String getDateKey(Context context) {
        return instance.getDateKey(context);
    }

    public static final String getNameKey(Context context) {
        return instance.getNameKey(context);
    }

    public static final String getPlaylistTitleKey(Context context) {
        return instance.getPlaylistTitleKey(context);
    }

    public static final String getSongTitleKey(Context context) {
        return instance.getSongTitleKey(context);
    }

    public static final String getTitleSortKey(Context context) {
        return instance.getTitleSortKey(context);
    }

    public static final void setAlbumSortOrder(Context context, String sortOrder) {
        instance.setAlbumSortOrder(context, sortOrder);
    }

    public static final void setArtistSortOrder(Context context, String sortOrder) {
        instance.setArtistSortOrder(context, sortOrder);
    }

    public static final void setCountSortOrder(Context context, String sortOrder) {
        instance.setCountSortOrder(context, sortOrder);
    }

    public static final void setDateSortOrder(Context context, String sortOrder) {
        instance.setDateSortOrder(context, sortOrder);
    }

    public static final void setFileSortOrder(Context context, String sortOrder) {
        instance.setFileSortOrder(context, sortOrder);
    }

    public static final void setGenreSortOrder(Context context, String sortOrder) {
        instance.setGenreSortOrder(context, sortOrder);
    }

    public static final void setPlaylistSortOrder(Context context, String sortOrder) {
        instance.setPlaylistSortOrder(context, sortOrder);
    }

    public static final void setSongSortOrder(Context context, String sortOrder) {
        instance.setSongSortOrder(context, sortOrder);
    }

    public static final void setSortOrder(Context context, String sortOrder) {
        instance.setSortOrder(context, sortOrder);
    }

    public static final void setTitleSortOrder(Context context, String sortOrder) {
        instance.setTitleSortOrder(context, sortOrder);
    }

    /**
     * Stateless holder, reached only through instance because its constructor is private.
     */
    public static final class SortKeys {
        private SortKeys() {
        }

        public final String getSongTitleKey(Context context) {
            // With a null context the fallback is "title_key"; with a context the key comes from
            // MusicOperations, so the two paths can give different answers.
            return context != null ? MusicOperations.getSongTitleKey(context) : "title_key";
        }

        public final String getAlbumKey(Context context) {
            // Fallback "album_key", the album's own key rather than a title key.
            return context != null ? MusicOperations.getAlbumKey(context) : "album_key";
        }

        public final String getTitleSortKey(Context context) {
            return context != null ? MusicOperations.getTitleSortKey(context) : "title_key";
        }

        public final String getArtistKey(Context context) {
            // Fallback "artist_key".
            return context != null ? MusicOperations.getArtistKey(context) : "artist_key";
        }

        public final String getPlaylistTitleKey(Context context) {
            // Playlist titles share the "title_key" fallback with song titles.
            return context != null ? MusicOperations.getPlaylistTitleKey(context) : "title_key";
        }

        public final String getDataKey(Context context) {
            // Fallback "_data", the MediaStore file path column.
            return context != null ? MusicOperations.getDataKey(context) : "_data";
        }

        public final String getAlbumTitleKey(Context context) {
            return context != null ? MusicOperations.getAlbumTitleKey(context) : "title_key";
        }

        public final String getNameKey(Context context) {
            // Fallback "name".
            return context != null ? MusicOperations.getNameKey(context) : "name";
        }

        public final String getDateKey(Context context) {
            // The date key, like the count key below, falls back to "title_key", so a null context
            // yields the title column for these as well.
            return context != null ? MusicOperations.getDateKey(context) : "title_key";
        }

        public final String getCountKey(Context context) {
            return context != null ? MusicOperations.getCountKey(context) : "title_key";
        }

        public final void setSongSortOrder(Context context, String sortOrder) {
            // Each setter stores sortOrder only when the context is non-null; the value itself
            // goes on unchecked, so an empty or null sortOrder reaches MusicOperations unchanged.
            if (context != null) {
                MusicOperations.setSongSortOrder(context, sortOrder);
            }
        }

        public final void setAlbumSortOrder(Context context, String sortOrder) {
            if (context != null) {
                MusicOperations.setAlbumSortOrder(context, sortOrder);
            }
        }

        public final void setArtistSortOrder(Context context, String sortOrder) {
            if (context != null) {
                MusicOperations.setArtistSortOrder(context, sortOrder);
            }
        }

        public final void setPlaylistSortOrder(Context context, String sortOrder) {
            if (context != null) {
                MusicOperations.setPlaylistSortOrder(context, sortOrder);
            }
        }

        public final void setGenreSortOrder(Context context, String sortOrder) {
            if (context != null) {
                MusicOperations.setGenreSortOrder(context, sortOrder);
            }
        }

        public final void setDateSortOrder(Context context, String sortOrder) {
            if (context != null) {
                MusicOperations.setDateSortOrder(context, sortOrder);
            }
        }

        public final void setCountSortOrder(Context context, String sortOrder) {
            if (context != null) {
                MusicOperations.setCountSortOrder(context, sortOrder);
            }
        }

        public final void setFileSortOrder(Context context, String sortOrder) {
            if (context != null) {
                MusicOperations.setFileSortOrder(context, sortOrder);
            }
        }

        public final void setTitleSortOrder(Context context, String sortOrder) {
            if (context != null) {
                MusicOperations.setTitleSortOrder(context, sortOrder);
            }
        }

        public final void setSortOrder(Context context, String sortOrder) {
            // A general setter separate from the per-list ones; it writes through
            // MusicOperations.setSortOrder, not through one of the typed setters.
            if (context != null) {
                MusicOperations.setSortOrder(context, sortOrder);
            }
        }
    }
}
