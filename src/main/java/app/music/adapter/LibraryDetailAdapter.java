/*
 * Shows a copied list of Music items as RecyclerView rows and marks one song as selected, drawing
 * it in the theme colour and showing its EffectView, which is started or stopped to match the
 * playing flag. LevelUtils sets the row count, picks the type-2 positions and maps rows back to
 * item indexes. The single type-0 row, used when the list is empty, shows a reorder header that
 * calls onHeaderClick, but only if showHeader is set. setData, setPlaying and setSelectedPosition
 * change the selection or playing state and then ask for rebinding. Partial rebinds carry an
 * Integer payload read by bindItemPayload, so artwork is reloaded only on a full bind.
 */
package app.music.adapter;

import app.music.AdsController;
import app.music.IconResolver;
import app.music.LevelUtils;
import app.music.PermissionUtils;
import app.model.Music;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.LayoutIds;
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.musiclib.view.EffectView;

import java.util.ArrayList;
import java.util.List;

public class LibraryDetailAdapter
        extends BaseImageAdapter {
    private final String tag4 = "ML9_LibraryDetailAdapter";
    private List<Music> items = new ArrayList<>();
    public LibraryDetailListener listener;
    private final boolean showHeader;
    /**
     * Read once in the constructor from IconResolver.getFavoriteIcon and passed unchanged as the
     * fourth argument of loadArtwork.
     */
    private int accentColor;
    /**
     * -1 means no selection. bindItem compares each row against this music id rather than
     * selectedPosition, so the highlight follows the song itself.
     */
    private long selectedId = -1L;
    /**
     * Index into items of the selected song, or -1. It only chooses which row setPlaying and
     * setSelectedPosition refresh.
     */
    private int selectedPosition = -1;
    /**
     * Shared by every row: binding starts or stops each row's EffectView from this flag, while
     * only the selected row's EffectView is visible.
     */
    private boolean playing = false;
    private Activity activity;

    /**
     * Holder for all row kinds. Type 1 looks up the song cell views and wires clicks, type 0 wires
     * the header only when showHeader is set, and any other type leaves every view field null.
     */
    class LibraryDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int viewType;
        TextView titleView;
        TextView subtitleView;
        ImageView artView;
        EffectView effectView;
        ImageView moreView;
        ImageView headerIcon;
        TextView headerText;

        public LibraryDetailViewHolder(View view, int type) {
            super(view);
            this.viewType = type;
            if (type == 1) {
                this.titleView = (TextView) view.findViewById(ViewIds.ml9_tv_detail_title);
                this.subtitleView = (TextView) view.findViewById(ViewIds.ml9_tv_artist);
                this.artView = (ImageView) view.findViewById(ViewIds.ml9_iv_icon);
                this.effectView = (EffectView) view.findViewById(ViewIds.ml9_iv_play);
                ImageView imageViewMore = (ImageView) view.findViewById(ViewIds.ml9_iv_detail_more);
                this.moreView = imageViewMore;

                CardView cardView = (CardView) view.findViewById(ViewIds.ml9_content);
                // Corner radius follows the first granted permission in the order record, read,
                // write. With none of them the layout's radius stays.
                if (PermissionUtils.hasRecordPermission(activity)) {
                    cardView.setRadius(6.0f);
                } else if (PermissionUtils.hasReadPermission(activity)) {
                    cardView.setRadius(26.0f);
                } else if (PermissionUtils.hasWritePermission(activity)) {
                    cardView.setRadius(16.0f);
                }
                view.setOnClickListener(this);
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view2) {
                        // A handled long click is consumed, so the ordinary click does not follow it.
                        if (listener != null) {
                            listener.onItemLongClick(resolveStyle(getBindingAdapterPosition()));
                            return true;
                        }
                        return false;
                    }
                });
                // The more icon and the EffectView share the row's click handler, which tells them
                // apart by view id.
                imageViewMore.setOnClickListener(this);
                effectView.setOnClickListener(this);
                return;
            }
            // The header is set up only here, because bindItem has no branch for type 0.
            if (type == 0 && showHeader) {
                this.headerIcon = (ImageView) view.findViewById(ViewIds.ml9_iv_reorder);
                headerIcon.setColorFilter(new PorterDuffColorFilter(AppSettings.getInstance().getThemeColor(), PorterDuff.Mode.SRC_IN));
                this.headerText = (TextView) view.findViewById(ViewIds.ml9_tv_reorder);
                headerIcon.setVisibility(View.VISIBLE);
                headerText.setVisibility(View.VISIBLE);
                headerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        if (listener != null) {
                            listener.onHeaderClick();
                        }
                    }
                });
                return;
            }
            return;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Every callback receives the binding position after resolveStyle.
                int index = resolveStyle(getBindingAdapterPosition());

                if (view.getId() == ViewIds.ml9_iv_detail_more) {
                    listener.onMoreClick(index);
                } else if (view.getId() == ViewIds.ml9_iv_play) {
                    listener.onEffectClick(index);
                } else {
                    listener.onItemClick(index);
                }
            }
        }
    }

    public interface LibraryDetailListener {
        void onItemClick(int itemPosition);

        void onMoreClick(int itemPosition);

        void onItemLongClick(int itemPosition);

        void onHeaderClick();

        void onEffectClick(int itemPosition);
    }

    public LibraryDetailAdapter(Activity activity, List<Music> dataList, boolean showHeader) {
        this.activity = activity;
        this.showHeader = showHeader;
        if (dataList != null) {
            this.items.clear();
            this.items.addAll(dataList);
        }
        this.accentColor = IconResolver.getFavoriteIcon(activity);
    }

    /**
     * Does a linear scan for the first entry whose music id equals data's, skipping null entries.
     * Returns -1 for null data, a null or empty list, or no match.
     */
    private int indexOfSong(List<Music> dataList, Music data) {
        if (!(data == null || dataList == null || dataList.size() == 0)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) != null && dataList.get(i).getMusicId() == data.getMusicId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override 
    public LibraryDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId;
        // Type-2 rows use the layout id from AdsController.getBannerHeight(); types other than 1
        // and 2 get the empty cell layout.
        if (viewType == 2) {
            resId = AdsController.getBannerHeight();
        } else if (viewType == 1) {
            resId = LayoutIds.ml9_layout_library_detail_cell;
        } else {
            resId = LayoutIds.ml9_layout_empty_cell;
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new LibraryDetailViewHolder(itemView, viewType);
    }

    public void bindItem(LibraryDetailViewHolder holder, int position) {
        if (holder.viewType == 2) {
            LevelUtils.applyViewInsets(activity, holder.itemView, true);
        } else if (holder.viewType == 1) {
            // Row positions also count type-2 rows, so getPrevStep maps back to the index in
            // items.
            int prevStep = LevelUtils.getPrevStep(position);
            holder.titleView.setText(items.get(prevStep).getTitle());
            holder.subtitleView.setText(items.get(prevStep).getArtistName());

            // Every branch sets both colours and the EffectView visibility, because holders are
            // recycled and would otherwise keep an earlier row's highlight. INVISIBLE keeps the
            // effect's space in the row.
            if (selectedId >= 0) {
                if (items.get(prevStep).getMusicId() == selectedId) {
                    holder.titleView.setTextColor(AppSettings.getInstance().getThemeColor());
                    holder.subtitleView.setTextColor(AppSettings.getInstance().getThemeColor());
                    holder.effectView.setVisibility(View.VISIBLE);
                } else {
                    holder.titleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_library_detail_song_item_title));
                    holder.subtitleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_library_detail_song_item_subtitle));
                    holder.effectView.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.titleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_library_detail_song_item_title));
                holder.subtitleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_library_detail_song_item_subtitle));
                holder.effectView.setVisibility(View.INVISIBLE);
            }

            // The effect is started or stopped on every song row, hidden or not; visibility alone
            // decides whether it shows.
            if (playing) {
                holder.effectView.start();
            } else {
                holder.effectView.stop();
            }

            // The last argument is true only when the record permission is missing.
            loadArtwork(
                    activity,
                    holder.artView,
                    items.get(prevStep),
                    accentColor,
                    !PermissionUtils.hasRecordPermission(activity)
            );
        }
    }

    public void bindItemPayload(LibraryDetailViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind, artwork included.
        if (payloads.isEmpty()) {
            bindItem(holder, position);
            return;
        }

        // Payload 0 only toggles the playing effect; payload 1 rebinds the row without artwork.
        for (Object payload : payloads) {
            // Non-Integer payloads and unknown values are skipped, and several payloads are
            // applied in list order.
            if (payload instanceof Integer) {
                int payloadType = (Integer) payload;
                if (payloadType == 0) {
                    if (playing) {
                        holder.effectView.start();
                    } else {
                        holder.effectView.stop();
                    }
                } else if (payloadType == 1) {
                    // Repeats bindItem's steps, including the colour resets for recycled rows, but
                    // leaves out loadArtwork so the image is not reloaded. Type-0 rows are left
                    // untouched.
                    if (holder.viewType == 2) {
                        LevelUtils.applyViewInsets(activity, holder.itemView, true);
                    } else if (holder.viewType == 1) {
                        int prevStep = LevelUtils.getPrevStep(position);
                        holder.titleView.setText(items.get(prevStep).getTitle());
                        holder.subtitleView.setText(items.get(prevStep).getArtistName());

                        if (selectedId >= 0) {
                            if (items.get(prevStep).getMusicId() == selectedId) {
                                holder.titleView.setTextColor(AppSettings.getInstance().getThemeColor());
                                holder.subtitleView.setTextColor(AppSettings.getInstance().getThemeColor());
                                holder.effectView.setVisibility(View.VISIBLE);
                            } else {
                                holder.titleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_library_detail_song_item_title));
                                holder.subtitleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_library_detail_song_item_subtitle));
                                holder.effectView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            holder.titleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_library_detail_song_item_title));
                            holder.subtitleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_library_detail_song_item_subtitle));
                            holder.effectView.setVisibility(View.INVISIBLE);
                        }

                        if (playing) {
                            holder.effectView.start();
                        } else {
                            holder.effectView.stop();
                        }
                    }
                }
            }
        }
    }

    @Override 
    public int getItemCount() {
        int size;
        // A null list counts as empty. An empty list still gives one row, the type-0 row, while a
        // non-empty one is expanded to the full row count by LevelUtils.getRank.
        List list = items;
        if (list != null) {
            size = list.size();
        } else {
            size = 0;
        }
        if (size > 0) {
            return LevelUtils.getRank(size);
        }
        return 1;
    }

    /**
     * Null data keeps the current items. selectedId comes from selected and selectedPosition from
     * its index in data, and a null selected clears both. notifyDataSetChanged then rebinds every
     * row in full.
     */
    public void setData(List<Music> data, Music selected) {
        if (data != null) {
            this.items.clear();
            this.items.addAll(data);
        }

        if (selected != null) {
            this.selectedId = selected.getMusicId();
            this.selectedPosition = indexOfSong(data, selected);
        } else {
            this.selectedId = -1;
            this.selectedPosition = -1;
        }

        notifyDataSetChanged();
    }

    public void setListener(LibraryDetailListener listener) {
        this.listener = listener;
    }

    @Override 
    public int getItemViewType(int position) {
        int size;
        List list = items;
        if (list != null) {
            size = list.size();
        } else {
            size = 0;
        }
        if (size > 0) {
            // For ten songs or fewer, the last row takes its type from
            // BaseImageAdapter.getSpanCount(), and creation and binding handle it by whichever
            // branch that value matches. Other positions are 2 where isTierBoundary holds, else 1.
            if (size <= 10 && position == getItemCount() - 1) {
                return BaseImageAdapter.getSpanCount();
            } else if (LevelUtils.isTierBoundary(position)) {
                return 2;
            } else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Only the selected row is refreshed, with payload 1, which rebinds text, colours and the
     * effect without reloading artwork.
     */
    public void setPlaying(boolean isPlaying) {
        this.playing = isPlaying;
        if (items != null && selectedPosition < items.size()) {
            refreshItemWithPayload(selectedPosition, 1);
        }
    }

    public void setSelectedPosition(int position) {
        // An out-of-range index clears the selection. The old row is refreshed first, while
        // selectedPosition still names it, and then both fields reset to -1.
        if (position >= items.size() || position < 0) {
            refreshItemWithPayload(selectedPosition, 1);
            selectedId = -1L;
            selectedPosition = -1;
        } else if (selectedPosition != position) {
            refreshItem(selectedPosition);
            selectedPosition = position;
            selectedId = items.get(position).getMusicId();
            refreshItemWithPayload(position, 1);
        }
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LibraryDetailViewHolder) holder, position);
    }

    /**
     * This overload receives the payload list, so partial updates go through bindItemPayload
     * instead of a full bindItem.
     */
    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemPayload((LibraryDetailViewHolder) holder, position, payloads);
    }
}
