/*
 * Binds a track list to a RecyclerView with three kinds of row: track items (type 1), inset rows
 * inflated from the AdsController resource (type 2), and placeholder rows. LevelUtils.getRank
 * gives the row count, and LevelUtils.getPrevStep turns a row position into a list index.
 * Selection is kept in two fields: selectedPosition chooses which row to refresh, and selectedId
 * decides the highlight when a row is bound. Partial updates use Integer payloads, 0 from
 * setPlaying and 1 from setCurrentTrack. Clicks, long clicks and the more button are forwarded to
 * TrackClickListener.
 */
package app.music.adapter;

import app.model.Music;
import app.music.AdsController;
import app.music.IconResolver;
import app.music.LevelUtils;
import app.music.PermissionUtils;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.adapter.BaseImageAdapter;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.musiclib.view.EffectView;

import java.util.ArrayList;
import java.util.List;

public class TrackAdapter2 extends BaseImageAdapter {
    private Activity activity;
    private final String tag = "ML9_TracksAdapter";
    /**
     * The adapter's own list; entries are cast to Music when read. After construction, only
     * updateTracks replaces its contents.
     */
    private List tracks;
    /**
     * Starts at -1 and becomes -1 again when the current track isn't found. Binding never reads
     * it; it only picks which row to refresh.
     */
    private int selectedPosition;
    /**
     * Binding highlights a row only when this is >= 0 and equals the row's music id, so the
     * initial -1 means no row is highlighted.
     */
    private long selectedId;
    private boolean playing;
    private AppSettings colorManager;
    /**
     * Each row listener reads this when the event happens, so a listener set after binding still
     * gets events; while it is null, events are dropped.
     */
    public TrackClickListener clickListener;

    /**
     * The flag is stored before the refresh, so the payload-0 rebind of the selected row reads the
     * new value.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        this.refreshItemWithPayload(this.selectedPosition, 0);
    }

    /**
     * Each callback receives resolveStyle applied to the holder's binding adapter position, not
     * the raw position.
     */
    public interface TrackClickListener {
        void onItemClick(int i);

        void onItemMenuClick(View view, int i);

        void onItemLongClick(int i);
    }

    /**
     * Only view type 1 looks up its child views and attaches listeners; for every other type these
     * fields stay null.
     */
    class TrackViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView albumArt;
        EffectView effectView;
        TextView artistView;
        private final int viewType;
        ImageView moreButton;

        public TrackViewHolder(View itemView, int i) {
            super(itemView);
            this.viewType = i;
            if (this.viewType == 1) {
                this.titleView = itemView.findViewById(ViewIds.titleId);
                this.artistView = itemView.findViewById(ViewIds.artistId);
                this.albumArt = itemView.findViewById(ViewIds.albumArtId);
                this.effectView = itemView.findViewById(ViewIds.effectId);
                this.moreButton = itemView.findViewById(ViewIds.moreId);
                CardView cardView = itemView.findViewById(ViewIds.cardId);
                // The radius follows the first permission that holds, checked as record, then
                // read, then write. For example, read and write granted without record gives 26.
                // With none of them, the layout's own radius stays.
                if (PermissionUtils.hasRecordPermission(TrackAdapter2.this.activity)) {
                    cardView.setRadius(6.0F);
                } else if (PermissionUtils.hasReadPermission(TrackAdapter2.this.activity)) {
                    cardView.setRadius(26.0F);
                } else if (PermissionUtils.hasWritePermission(TrackAdapter2.this.activity)) {
                    cardView.setRadius(16.0F);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than captured when
                        // the row was bound, so it reflects moves made since then.
                        TrackAdapter2 adapter = TrackViewHolder.this.getOuterAdapter();
                        if (adapter.clickListener != null) {
                            adapter.clickListener.onItemClick(adapter.resolveStyle(TrackViewHolder.this.getBindingAdapterPosition()));
                        }
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        TrackAdapter2 adapter = TrackViewHolder.this.getOuterAdapter();
                        // Returning false leaves the long press unconsumed, so the view's default
                        // handling continues.
                        if (adapter.clickListener == null) {
                            return false;
                        }
                        adapter.clickListener.onItemLongClick(adapter.resolveStyle(TrackViewHolder.this.getBindingAdapterPosition()));
                        // Returns true after handling, so the long press is reported as consumed.
                        return true;
                    }
                });
                this.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackAdapter2 adapter = TrackViewHolder.this.getOuterAdapter();
                        if (adapter.clickListener != null) {
                            adapter.clickListener.onItemMenuClick(v, adapter.resolveStyle(TrackViewHolder.this.getBindingAdapterPosition()));
                        }
                    }
                });
            }
        }

        final TrackAdapter2 getOuterAdapter() {
            return TrackAdapter2.this;
        }
    }

    /**
     * Linear search by music id that skips null entries. It returns the first matching list index,
     * or -1 when the list or the track is null or no id matches; for example, ids [4, 7, 7]
     * searched for 7 give 1.
     */
    private int indexOfTrack(List list, Music music) {
        int i = -1;
        if (!(music == null || list == null)) {
            int i2 = 0;
            while (i2 < list.size()) {
                if (!(list.get(i2) == null || ((Music) list.get(i2)).getMusicId() != music.getMusicId())) {
                    return i2;
                }
                i2++;
            }
        }
        return i;
    }

    /**
     * Type-2 rows only get insets. Type-1 rows get text, colors, effect visibility, image and
     * effect state. Rows of any other type keep their inflated layout.
     */
    public void bindTrackItem(TrackViewHolder holder, int position) {
        if (holder.viewType == 2) {
            LevelUtils.applyViewInsets(this.activity, holder.itemView, true);
        } else if (holder.viewType == 1) {
            // The list index comes from LevelUtils.getPrevStep(position), not from position
            // itself; bindTrackPayloads uses the same mapping.
            int index = LevelUtils.getPrevStep(position);
            holder.titleView.setText(((Music) this.tracks.get(index)).getTitle());
            holder.artistView.setText(((Music) this.tracks.get(index)).getArtistName());
            // Every branch sets both text colors and the effect visibility, so a recycled holder
            // never keeps the highlight of the row it showed before.
            if (this.selectedId >= 0) {
                if (((Music) this.tracks.get(index)).getMusicId() == this.selectedId) {
                    // The accent is read from AppSettings on every bind, so a changed accent
                    // appears at the next rebind.
                    holder.titleView.setTextColor(AppSettings.getInstance().getAccentColor());
                    holder.artistView.setTextColor(AppSettings.getInstance().getAccentColor());
                    holder.effectView.setVisibility(View.VISIBLE);
                } else {
                    holder.titleView.setTextColor(ContextCompat.getColor(this.activity, ColorIds.textPrimary));
                    holder.artistView.setTextColor(ContextCompat.getColor(this.activity, ColorIds.textSecondary));
                    holder.effectView.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.titleView.setTextColor(ContextCompat.getColor(this.activity, ColorIds.textPrimary));
                holder.artistView.setTextColor(ContextCompat.getColor(this.activity, ColorIds.textSecondary));
                holder.effectView.setVisibility(View.INVISIBLE);
            }
            BaseImageAdapter.loadSongImage(this.activity, holder.albumArt, (Music) this.tracks.get(index), IconResolver.getFavoriteIcon(this.activity));
            // This runs for every type-1 row, selected or not; unselected rows hide the effect
            // only by making it INVISIBLE.
            if (this.playing) {
                holder.effectView.start();
            } else {
                holder.effectView.stop();
            }
        }
    }

    /**
     * An empty payload list means a full bind. A merged list is applied in order. Payloads that
     * aren't Integers, or Integer values other than 0 and 1, are ignored.
     */
    public void bindTrackPayloads(TrackViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            bindTrackItem(holder, position);
            return;
        }
        // payload 0 only toggles the playing effect, payload 1 rebinds the item without reloading its image
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                if (((Integer) payload).intValue() == 0) {
                    if (this.playing) {
                        holder.effectView.start();
                    } else {
                        holder.effectView.stop();
                    }
                } else if (((Integer) payload).intValue() == 1) {
                    // This repeats bindTrackItem's type-1 branch except the image load, so a
                    // change to one branch must be copied to the other.
                    if (holder.viewType == 2) {
                        LevelUtils.applyViewInsets(this.activity, holder.itemView, true);
                    } else if (holder.viewType == 1) {
                        int index = LevelUtils.getPrevStep(position);
                        holder.titleView.setText(((Music) this.tracks.get(index)).getTitle());
                        holder.artistView.setText(((Music) this.tracks.get(index)).getArtistName());
                        if (this.selectedId >= 0) {
                            if (((Music) this.tracks.get(index)).getMusicId() == this.selectedId) {
                                holder.titleView.setTextColor(AppSettings.getInstance().getAccentColor());
                                holder.artistView.setTextColor(AppSettings.getInstance().getAccentColor());
                                holder.effectView.setVisibility(View.VISIBLE);
                            } else {
                                holder.titleView.setTextColor(ContextCompat.getColor(this.activity, ColorIds.textPrimary));
                                holder.artistView.setTextColor(ContextCompat.getColor(this.activity, ColorIds.textSecondary));
                                holder.effectView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            holder.titleView.setTextColor(ContextCompat.getColor(this.activity, ColorIds.textPrimary));
                            holder.artistView.setTextColor(ContextCompat.getColor(this.activity, ColorIds.textSecondary));
                            holder.effectView.setVisibility(View.INVISIBLE);
                        }
                        if (this.playing) {
                            holder.effectView.start();
                        } else {
                            holder.effectView.stop();
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the caller's elements into a new ArrayList, so later structural changes to the
     * caller's list don't reach the adapter; the Music objects are shared. Passing a null list
     * throws from addAll.
     */
    public TrackAdapter2(Activity activity2, List list) {
        this.tracks = new ArrayList();
        this.selectedPosition = -1;
        this.selectedId = -1;
        this.playing = false;
        this.activity = activity2;
        this.tracks.clear();
        this.tracks.addAll(list);
        this.colorManager = AppSettings.getInstance();
    }

    /**
     * Every holder comes from onCreateViewHolder, which always returns a TrackViewHolder, so this
     * cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrackItem((TrackViewHolder) holder, position);
    }

    /**
     * Full binds also arrive here, with an empty payload list, and are routed to bindTrackItem.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindTrackPayloads((TrackViewHolder) holder, position, payloads);
    }

    /**
     * Type 2 inflates the AdsController resource and type 1 the track item. Every other type gets
     * the placeholder: 0 for an empty list, and the getSpanCount value unless that equals 1 or 2.
     */
    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == 2) {
            // Banner slots inflate whatever resource id AdsController.getBannerHeight returns, used
            // here as a layout id.
            layout = AdsController.getBannerHeight();
        } else if (viewType == 1) {
            layout = LayoutIds.trackItem;
        } else {
            layout = LayoutIds.placeholder;
        }
        return new TrackViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), viewType);
    }

    /**
     * A null newTracks keeps the current list, and a null currentTrack keeps selectedId.
     * selectedPosition is still searched in newTracks, so either null sets it to -1. Every row is
     * then rebound.
     */
    public void updateTracks(List newTracks, Music currentTrack) {
        if (newTracks != null) {
            this.tracks.clear();
            this.tracks.addAll(newTracks);
        }
        if (currentTrack != null) {
            this.selectedId = currentTrack.getMusicId();
        }
        this.selectedPosition = indexOfTrack(newTracks, currentTrack);
        notifyDataSetChanged();
    }

    /**
     * With no tracks, one row is reported; getItemViewType gives it type 0, which gets the
     * placeholder layout.
     */
    @Override
    public int getItemCount() {
        int songCount = this.tracks != null ? this.tracks.size() : 0;
        if (songCount > 0) {
            return LevelUtils.getRank(songCount);
        }
        return 1;
    }

    /**
     * A negative position sets selectedId to 0 and rebinds every row, but leaves selectedPosition
     * unchanged. The same position does nothing. Otherwise position is used both as the row to
     * refresh and as the list index for selectedId, which is read only when that entry is in range
     * and non-null.
     */
    public void setSelectedPosition(int position) {
        if (position < 0) {
            this.selectedId = 0;
            notifyDataSetChanged();
        } else if (this.selectedPosition != position) {
            // The old row is refreshed before the field is overwritten, so both the old and the
            // new row are redrawn.
            refreshItem(this.selectedPosition);
            this.selectedPosition = position;
            if (position < this.tracks.size() && this.tracks.get(position) != null) {
                this.selectedId = ((Music) this.tracks.get(position)).getMusicId();
            }
            refreshItem(position);
        }
    }

    /**
     * An empty list gives type 0. With at most 10 tracks, the last row takes getSpanCount() as its
     * type. Every other row is 2 where isTierBoundary(position) holds and 1 otherwise; from 11
     * tracks on, the last-row rule doesn't apply.
     */
    @Override
    public int getItemViewType(int position) {
        int count = this.tracks != null ? this.tracks.size() : 0;
        if (count > 0) {
            return (count <= 10 && position == getItemCount() - 1) ? BaseImageAdapter.getSpanCount() : LevelUtils.isTierBoundary(position) ? 2 : 1;
        } else {
            return 0;
        }
    }

    /**
     * The old row gets payload 1 before the selection changes, so the row losing the highlight is
     * rebound too. A null track keeps selectedId but sets selectedPosition to -1.
     */
    public void setCurrentTrack(Music music) {
        refreshItemWithPayload(this.selectedPosition, Integer.valueOf(1));
        if (music != null) {
            this.selectedId = music.getMusicId();
        }
        this.selectedPosition = indexOfTrack(this.tracks, music);
        // When the track isn't in the current list, no second refresh happens.
        if (this.selectedPosition >= 0) {
            refreshItemWithPayload(this.selectedPosition, Integer.valueOf(1));
        }
    }

    public void setTrackClickListener(TrackClickListener listener) {
        this.clickListener = listener;
    }
}
