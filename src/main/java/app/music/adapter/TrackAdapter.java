/*
 * Turns a copied list of ArtistItem objects into RecyclerView rows of three kinds. Track cells
 * (type 1) show a name, a formatted music count and artwork from loadAlbumArtFromApp; type-2 rows
 * are handled by LevelUtils; and one empty-state cell (type 0) appears when the list is empty.
 * LevelUtils sets the row count, picks the type-2 positions and maps each row back to a list index
 * during binding. Taps on a cell or its more icon reach the single TrackListener with the position
 * after resolveStyle. While selectedId is non-negative, the matching row is drawn in the selected
 * colour.
 */
package app.music.adapter;

import app.music.AdsController;
import app.music.CountFormatter;
import app.music.LevelUtils;
import app.music.PermissionUtils;
import app.model.ArtistItem;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.ColorIds;
import app.ui.adapter.BaseImageAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the tracks list, with ad rows placed by {@link LevelUtils}.
 * Binds {@link ArtistItem} rows with artwork and a per-row "more" action.
 * A single {@link TrackAdapter.TrackListener} may be set.
 */
public class TrackAdapter
        extends BaseImageAdapter {
    private final String tag3 = "ML9_TracksAdapter";
    private Activity activity;
    private List<ArtistItem> tracks = new ArrayList<>();
    public TrackListener listener;
    /**
     * selectedPosition and selectedId use -1 for no selection. bindTrack reads only selectedId,
     * comparing it with ArtistItem.getId.
     */
    private int selectedPosition = -1;
    private long selectedId = -1L;

    public interface TrackListener {
        void onItemClick(int itemPosition);

        void onMoreClick(int itemPosition);
    }

    /**
     * Holder for every row kind. Only its own type's views are looked up and the rest stay null,
     * so bindTrack branches on viewType the same way.
     */
    class TrackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final int viewType;
        TextView titleView;
        TextView subtitleView;
        ImageView artView;
        ImageView moreView;
        private ImageView iconView;
        private TextView iconTextView;

        public TrackViewHolder(View view, int type) {
            super(view);
            this.viewType = type;
            if (type == 1) {
                this.titleView = (TextView) view.findViewById(ViewIds.ml9_tv_song_title);
                this.subtitleView = (TextView) view.findViewById(ViewIds.ml9_tv_song_singer);
                this.artView = (ImageView) view.findViewById(ViewIds.ml9_song_art);
                ImageView imageViewMore = (ImageView) view.findViewById(ViewIds.ml9_iv_more);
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
                imageViewMore.setOnClickListener(this);
                return;
            }
            if (type == 0) {
                this.iconView = (ImageView) view.findViewById(ViewIds.ml9_empty_iv);
                this.iconTextView = (TextView) view.findViewById(ViewIds.ml9_empty_tv);
                return;
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // listener is read at click time, so setListener may be called after rows exist.
                int index = resolveStyle(getBindingAdapterPosition());

                // The row and its "more" button share this listener.
                if (view.getId() == ViewIds.ml9_iv_more) {
                    listener.onMoreClick(index);
                } else {
                    listener.onItemClick(index);
                }
            }
        }
    }

    /**
     * The tracks are copied into this adapter's own list and must not be null, as addAll would
     * throw.
     */
    public TrackAdapter(Activity activity, List<ArtistItem> tracks) {
        this.activity = new WeakReference<>(activity).get();
        this.tracks.clear();
        this.tracks.addAll(tracks);
    }

    @Override 
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId;
        // Type-2 rows use the layout id from AdsController.getBannerHeight(); types other than 1
        // and 2 get the empty cell layout.
        if (viewType == 2) {
            resId = AdsController.getBannerHeight();
        } else if (viewType == 1) {
            resId = LayoutIds.ml9_layout_track_cell;
        } else {
            resId = LayoutIds.ml9_layout_empty_cell;
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new TrackViewHolder(itemView, viewType);
    }

    public void bindTrack(TrackViewHolder holder, int position) {
        if (holder.viewType == 2) {
            LevelUtils.applyViewInsets(activity, holder.itemView, true);
        } else if (holder.viewType == 1) {
            // Row positions also count type-2 rows, so getPrevStep maps back to an index in
            // tracks.
            int prevStep = LevelUtils.getPrevStep(position);
            holder.titleView.setText(tracks.get(prevStep).getName());
            holder.subtitleView.setText(CountFormatter.Companion.formatPrefixedCount(activity, tracks.get(prevStep).getMusicCount()));
            // Colours are set only while a selection exists. The matching item gets the selected
            // colour on both lines, and every other item gets the console text and subtitle
            // colours.
            if (selectedId >= 0) {
                if (tracks.get(prevStep).getId() == selectedId) {
                    holder.titleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_library_detail_song_item_selected));
                    holder.subtitleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_library_detail_song_item_selected));
                } else {
                    holder.titleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_color_console_text));
                    holder.subtitleView.setTextColor(activity.getResources().getColor(ColorIds.ml9_library_detail_song_item_subtitle));
                }
            }
            // Artwork is looked up by the item's id and name, with a disc drawable as the last
            // argument.
            loadAlbumArtFromApp(activity, holder.artView, tracks.get(prevStep).getId(), tracks.get(prevStep).getName(), DrawableRes.ml9_ic_music_disc);
        } else if (holder.viewType == 0) {
            holder.iconView.setImageResource(DrawableRes.ml9_ic_empty_track);
            holder.iconTextView.setText(StringIds.ml9_hint_empty_track);
        }
    }

    @Override 
    public int getItemCount() {
        int size;
        // A null list counts as empty. An empty list gives one type-0 row; otherwise
        // LevelUtils.getRank gives the total row count.
        List list = tracks;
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

    @Override 
    public int getItemViewType(int position) {
        int size;
        List list = tracks;
        if (list != null) {
            size = list.size();
        } else {
            size = 0;
        }
        if (size > 0) {
            // For ten items or fewer, the last row's type comes from
            // BaseImageAdapter.getSpanCount(), handled by whichever creation and binding branch
            // matches that value. Other rows are 2 where isTierBoundary holds, else 1.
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

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrack((TrackViewHolder) holder, position);
    }

    public void setListener(TrackListener listener) {
        this.listener = listener;
    }
}
