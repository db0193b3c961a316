/*
 * Feeds a RecyclerView with rows built from a list of Music items. It mixes track rows (view type
 * 1), rows of view type 2 inflated from the resource AdsController.getBannerHeight() returns and
 * given LevelUtils insets, and a placeholder row when the list is empty. Adapter rows and list
 * indices differ: getItemCount asks LevelUtils.getRank for the row count, bindItem maps a row back
 * to a list index with LevelUtils.getPrevStep, and click callbacks pass the row through
 * resolveStyle before the listener sees it. Selection is kept as both a row position, used for
 * refreshItem calls, and a music id, used for highlighting. setPlaying redraws the selected row so
 * its EffectView starts or stops.
 */
package app.music.adapter;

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

public class EffectTrackAdapter extends BaseImageAdapter {

    private final String TAG = "ML9_TracksAdapter";

    private Activity activity;

    private AppSettings themeConfig;
    private int accentColor;
    /**
     * Filled once by the constructor with the caller's entries; no other method replaces them.
     */
    private List items = new ArrayList();
    /**
     * Row last recorded by setSelectedPosition or setSelectedTrack; -1 means none was found or
     * set.
     */
    private int selectedPosition = -1;
    /**
     * Music id that bindItem compares against; while it stays -1, bindItem leaves row colors and
     * effect visibility as the recycled view had them.
     */
    private long selectedId = -1;
    /**
     * Read by bindItem to start or stop the EffectView of every type 1 row it binds.
     */
    private boolean playing = false;

    /**
     * Only view type 1 looks up child views and wires listeners; other types keep all view fields
     * null, so bindItem must not touch them for those rows.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        private final int viewType;

        ImageView artworkView;
        EffectView effectView;
        ImageView coverButton;
        TextView titleView;
        TextView subtitleView;


        public EffectViewHolder(View itemView, int type) {
            super(itemView);
            viewType = type;
            if (viewType == 1) {
                titleView = itemView.findViewById(ViewIds.effect_title);
                subtitleView = itemView.findViewById(ViewIds.effect_artist);
                artworkView = itemView.findViewById(ViewIds.effect_artwork);
                effectView = itemView.findViewById(ViewIds.tv_effect_view);
                coverButton = itemView.findViewById(ViewIds.ivCover);
                CardView cardView = itemView.findViewById(ViewIds.rl_mask_effect);
                // The corner radius follows the first permission check that passes: record gives
                // 6, else read gives 26, else write gives 16; with none, the layout's own radius
                // stays.
                if (PermissionUtils.hasRecordPermission(EffectTrackAdapter.this.activity)) {
                    cardView.setRadius(6.0f);
                } else if (PermissionUtils.hasReadPermission(EffectTrackAdapter.this.activity)) {
                    cardView.setRadius(26.0f);
                } else if (PermissionUtils.hasWritePermission(EffectTrackAdapter.this.activity)) {
                    cardView.setRadius(16.0f);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so calling setListener after
                        // holders exist still takes effect.
                        if (listener != null) {
                            listener.onItemClick(resolveStyle(EffectViewHolder.this.getBindingAdapterPosition()));
                        }

                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (listener != null) {
                            listener.onItemLongClick(resolveStyle(EffectViewHolder.this.getBindingAdapterPosition()));
                        }

                        // Returning false leaves the long press unconsumed, so it is not marked as
                        // handled.
                        return false;
                    }
                });
                coverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCoverClick(v, resolveStyle(EffectViewHolder.this.getBindingAdapterPosition()));
                        }
                    }
                });
                effectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEffectClick(resolveStyle(EffectViewHolder.this.getBindingAdapterPosition()));
                        }
                    }
                });
            }

        }
    }

    public interface EffectItemListener {

        void onItemClick(int position);

        void onCoverClick(View view, int position);

        void onItemLongClick(int position);

        void onEffectClick(int position);
    }

    public EffectItemListener listener;

    /**
     * Only the row at selectedPosition is redrawn, so other visible rows keep their current effect
     * state until they are next bound.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        refreshItem(selectedPosition);
    }

    public void setListener(EffectItemListener listener) {
        this.listener = listener;
    }

    /**
     * Type 2 rows only receive insets; type 1 rows read the item at
     * LevelUtils.getPrevStep(position); any other type binds nothing.
     */
    public void bindItem(EffectViewHolder holder, int position) {
        if (holder.viewType == 2) {
            LevelUtils.applyViewInsets(activity, holder.itemView, true);
        } else if (holder.viewType == 1) {
            int editPosition = LevelUtils.getPrevStep(position);
            Music track = (Music) items.get(editPosition);
            if (track != null) {
                holder.titleView.setText(track.getTitle());
                holder.subtitleView.setText(track.getArtistName());
            }
            // The highlight is decided by music id rather than row, so the same track stays
            // highlighted even if its row changes.
            if (selectedId >= 0) {
                if (track != null && track.getMusicId() == selectedId) {
                    holder.titleView.setTextColor(AppSettings.getInstance().getAccentColor());
                    holder.subtitleView.setTextColor(AppSettings.getInstance().getAccentColor());
                    holder.effectView.setVisibility(View.VISIBLE);
                } else {
                    holder.titleView.setTextColor(activity.getResources().getColor(ColorIds.color_FFCFD3D4));
                    holder.subtitleView.setTextColor(activity.getResources().getColor(ColorIds.color_text_track));
                    holder.effectView.setVisibility(View.INVISIBLE);
                }
            }
            // The effect is started or stopped on every bind, whether or not the view is visible;
            // any exception it throws is swallowed so the rest of the bind still runs.
            try {
                if (playing) {
                    holder.effectView.startEffect();
                } else {
                    holder.effectView.stopEffect();
                }
            } catch (Exception ignore) {
            }
            // accentColor holds the value IconResolver.getFavoriteIcon returned when the adapter
            // was built.
            if (track != null) {
                loadSongArtwork(activity, holder.artworkView, track, accentColor);
            }
        }
    }


    /**
     * An empty list gives type 0. With 1 to 10 items, the last row takes
     * BaseImageAdapter.getSpanCount() as its type before the boundary test; onCreateViewHolder
     * treats that value as 1 or 2 only if it equals one of them, otherwise inflating empty_view.
     * Other rows are type 2 where LevelUtils.isTierBoundary(position) holds, else type 1.
     */
    @Override
    public int getItemViewType(int position) {
        int size = items != null ? items.size() : 0;
        if (size > 0) {
            if (size <= 10) {
                if (position == getItemCount() - 1) {
                    return BaseImageAdapter.getSpanCount();
                }
            }
            int type = 1;
            if (LevelUtils.isTierBoundary(position)) {
                type = 2;
            }
            return type;
        } else {
            return 0;
        }
    }


    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 and any type other than 1 or 2 fall through to the empty_view layout.
        int res = LayoutIds.empty_view;
        if (viewType == 2) {
            res = AdsController.getBannerHeight();
        } else if (viewType == 1) {
            res = LayoutIds.item_track_image;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        return new EffectViewHolder(view, viewType);

    }

    /**
     * An empty list still yields one row, the type 0 placeholder; otherwise the count is
     * LevelUtils.getRank(size).
     */
    @Override
    public int getItemCount() {
        int size = items != null ? items.size() : 0;
        if (size > 0) {
            return LevelUtils.getRank(size);
        }
        return 1;
    }

    /**
     * The old row is refreshed first, then the new position is stored; the id changes only when
     * position indexes a non-null item, so an out-of-range value keeps the previous selectedId
     * while still becoming selectedPosition.
     */
    public void setSelectedPosition(int position) {
        refreshItem(selectedPosition);
        selectedPosition = position;
        if (position >= 0 && position < items.size() && items.get(position) != null) {
            selectedId = ((Music)items.get(position)).getMusicId();
        }
        refreshItem(position);
    }
    /**
     * A null music keeps the previous selectedId, yet findPosition returns -1, so selectedPosition
     * becomes -1 and no new row is refreshed. Example: a track at list index 3 sets
     * selectedPosition to 3 and refreshes row 3.
     */
    public void setSelectedTrack(Music music) {
        refreshItem(selectedPosition);
        if (music != null) {
            selectedId = music.getMusicId();
        }
        int position = findPosition(items, music);
        selectedPosition = position;
        if (position >= 0) {
            refreshItem(position);
        }
    }

    /**
     * Linear scan by music id that returns the first matching index and skips null entries; a null
     * list or item gives -1.
     */
    private int findPosition(List data, Music item) {
        if (item != null && data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) != null && ((Music) data.get(i)).getMusicId() == item.getMusicId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * items must be non-null, since addAll throws on null; its entries are copied into this
     * adapter's own list, so later changes to the caller's list are not seen.
     */
    public EffectTrackAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items.clear();
        this.items.addAll(items);
        themeConfig = AppSettings.getInstance();
        accentColor = IconResolver.getFavoriteIcon(activity);
    }

    /**
     * The cast holds because onCreateViewHolder only creates EffectViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((EffectViewHolder) holder, position);
    }
}
