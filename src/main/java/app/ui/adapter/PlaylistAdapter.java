/*
 * Lists the songs of a playlist, highlighting the current track and running an equalizer animation
 * on it while playing. Each row is either a card with cover art and duration or a compact numbered
 * track row, chosen by the write permission when a holder is created. An empty list shows one
 * placeholder row instead. A row is highlighted only when its song id equals currentSongId and its
 * position equals the shared settings' currentIndex. Callers move the current row with
 * setCurrentPosition, showPlayingSong or updateSongs, each of which triggers a rebind, and get
 * clicks back through PlaylistListener.
 */
package app.ui.adapter;

import app.model.Music;
import app.music.AppUtils;
import app.music.IconResolver;
import app.music.PermissionUtils;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.logging.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.musiclib.view.EffectView;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends BaseImageAdapter {
    private final String tag2 = "PlaylistDialogFragmentAdapter";
    /**
     * Set by the four-argument constructor; when false, the duration text is hidden in card rows.
     */
    private boolean showDuration = true;
    /**
     * Hides the menu button in both row types and skips attaching the long-click listener.
     */
    private boolean hideMenu = false;
    /**
     * Holds its own copy of the caller's list, so later edits to the caller's list are not seen
     * until updateSongs.
     */
    private List songs = new ArrayList();
    /**
     * -1 means no current row. setPlaying and setCurrentPosition read it to know which row to
     * rebind, while the highlight itself compares against settings2.currentIndex.
     */
    private int currentIndex = -1;
    /**
     * A negative value skips the highlight logic in binding entirely.
     */
    private long currentSongId = -1L;
    private int placeholderRes;
    private boolean playing = false;
    private Context context;
    private AppSettings settings2;
    private PlaylistListener listener;

    // == Constructor ==========================================================

    public PlaylistAdapter(Context context, List songs, boolean hideDeleteButton) {
        this.context = context;
        hideMenu = hideDeleteButton;
        this.songs.clear();
        if (songs != null) {
            this.songs.addAll(songs);
        }
        settings2 = AppSettings.getInstance();
        placeholderRes = IconResolver.getFavoriteIcon(context);
    }

    public PlaylistAdapter(Context context, List songs, boolean hideDeleteButton, boolean showArtist) {
        this(context, songs, hideDeleteButton);
        // This flag controls the duration text, not the artist line.
        this.showDuration = showArtist;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    // == Data =================================================================

    public void updateSongs(List songs, Music playingSong) {
        if (settings2 != null) {
            // 同步最新播放索引
            currentIndex = settings2.currentIndex;
        }

        // A null list keeps the current songs, and a null playingSong keeps the previous song id.
        if (songs != null) {
            this.songs.clear();
            this.songs.addAll(songs);
        }
        if (playingSong != null) {
            currentSongId = playingSong.getMusicId();
        }

        notifyDataSetChanged();
    }

    public void setPlaying(boolean playing) {
        Logger.log("setPlayState");
        this.playing = playing;
        // Only the current row is rebound; other rows pick up the new play state when they are
        // next bound.
        notifyItemChanged(currentIndex);
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    public void setCurrentPosition(int index) {
        if (songs != null) {
            // The old row is rebound first so it drops its highlight, then the new one. A row
            // highlights only if settings2.currentIndex also equals its position, so the settings
            // index must already point at index for the highlight to move.
            notifyItemChanged(currentIndex);
            currentIndex = index;
            // For an index past the end, the song id is left unchanged but the row is still
            // notified.
            if (index < songs.size()) {
                Music track = (Music) songs.get(index);
                currentSongId = track.getMusicId();
            }
            notifyItemChanged(index);
        }
    }

    public void setPositionSilently(int newPosition) {
        // No rebind happens; the caller must notify for the change to show.
        currentIndex = newPosition;
    }

    public void showPlayingSong(Music music, int position) {
        Logger.log("showPlayMusic");
        if (music != null) {
            currentSongId = music.getMusicId();
        }
        currentIndex = position;
        // Only the new row is notified here; the previously current row keeps its look until it is
        // next rebound.
        notifyItemChanged(currentIndex);
    }

    public void decrementPosition() {
        // -1 stays as the no-row marker instead of becoming -2, while 0 becomes -1 and 5 becomes
        // 4. No rebind follows.
        if (currentIndex != -1) {
            currentIndex--;
        }
    }

    // == Adapter ==============================================================

    @Override
    public int getItemCount() {
        int count = songs != null ? songs.size() : 0;
        // An empty list still reports one row, the empty-state row, which getItemViewType marks as
        // type 0; rows with songs are type 1.
        return count <= 0 ? 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        int count = songs != null ? songs.size() : 0;
        int viewType = (count > 0) ? 1 : 0;
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {

            // The permission is checked on every holder creation. With it, rows use the numbered
            // track layout; without it, they use the card layout with cover art.
            if (PermissionUtils.hasWritePermission(parent.getContext())) {
                View view = (LayoutInflater.from(parent.getContext())).inflate(LayoutIds.item_playlist_track, parent, false);
                return new TrackViewHolder(view);
            } else {
                View view = (LayoutInflater.from(parent.getContext())).inflate(LayoutIds.item_playlist_card, parent, false);
                return new CardViewHolder(view);
            }
        } else {
            View view = (LayoutInflater.from(parent.getContext())).inflate(LayoutIds.item_playlist_empty, parent, false);
            // Nothing is bound to this holder, since onBindViewHolder matches neither row type for
            // it.
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardViewHolder) {
            Logger.debug("position=" + position);
            CardViewHolder viewHolder = (CardViewHolder) holder;
            viewHolder.titleView.setText((((Music) songs.get(position)).getTitle()));
            viewHolder.artistView.setText((((Music) songs.get(position)).getArtistName()));
            // With durations off, the view is gone for good on this holder. With them on, the
            // highlight check below decides its visibility, and if that check is skipped the view
            // keeps its last state.
            if (showDuration) {
                viewHolder.durationView
                        .setText("" + AppUtils.formatDuration((((Music) songs.get(position)).getDuration())));
            } else {
                viewHolder.durationView.setVisibility(View.GONE);
            }
            if (currentSongId >= 0 && settings2 != null) {
                // Matching both the song id and the settings index keeps a repeated song from
                // lighting up twice. If the same track sits at positions 2 and 7, only the one at
                // settings2.currentIndex is highlighted.
                if ((((Music) songs.get(position)).getMusicId() == currentSongId) && (position == settings2.currentIndex)) {
                    viewHolder.titleView.setTextColor(AppSettings.getInstance().getHighlightColor());
                    viewHolder.artistView.setTextColor(AppSettings.getInstance().getHighlightColor());
                    viewHolder.equalizerView.setVisibility(View.VISIBLE);
                    if (showDuration) {
                        // On the current row the duration is hidden while the equalizer is shown.
                        viewHolder.durationView.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.titleView.setTextColor(context.getResources().getColor(ColorIds.text_primary));
                    viewHolder.artistView.setTextColor(context.getResources().getColor(ColorIds.text_secondary));
                    viewHolder.equalizerView.setVisibility(View.INVISIBLE);
                    if (showDuration) {
                        viewHolder.durationView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Decided after the text is set, so a song with an empty artist name collapses the
            // artist line.
            if (viewHolder.artistView.getText().length() > 0) {
                viewHolder.artistView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.artistView.setVisibility(View.GONE);
            }
            // Every bound row starts or stops its equalizer from playing, visible or not. Any
            // exception thrown there is dropped and binding goes on.
            try {
                if (playing) {
                    ((CardViewHolder) holder).equalizerView.start();
                } else {
                    ((CardViewHolder) holder).equalizerView.stop();
                }
            } catch (Exception e) {
            }
            // Rounded cover with the favourite icon as placeholder; loadArtwork sets the order of
            // sources.
            loadArtwork(context, viewHolder.coverView, (Music) songs.get(position), placeholderRes, true);
            if (!hideMenu) {
                // Set on each bind, replacing the previous listener; the callback receives the
                // holder, not a position.
                viewHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        if (listener != null) {
                            listener.onItemLongClick(holder);
                        }
                        // Returning false leaves the long press unconsumed, so the row's click
                        // handling can still run afterwards.
                        return false;
                    }
                });
            }
        } else if (holder instanceof TrackViewHolder) {
            // 添加序号
            String trackString = String.valueOf(position + 1);
            // Zero-pads to two digits: position 0 gives "01", position 9 gives "10", and position
            // 99 gives "100".
            if (trackString.length() == 1) {
                trackString = "0" + trackString;
            } else {
                trackString = "" + trackString;
            }
            TrackViewHolder viewHolder = (TrackViewHolder) holder;
            viewHolder.trackNumberView.setText(trackString);
            viewHolder.titleView.setText((((Music) songs.get(position)).getTitle()));
            viewHolder.artistView.setText((((Music) songs.get(position)).getArtistName()));
            if (currentSongId >= 0 && settings2 != null) {
                if ((((Music) songs.get(position)).getMusicId() == currentSongId) && (position == settings2.currentIndex)) {
                    viewHolder.titleView.setTextColor(AppSettings.getInstance().getHighlightColor());
                    viewHolder.artistView.setTextColor(AppSettings.getInstance().getHighlightColor());
                    viewHolder.equalizerView.setVisibility(View.VISIBLE);
                    // The number is hidden but keeps its space while the equalizer shows on the
                    // current row.
                    viewHolder.trackNumberView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.titleView.setTextColor(context.getResources().getColor(ColorIds.text_primary));
                    viewHolder.artistView.setTextColor(context.getResources().getColor(ColorIds.text_secondary));
                    viewHolder.equalizerView.setVisibility(View.INVISIBLE);
                    viewHolder.trackNumberView.setVisibility(View.VISIBLE);
                }
            }
            if (viewHolder.artistView.getText().length() > 0) {
                viewHolder.artistView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.artistView.setVisibility(View.GONE);
            }
            try {
                if (playing) {
                    ((TrackViewHolder) holder).equalizerView.start();
                } else {
                    ((TrackViewHolder) holder).equalizerView.stop();
                }
            } catch (Exception e) {
            }
            // Track rows load no cover image; the long-click handling matches the card rows.
            if (!hideMenu) {
                viewHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        if (listener != null) {
                            listener.onItemLongClick(holder);
                        }
                        return false;
                    }
                });
            }
        }

    }

    // == ViewHolder ===========================================================

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        /* --- Views --- */
        LinearLayout container;
        TextView titleView;
        TextView artistView;
        TextView durationView;
        ImageView menuView;
        ImageView coverView;
        EffectView equalizerView;

        public CardViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(ViewIds.item_container);
            coverView = itemView.findViewById(ViewIds.iv_cover);
            titleView = itemView.findViewById(ViewIds.tv_title);
            artistView = itemView.findViewById(ViewIds.tv_artist);
            durationView = itemView.findViewById(ViewIds.tv_duration);
            menuView = itemView.findViewById(ViewIds.iv_menu);
            CardView cardView = itemView.findViewById(ViewIds.card_cover);

            // Corner radius comes from the first permission check that passes, in this order:
            // record 6, read 26, write 16. With none of them, the layout's own radius stays.
            if (PermissionUtils.hasRecordPermission(context)) {
                cardView.setRadius(6);
            } else if (PermissionUtils.hasReadPermission(context)) {
                cardView.setRadius(26);
            } else if (PermissionUtils.hasWritePermission(context)) {
                cardView.setRadius(16);
            }

            if (hideMenu) {
                menuView.setVisibility(View.GONE);
            }

            equalizerView = itemView.findViewById(ViewIds.effect_view);

            // add on click listeners
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition is -1 (NO_POSITION) if the row was removed before the
                        // click is handled, and the listener gets that value unchanged.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemMenuClick(getAdapterPosition());
                    }
                }
            });
        }

    }

    class TrackViewHolder extends RecyclerView.ViewHolder {

        /* --- Views --- */
        LinearLayout container;
        TextView trackNumberView;
        TextView titleView;
        TextView artistView;
        ImageView coverView;
        EffectView equalizerView;

        public TrackViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(ViewIds.item_container);
            trackNumberView = itemView.findViewById(ViewIds.tv_track_number);
            titleView = itemView.findViewById(ViewIds.tv_title);
            artistView = itemView.findViewById(ViewIds.tv_artist);
            // This view is found by the menu id and acts as the menu button: its click calls
            // onItemMenuClick, and hideMenu hides it.
            coverView = itemView.findViewById(ViewIds.iv_menu);

            if (hideMenu) {
                coverView.setVisibility(View.GONE);
            }
            equalizerView = itemView.findViewById(ViewIds.effect_view);

            // add on click listeners
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemMenuClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    // == Click handling =======================================================

    public interface PlaylistListener {
        public void onItemClick(int position);

        public void onItemMenuClick(int position);

        /**
         * Long clicks pass the holder rather than a position; the other two callbacks get the
         * adapter position.
         */
        void onItemLongClick(RecyclerView.ViewHolder holder);
    }
}
