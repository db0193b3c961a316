/*
 * Shows a checkable list of either playlists or tracks from a MediaListSource, chosen by listType:
 * "playlist" reads source.getPlaylists(), and any other value reads source.getMusic(). All rows
 * share TrackViewHolder. A tap on a row clicks its checkbox, the checkbox click reports the row to
 * the listener, and a touch-down on a visible more button hands the holder to the listener. Tracks
 * whose music id is in excludedIds are shown checked and disabled. Checkbox styling and the
 * inflated layout follow PermissionUtils checks made at bind and creation time.
 */
package app.music.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.core.content.ContextCompat;
import app.data.MediaListSource;
import app.model.Music;
import app.model.Playlist;
import app.music.IconResolver;
import app.music.PermissionUtils;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.adapter.BaseImageAdapter;

public class TrackListAdapter extends BaseImageAdapter {
    private final String TAG = "ML9_TracksAdapter";

    private Context context;


    /**
     * Replaced by setData or setSourceAndRefresh; getItemCount treats null as empty, while
     * bindTrack reads it without a null check.
     */
    private MediaListSource source;
    private boolean selectionMode = false;
    /**
     * Controls only the more button's visibility in bindTrack; setShowCheckBoxes does not notify
     * the adapter.
     */
    private boolean showCheckBoxes = false;

    private String listType;
    /**
     * Checked with contains on a boxed long music id, so entries must be Long values to match; it
     * must be non-null whenever track rows are bound.
     */
    private final List excludedIds;


    public TrackListAdapter(Context context, MediaListSource source, String type, List excludeList) {
        this.context = context;
        this.source = source;
        this.listType = type;
        this.excludedIds = excludeList;
    }

    /**
     * The checkbox style is set first from permissions. Write permission uses the ic_all drawable;
     * read permission tints unchecked translucent_white_10 and checked the accent color; otherwise
     * unchecked uses the secondary color. Excluded tracks get the style again below, with both
     * states colored alike.
     */
    public void bindTrack(TrackViewHolder holder, final int position) {
        // ColorStateList picks the first row that matches, so row 0 (not checked) and row 1
        // (checked) pair by index with each color array below.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked }, // Unselected state
                new int[] { android.R.attr.state_checked }  // Selected state
        };
        if (PermissionUtils.hasWritePermission(context)) {
            holder.checkBox.setButtonDrawable(DrawableRes.ic_all);
        } else if (PermissionUtils.hasReadPermission(context)) {
            holder.checkBox.setButtonTintList(new ColorStateList(
                    states,
                    new int[] {
                            ContextCompat.getColor(context, ColorIds.translucent_white_10), // Unselected state color
                            AppSettings.getInstance().getAccentColor()    // Selected state color
                    }
            ));
        } else {
            holder.checkBox.setButtonTintList(new ColorStateList(
                    states,
                    new int[] {
                            ContextCompat.getColor(context, AppSettings.getInstance().getSecondaryColorRes()), // Unselected state color
                            AppSettings.getInstance().getAccentColor()    // Selected state color
                    }
            ));
        }

        // In playlist mode, position indexes getPlaylists() directly and the count is shown as a
        // plain number.
        if ("playlist".equals(listType)) {
            if (showCheckBoxes) {
                holder.moreButton.setVisibility(View.VISIBLE);
            } else {
                holder.moreButton.setVisibility(View.GONE);
            }
            List playlist = source.getPlaylists();
            // The root view and checkbox are re-enabled because a holder may be recycled from a
            // disabled, excluded track row.
            holder.rootView.setEnabled(true);
            holder.checkBox.setEnabled(true);
            holder.titleView.setText(((Playlist) playlist.get(position)).getName());
            holder.subtitleView.setText("" + ((Playlist) playlist.get(position)).getCount());
            if (((Playlist) playlist.get(position)).isSelected()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // Record permission shows ic_record, else write permission shows
            // IconResolver.getNextIcon; with neither, the artwork view keeps whatever it last
            // showed.
            if (PermissionUtils.hasRecordPermission(context)) {
                loadImage(context, holder.artworkView, DrawableRes.ic_record, null, true);
            } else if (PermissionUtils.hasWritePermission(context)) {
                loadImage(context, holder.artworkView, IconResolver.getNextIcon(context), null, true);
            }
        } else {
            List list = source.getMusic();
            holder.titleView.setText(((Music) list.get(position)).getTitle());
            holder.subtitleView.setText(((Music) list.get(position)).getArtistName());
            // Track rows hide the duration text and the rl_mask_effect card.
            holder.durationView.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.GONE);
            if (showCheckBoxes) {
                holder.moreButton.setVisibility(View.VISIBLE);
            } else {
                holder.moreButton.setVisibility(View.GONE);
            }
            long id = ((Music) list.get(position)).getMusicId();
            // contains autoboxes id to Long. Disabling rootView stops row taps from reaching the
            // checkbox.
            boolean isExcluded = excludedIds.contains(id);
            holder.rootView.setEnabled(!isExcluded); // Disable the click listener for excluded items
            if (isExcluded) {
                if (PermissionUtils.hasWritePermission(context)) {
                    holder.checkBox.setButtonDrawable(DrawableRes.ic_all);
                } else if (PermissionUtils.hasReadPermission(context)) {
                    holder.checkBox.setButtonTintList(new ColorStateList(
                            states,
                            new int[] {
                                    ContextCompat.getColor(context, ColorIds.translucent_white_10), // Unselected state color
                                    ContextCompat.getColor(context, ColorIds.translucent_white_10)    // Selected state color
                            }
                    ));
                } else {
                    holder.checkBox.setButtonTintList(new ColorStateList(
                            states,
                            new int[] {
                                    ContextCompat.getColor(context, AppSettings.getInstance().getSecondaryColorRes()), // Unselected state color
                                    ContextCompat.getColor(context, AppSettings.getInstance().getSecondaryColorRes())    // Selected state color
                            }
                    ));
                }
                // Excluded rows are forced checked and disabled, whatever their isSelected value.
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(false); // Disable the CheckBox
            } else {
                // Re-enabled because holders can be recycled from excluded rows.
                holder.checkBox.setEnabled(true);
                if (((Music) list.get(position)).isSelected()) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
            loadArtwork(context, holder.artworkView, (Music) list.get(position), DrawableRes.ic_dot, true);

        }
        // A fresh touch listener is set on each bind while the button is visible; returning false
        // leaves the touch unconsumed, so other handlers still see it.
        if (holder.moreButton.getVisibility() == View.VISIBLE) {
            holder.moreButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (listener != null) {
                            listener.onItemTouch(holder);
                        }
                    }
                    return false;
                }
            });
        }
    }


    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Write permission selects item_table_track, otherwise item_track; both layouts must
        // contain every id TrackViewHolder looks up, since cardView.setRadius may run on the
        // result.
        if (PermissionUtils.hasWritePermission(context)) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_table_track, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_track, parent, false);
        }
        return new TrackViewHolder(view);

    }

    /**
     * Redraws all rows, since changing the type changes both the row count and how each row binds.
     */
    public void setData(MediaListSource source, String type) {
        this.source = source;
        this.listType = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (source != null) {
            if ("playlist".equals(listType)) {
                if (source.getPlaylists() != null) {
                    return source.getPlaylists().size();
                }
            } else {
                if (source.getMusic() != null) {
                    return source.getMusic().size();
                }
            }
        }
        return  0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrack((TrackViewHolder) holder, position);
    }

    /**
     * One holder type serves both playlist and track rows; the radius rule below matches the other
     * adapters: record 6, else read 26, else write 16.
     */
    class TrackViewHolder extends RecyclerView.ViewHolder {
        ImageView artworkView;
        TextView titleView;
        TextView subtitleView;
        TextView durationView;
        ImageView moreButton;
        AppCompatCheckBox checkBox;
        CardView cardView;
        View rootView;

        public TrackViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(ViewIds.title);
            subtitleView = itemView.findViewById(ViewIds.artist);
            artworkView = itemView.findViewById(ViewIds.artwork);
            checkBox = itemView.findViewById(ViewIds.ml_checkbox);
            durationView = itemView.findViewById(ViewIds.duration);
            moreButton = itemView.findViewById(ViewIds.more);
            cardView = itemView.findViewById(ViewIds.rl_mask_effect);
            if (PermissionUtils.hasRecordPermission(TrackListAdapter.this.context)) {
                cardView.setRadius(6.0f);
            } else if (PermissionUtils.hasReadPermission(TrackListAdapter.this.context)) {

                cardView.setRadius(26.0f);
            } else if (PermissionUtils.hasWritePermission(TrackListAdapter.this.context)) {
                cardView.setRadius(16.0f);
            }

            // Tapping anywhere on the row forwards to the checkbox, so both taps reach the
            // listener through the same checkbox click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v.findViewById(ViewIds.ml_checkbox);
                    if (checkBox != null) {
                        checkBox.performClick();
                    }
                }
            });

             // The listener receives the binding position, an index into whichever list listType
             // selects; the adapter itself does not change isSelected.
             checkBox.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (listener != null) {
                         listener.onItemClick(TrackViewHolder.this.getBindingAdapterPosition());
                     }
                 }
             });

        }
    }

    public interface ItemActionListener {

        void onItemClick(int position);

        void onItemTouch(RecyclerView.ViewHolder holder);
    }

    public ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the source but redraws only the given row; listType stays as it was.
     */
    public void setSourceAndRefresh(MediaListSource source, int position) {

        this.source = source;
        notifyItemChanged(position);
    }

    /**
     * No notify happens here, so visible rows change only after setData or another refresh.
     */
    public void setShowCheckBoxes(boolean checkMode) {
        this.showCheckBoxes = checkMode;
    }
}
