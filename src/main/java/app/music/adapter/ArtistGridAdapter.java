/*
 * Feeds a two-column RecyclerView grid with library entries for one category string: track,
 * recently, artist, album, genre, folder or playlist. The entries are read from an ArtistGridData
 * source. getItemCount and getItemViewType decide how many positions there are and which row type
 * each one gets, and onCreateViewHolder inflates the matching layout. bindItem then turns the
 * adapter position into a data index with LevelUtils.getPrevStep before filling the row. Clicks go
 * from the holder through resolveStyle to the one FolderGridListener, and the selection stored by
 * setSelectedItem is read while binding to accent-color the row whose music id matches.
 */
package app.music.adapter;

import app.data.ArtistGridData;
import app.model.Album2;
import app.model.ArtistItem;
import app.model.Album;
import app.model.Genre;
import app.model.Music;
import app.model.Playlist;
import app.music.AppUtils;
import app.music.AdsController;
import app.music.CountFormatter;
import app.music.DimenUtils;
import app.music.IconResolver;
import app.music.LevelUtils;
import app.music.MusicQueries;
import app.music.PermissionUtils;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.adapter.BaseImageAdapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ArtistGridAdapter extends BaseImageAdapter {
    private final String logTag = "ML9_LibraryGridAdapter";

    private Activity activity;
    private ArtistGridData dataSource;
    private String category;
    /**
     * Cover shown before or instead of loaded artwork. The constructor replaces it per category,
     * and a category with no branch there, such as playlist, keeps the default cover.
     */
    private int placeholderResId = DrawableRes.default_cover;

    /**
     * Adapter position last passed to setSelectedItem. It starts at -1, and while it stays
     * negative bindItem leaves text colors as the layout set them.
     */
    private int selectedPosition = -1;

    /**
     * Music id that each track or recently row is compared against during binding to choose accent
     * or default colors.
     */
    private long selectedId = -1L;
    /**
     * Read only when a heading holder is built, so it must be set before holders exist. Only the
     * five-argument constructor changes it.
     */
    private boolean showHeaderAction = false;
    /**
     * When true, an empty data set still gives exactly one heading row instead of the count
     * LevelUtils.getRank returns for zero.
     */
    private boolean showPlaceholder = false;

    /**
     * Picks placeholderResId from the category. One set of drawables is used when
     * PermissionUtils.hasReadPermission holds and another set otherwise. Track and recently share
     * a branch, and in the second set those two and album take their icons from IconResolver
     * instead of fixed drawables.
     */
    public ArtistGridAdapter(Activity activity, ArtistGridData data, String category) {
        this.activity = activity;
        this.dataSource = data;
        this.category = category;

        if (PermissionUtils.hasReadPermission(activity)) {
            if ("track".equals(this.category) || "recently".equals(this.category)) {
                placeholderResId = DrawableRes.track_cover_alt;

            } else if ("album".equals(this.category)) {
                placeholderResId = DrawableRes.album_cover_alt;

            } else if ("artist".equals(this.category)) {
                placeholderResId = DrawableRes.artist_cover_alt;

            } else if ("genre".equals(this.category)) {
                placeholderResId = DrawableRes.g_net_icon;

            } else if ("folder".equals(this.category)) {
                placeholderResId = DrawableRes.folder_cover_alt;
            }

        } else {
            if ("track".equals(this.category) || "recently".equals(this.category)) {
                placeholderResId = IconResolver.getPreviousIcon(activity);

            } else if ("album".equals(this.category)) {
                placeholderResId = IconResolver.getPlayIcon(activity);

            } else if ("artist".equals(this.category)) {
                placeholderResId = DrawableRes.artist_cover;
            } else if ("genre".equals(this.category)) {
                placeholderResId = DrawableRes.genre_cover;
            } else if ("folder".equals(this.category)) {
                placeholderResId = DrawableRes.folder_cover;
            }
        }
    }

    /**
     * Holds the views of one row. Which fields are filled depends on the view type given to the
     * constructor, so the fields for other types stay null, and a banner-slot holder looks up no
     * views at all.
     */
    class LibraryViewHolder extends RecyclerView.ViewHolder {

        TextView subtitleText, titleText, durationText, extraText, headerText, headerActionText;
        ImageView coverImage, menuButton, headerIcon, headerActionIcon;
        private final int viewType;

        public LibraryViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            if (viewType == 1) {

                subtitleText = itemView.findViewById(ViewIds.artistTxt);
                titleText = itemView.findViewById(ViewIds.titleTxt);
                coverImage = itemView.findViewById(ViewIds.gridCover);
                menuButton = itemView.findViewById(ViewIds.gridMenuButton);
                durationText = itemView.findViewById(ViewIds.durationTxt);
                extraText = itemView.findViewById(ViewIds.extraTxt);


                // The first permission check that passes sets the corner radius, in the order
                // record, read, write. The fixed values are raw pixels, while the read case
                // converts 30 dp. If no check passes, the layout's own radius stays.
                CardView cardView = itemView.findViewById(ViewIds.parent);
                if (PermissionUtils.hasRecordPermission(activity)) {
                    cardView.setRadius(6.0f);

                } else if (PermissionUtils.hasReadPermission(activity)) {
                    cardView.setRadius(DimenUtils.dpToPx(activity, 30));

                } else if (PermissionUtils.hasWritePermission(activity)) {
                    cardView.setRadius(16.0f);
                }

                // Each listener reads the adapter's listener when the click happens, not at bind
                // time, so setListener can be called after holders exist. The binding position
                // goes through resolveStyle before it reaches the callback.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ArtistGridAdapter directAdapter = getOuterAdapter();

                        if (directAdapter.listener != null) {
                            directAdapter.listener.onItemClick(directAdapter.resolveStyle(getBindingAdapterPosition()));
                        }
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final ArtistGridAdapter directAdapter = getOuterAdapter();
                        if (directAdapter.listener != null) {
                            directAdapter.listener.onItemLongClick(directAdapter.resolveStyle(getBindingAdapterPosition()));
                        }
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });

                menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ArtistGridAdapter directAdapter = getOuterAdapter();
                        if (directAdapter.listener != null) {
                            directAdapter.listener.onItemActionClick(v, directAdapter.resolveStyle(getBindingAdapterPosition()));
                        }
                    }
                });
            } else if (viewType == 0) {
                headerIcon = itemView.findViewById(ViewIds.icon);
                headerText = itemView.findViewById(ViewIds.headerTextView);
                // The action views are only looked up and shown when the flag is on. Otherwise
                // headerActionIcon and headerActionText stay null and the layout's visibility for
                // them is kept.
                if (isShowingHeaderAction()) {
                    headerActionIcon = itemView.findViewById(ViewIds.scanIcon);
                    headerActionIcon.setColorFilter(new PorterDuffColorFilter(AppSettings.getInstance().getAccentColor(), PorterDuff.Mode.SRC_IN));
                    headerActionText = itemView.findViewById(ViewIds.scanStatusTxt);

                    headerActionIcon.setVisibility(View.VISIBLE);
                    headerActionText.setVisibility(View.VISIBLE);

                    // Uses the adapter's listener field directly; this callback carries no
                    // position.
                    headerActionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onHeaderActionClick();
                            }
                        }
                    });
                }
            }
        }

        /**
         * Gives the anonymous listeners a named reference to the enclosing adapter.
         */
        final ArtistGridAdapter getOuterAdapter() {
            return ArtistGridAdapter.this;
        }
    }

    @Override
    public LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // any type other than banner slot or item uses the heading layout
        int layout = LayoutIds.list_heading_item;
        // Type 2 inflates the value returned by AdsController.getBannerHeight as its layout
        // resource. A footer type from getFooterViewType that is not 1 or 2 falls through to the
        // heading layout.
        if (viewType == 2) {
            layout = AdsController.getBannerHeight();
        } else if (viewType == 1) {
            layout = LayoutIds.artist_list_item;
        }

        View listItem = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // The holder gets the raw view type, so a type other than 0, 1 or 2 gets the heading
        // layout but no view lookups, and bindItem has no branch for it.
        LibraryViewHolder holder = new LibraryViewHolder(listItem, viewType);

        return holder;
    }

    /**
     * Positions passed to these callbacks have already been mapped through resolveStyle.
     * onHeaderActionClick can only come from a heading row built with showHeaderAction on.
     */
    public interface FolderGridListener {
        void onItemClick(int i);

        void onItemActionClick(View v, int i);

        void onItemLongClick(int i);

        void onHeaderActionClick();
    }

    /**
     * Public and may be null; every click path checks it for null before calling.
     */
    public FolderGridListener listener;

    public void setListener(FolderGridListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Expects the LibraryViewHolder made by this adapter's onCreateViewHolder.
        bindItem((LibraryViewHolder) holder, position);
    }

    /**
     * A non-negative position redraws the old selected row, stores the new position and, if music
     * is given, its id, then redraws the new row; when music is null the previous id is kept. A
     * negative position sets selectedId to 0 and redraws everything, leaving selectedPosition
     * unchanged. Example: calling with 5 and then 8 refreshes -1 and 5, then 5 and 8.
     */
    public void setSelectedItem(int selected, Music music) {
        if (selected >= 0) {

            refreshItem(selectedPosition);
            selectedPosition = selected;

            if (music != null) {
                selectedId = music.getMusicId();
            }

            refreshItem(selected);
        } else {
            this.selectedId = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Fills a holder according to its view type. Banner slots get insets from
     * LevelUtils.applyViewInsets, item rows get data from the category's list, and heading rows
     * get an icon and a title.
     */
    public void bindItem(LibraryViewHolder holder, int p) {
        int position = 0;
        if (holder.viewType == 2) {

            LevelUtils.applyViewInsets(activity, holder.itemView, false);

        } else {

            if (holder.viewType == 1) {

                // Only item rows need a data index, and the index returned here must lie inside
                // the size of the category's list.
                position = LevelUtils.getPrevStep(p);

                if ("track".equals(category)) {
                    List tracks = dataSource.getTracks();
                    holder.titleText.setText(((Music) tracks.get(position)).getTitle());
                    holder.subtitleText.setText(((Music) tracks.get(position)).getArtistName());
                    holder.durationText.setVisibility(View.VISIBLE);
                    holder.durationText.setText(AppUtils.formatDuration(((Music) tracks.get(position)).getDuration()));

                    // Colors are only touched after a first selection. From then on every bind
                    // sets either the accent or the default colors, so a recycled view never keeps
                    // a stale accent.
                    if (this.selectedPosition >= 0) {
                        if (((Music) tracks.get(position)).getMusicId() == selectedId) {
                            holder.titleText.setTextColor(AppSettings.getInstance().getAccentColor());
                            holder.subtitleText.setTextColor(AppSettings.getInstance().getAccentColor());
                            holder.durationText.setTextColor(AppSettings.getInstance().getAccentColor());
                        } else {
                            holder.titleText.setTextColor(activity.getResources().getColor(ColorIds.text_primary));
                            holder.subtitleText.setTextColor(activity.getResources().getColor(ColorIds.text_secondary));
                            holder.durationText.setTextColor(activity.getResources().getColor(ColorIds.text_secondary));
                        }
                    }


                    holder.extraText.setVisibility(View.VISIBLE);

                    // Artwork comes from the Music object, with placeholderResId passed as the
                    // fallback.
                    loadThumbnail(activity, holder.coverImage, (Music) tracks.get(position), placeholderResId);
                } else if ("artist".equals(category)) {
                    List artists = dataSource.getArtists();

                    holder.titleText.setText(((ArtistItem) artists.get(position)).getArtistName());
                    holder.subtitleText.setText(CountFormatter.companion.formatCount(activity, ((ArtistItem) artists.get(position)).getMusicCount()));
                    holder.durationText.setVisibility(View.GONE);
                    holder.extraText.setVisibility(View.GONE);

                    // The cover is tagged with the data index and reset to the placeholder before
                    // loadPlaceholderImage runs, and that call also receives the index. A recycled
                    // view therefore never keeps the previous row's picture.
                    holder.coverImage.setTag(position);
                    holder.coverImage.setImageResource(placeholderResId);
                    loadPlaceholderImage(activity, holder.coverImage, ((ArtistItem) artists.get(position)).getArtistId(), ((ArtistItem) artists.get(position)).getArtistName(), placeholderResId, position);

                } else if ("album".equals(category)) {

                    holder.extraText.setVisibility(View.VISIBLE);
                    holder.durationText.setVisibility(View.VISIBLE);
                    List albums = dataSource.getAlbums();


                    holder.titleText.setText(((Album2) albums.get(position)).getAlbumName());
                    holder.subtitleText.setText(((Album2) albums.get(position)).getArtistName());
                    // Limits the artist-name subtitle to four ems, as the recently branch does.
                    holder.subtitleText.setMaxEms(4);
                    holder.durationText.setText(CountFormatter.companion.formatCount(activity, ((Album2) albums.get(position)).getMusicCount()));

                    holder.coverImage.setImageResource(placeholderResId);
                    // Album art is looked up by album id, with the artist and album names also
                    // passed and placeholderResId as the fallback.
                    loadSongCoverWithFallback(activity, holder.coverImage, ((Album2) albums.get(position)).getAlbumId(),
                            ((Album2) albums.get(position)).getArtistName(),
                            ((Album2) albums.get(position)).getAlbumName(), placeholderResId);
                } else if ("genre".equals(category)) {
                    holder.extraText.setVisibility(View.GONE);
                    holder.durationText.setVisibility(View.GONE);

                    List genres = dataSource.getGenres();


                    holder.titleText.setText(((Genre) genres.get(position)).getGenreName());
                    holder.subtitleText.setText(CountFormatter.companion.formatCount(activity, ((Genre) genres.get(position)).getMusicCount()));

                    // Genre rows show only the placeholder; no artwork is loaded.
                    holder.coverImage.setImageResource(placeholderResId);
                } else if ("folder".equals(category)) {
                    holder.extraText.setVisibility(View.GONE);

                    List folders = dataSource.getFolders();


                    // Folder rows set the title and put the song count in durationText.
                    // subtitleText is not written, so it keeps the layout's text.
                    holder.titleText.setText(((Album) folders.get(position)).getFolderName());
                    holder.coverImage.setImageResource(placeholderResId);
                    holder.durationText.setText(CountFormatter.companion.formatCount(activity, ((Album) folders.get(position)).getMusicCount()));
                } else if ("recently".equals(category)) {
                    List tracks = dataSource.getRecentTracks();
                    holder.titleText.setText(((Music) tracks.get(position)).getTitle());
                    holder.subtitleText.setText(((Music) tracks.get(position)).getArtistName());
                    holder.subtitleText.setMaxEms(4);
                    holder.durationText.setVisibility(View.VISIBLE);
                    holder.durationText.setText(AppUtils.formatDuration(((Music) tracks.get(position)).getDuration()));


                    if (this.selectedPosition >= 0) {
                        if (((Music) tracks.get(position)).getMusicId() == selectedId) {
                            holder.titleText.setTextColor(AppSettings.getInstance().getAccentColor());
                            holder.subtitleText.setTextColor(AppSettings.getInstance().getAccentColor());
                            holder.durationText.setTextColor(AppSettings.getInstance().getAccentColor());
                        } else {
                            holder.titleText.setTextColor(activity.getResources().getColor(ColorIds.text_primary));
                            holder.subtitleText.setTextColor(activity.getResources().getColor(ColorIds.text_secondary));
                            holder.durationText.setTextColor(activity.getResources().getColor(ColorIds.text_secondary));
                        }
                    }

                    holder.extraText.setVisibility(View.VISIBLE);

                    loadThumbnail(activity, holder.coverImage, (Music) tracks.get(position), placeholderResId);
                } else if ("playlist".equals(category)) {
                    holder.extraText.setVisibility(View.GONE);
                    holder.durationText.setVisibility(View.GONE);

                    List playlists = dataSource.getPlaylists();

                    holder.titleText.setText(((Playlist) playlists.get(position)).getName());
                    holder.subtitleText.setText(CountFormatter.companion.formatCount(activity, ((Playlist) playlists.get(position)).getCount()));


                    // With read permission, data indexes 0 to 2 get fixed covers and later
                    // playlists use the cover of their first song, looked up by id. A playlist
                    // with no song ids shows the generic cover. Example: index 4 with ids [12, 30]
                    // loads the art for song 12.
                    if (PermissionUtils.hasReadPermission(activity)) {
                        if (position == 0) {
                            holder.coverImage.setImageResource(DrawableRes.playlist_first_cover_alt);
                        } else if (position == 1) {
                            holder.coverImage.setImageResource(DrawableRes.playlist_second_cover_alt);
                        } else if (position == 2) {
                            holder.coverImage.setImageResource(DrawableRes.playlist_third_cover_alt);
                        } else {
                            long[] mIds = ((Playlist) playlists.get(position)).getMusicIds();
                            if (mIds.length > 0) {
                                loadSongImage(activity, holder.coverImage, MusicQueries.getMusicById(activity, mIds[0]), DrawableRes.playlist_cover_alt);
                            } else {
                                holder.coverImage.setImageResource(DrawableRes.playlist_cover_alt);
                            }
                        }
                    } else {
                        // Without read permission only index 0 gets its own cover, and every other
                        // playlist gets the generic one.
                        if (position == 0) {
                            holder.coverImage.setImageResource(DrawableRes.playlist_first_cover);
                        } else {
                            holder.coverImage.setImageResource(DrawableRes.playlist_cover);
                        }
                    }
                }

            } else if (holder.viewType == 0) {
                // Headings for track, recently and playlist keep the inflated icon and text, since
                // no branch sets them.
                if ("artist".equals(category)) {
                    holder.headerIcon.setImageResource(DrawableRes.header_artists_icon);
                    holder.headerText.setText(StringIds.HEADER_ARTISTS);
                } else if ("album".equals(category)) {
                    holder.headerIcon.setImageResource(DrawableRes.header_albums_icon);
                    holder.headerText.setText(StringIds.HEADER_ALBUMS);
                } else if ("genre".equals(category)) {
                    holder.headerIcon.setImageResource(DrawableRes.ic_filter);
                    holder.headerText.setText(StringIds.HEADER_GENRES);
                } else if ("folder".equals(category)) {
                    holder.headerIcon.setImageResource(DrawableRes.header_folders_icon);
                    holder.headerText.setText(StringIds.HEADER_FOLDERS);
                }

            }

        }
    }

    /**
     * Only read while a heading holder is being built.
     */
    private boolean isShowingHeaderAction() {
        return this.showHeaderAction;
    }

    /**
     * Installs its own two-column GridLayoutManager, replacing any manager already set on the
     * RecyclerView.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(manager);

        // items take one column, every other row type spans both
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with types [0, 1, 1, 2, 1], the heading and the banner fill whole rows,
                // the first two items share a row, and the last item sits alone in the left
                // column.
                if (getItemViewType(position) == 1) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
    }

    /**
     * Counts the entries in the current category's list. A null data source, a null list or an
     * unknown category counts as 0. The count then goes through LevelUtils.getRank, except that
     * with showPlaceholder an empty list gives exactly 1, the heading row getItemViewType returns
     * for that case.
     */
    @Override
    public int getItemCount() {

        int itemCount = 0;
        if (dataSource != null) {
            if ("track".equals(category)) {
                itemCount = dataSource.getTracks() != null ? dataSource.getTracks().size() : 0;
            } else if ("artist".equals(category)) {
                itemCount = dataSource.getArtists() != null ? dataSource.getArtists().size() : 0;
            } else if ("album".equals(category)) {
                itemCount = dataSource.getAlbums() != null ? dataSource.getAlbums().size() : 0;
            } else if ("genre".equals(category)) {
                itemCount = dataSource.getGenres() != null ? dataSource.getGenres().size() : 0;
            } else if ("folder".equals(category)) {
                itemCount = dataSource.getFolders() != null ? dataSource.getFolders().size() : 0;
            } else if ("recently".equals(category)) {
                itemCount = dataSource.getRecentTracks() != null ? dataSource.getRecentTracks().size() : 0;
            } else if ("playlist".equals(category)) {
                itemCount = dataSource.getPlaylists() != null ? dataSource.getPlaylists().size() : 0;
            }
        }

        if (this.showPlaceholder) {
            if (itemCount > 0) {
                return LevelUtils.getRank(itemCount);
            }
            return 1;
        }

        return LevelUtils.getRank(itemCount);
    }

    /**
     * Counts the list again, then picks a type. With showPlaceholder and no entries, every
     * position is a heading. Otherwise, on a list of at most 10 entries the last position takes
     * getFooterViewType, and any other position where LevelUtils.isTierBoundary holds is a banner
     * slot.
     */
    @Override
    public int getItemViewType(int position) {

        // 0: heading, 1: item, 2: banner slot
        int itemCount = 0;

        // These branches must stay the same as in getItemCount, because the footer test below
        // compares against getItemCount's result.
        if (dataSource != null) {
            if ("track".equals(category)) {
                itemCount = dataSource.getTracks() != null ? dataSource.getTracks().size() : 0;
            } else if ("artist".equals(category)) {
                itemCount = dataSource.getArtists() != null ? dataSource.getArtists().size() : 0;
            } else if ("album".equals(category)) {
                itemCount = dataSource.getAlbums() != null ? dataSource.getAlbums().size() : 0;
            } else if ("genre".equals(category)) {
                itemCount = dataSource.getGenres() != null ? dataSource.getGenres().size() : 0;
            } else if ("folder".equals(category)) {
                itemCount = dataSource.getFolders() != null ? dataSource.getFolders().size() : 0;
            } else if ("recently".equals(category)) {
                itemCount = dataSource.getRecentTracks() != null ? dataSource.getRecentTracks().size() : 0;
            } else if ("playlist".equals(category)) {
                itemCount = dataSource.getPlaylists() != null ? dataSource.getPlaylists().size() : 0;
            }
        }

        if (this.showPlaceholder) {
            if (itemCount > 0) {
                int viewType = 1;
                // The footer check comes first, so on a short list the last position gets the
                // footer type even when it is also a tier boundary.
                if (itemCount <= 10 && position == (getItemCount() - 1)) {
                    viewType = getFooterViewType();
                } else if (LevelUtils.isTierBoundary(position)) {
                    viewType = 2;
                }
                return viewType;
            }

            return 0;
        }

        // Without showPlaceholder an empty list is not treated specially: a count of 0 passes the
        // at-most-10 test, so position getItemCount() - 1 gets the footer type.
        int viewType = 1;
        if (itemCount <= 10 && position == (getItemCount() - 1)) {
            viewType = getFooterViewType();
        } else if (LevelUtils.isTierBoundary(position)) {
            viewType = 2;
        }

        return viewType;
    }

    /**
     * Makes the same placeholder choice as the three-argument constructor, then sets the two
     * flags. This is the only way to turn either flag on.
     */
    public ArtistGridAdapter(Activity activity, ArtistGridData data, String category, boolean showPlaceholder, boolean showHeaderAction) {
        this(activity, data, category);
        this.showPlaceholder = showPlaceholder;
        this.showHeaderAction = showHeaderAction;
    }
}
