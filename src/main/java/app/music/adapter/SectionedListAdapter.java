/*
 * Shows Playlist rows in a RecyclerView, mixed with view type 2 rows that only get LevelUtils
 * insets, and a placeholder row when the list is empty. The row count comes from
 * LevelUtils.getRank, bindItem maps each row back to a playlist index with LevelUtils.getPrevStep,
 * and click callbacks pass rows through resolveStyle before the listener sees them. When read
 * permission is held, the first three playlist indices get fixed icons and later ones show the
 * artwork of their first song, found through MusicQueries. A playlist whose id equals selectedId
 * is drawn in the theme color.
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

import java.util.ArrayList;
import java.util.List;

import app.model.Playlist;
import app.music.AdsController;
import app.music.CountFormatter;
import app.music.LevelUtils;
import app.music.MusicQueries;
import app.music.PermissionUtils;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.adapter.BaseImageAdapter;

public class SectionedListAdapter extends BaseImageAdapter {

    private final String TAG = "ML9_TracksAdapter";


    private Activity activity;

    private List items = new ArrayList();
    private int selectedIndex = -1;
    /**
     * Compared with Playlist ids in bindItem; while it is -1, bindItem leaves text colors as the
     * recycled view had them.
     */
    private long selectedId = -1;


    /**
     * Only type 1 finds child views and sets listeners; other types keep null fields, which
     * bindItem never touches.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {
        private final int viewType;

        ImageView artworkView;
        TextView titleView;
        TextView subtitleView;
        ImageView moreButton;


        public SectionViewHolder(View itemView, int type) {
            super(itemView);
            viewType = type;
            if (viewType == 1) {
                titleView = itemView.findViewById(ViewIds.playlist_title);
                subtitleView = itemView.findViewById(ViewIds.playlist_count);
                artworkView = itemView.findViewById(ViewIds.playlist_artwork);
                moreButton = itemView.findViewById(ViewIds.playlist_more);
                CardView cardView = itemView.findViewById(ViewIds.rl_mask_effect);
                // The corner radius follows the first permission check that passes: record 6, else
                // read 26, else write 16.
                if (PermissionUtils.hasRecordPermission(SectionedListAdapter.this.activity)) {
                    cardView.setRadius(6.0f);
                } else if (PermissionUtils.hasReadPermission(SectionedListAdapter.this.activity)) {
                    cardView.setRadius(26.0f);
                } else if (PermissionUtils.hasWritePermission(SectionedListAdapter.this.activity)) {
                    cardView.setRadius(16.0f);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so setting it after holders
                        // exist still works.
                        if (listener != null) {
                            listener.onItemClick(resolveStyle(SectionViewHolder.this.getBindingAdapterPosition()));
                        }

                    }
                });
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMoreClick(resolveStyle(SectionViewHolder.this.getBindingAdapterPosition()));
                        }
                    }
                });
            }

        }
    }

    public interface SectionClickListener {

        void onItemClick(int position);

        void onMoreClick(int position);
    }

    public SectionClickListener listener;

    public void setListener(SectionClickListener listener) {
        this.listener = listener;
    }


    /**
     * Type 2 rows only get insets; type 1 rows read the playlist at
     * LevelUtils.getPrevStep(position).
     */
    public void bindItem(SectionViewHolder holder, int position) {
        if (holder.viewType == 2) {
            LevelUtils.applyViewInsets(activity, holder.itemView, true);
        } else if (holder.viewType == 1) {
            int editPosition = LevelUtils.getPrevStep(position);
            holder.titleView.setText(((Playlist)items.get(editPosition)).getName());
            holder.subtitleView.setText(CountFormatter.Companion.formatCount(activity, ((Playlist)items.get(editPosition)).getCount()));

            // With read permission, indices 0, 1 and 2 show fixed drawables; any later playlist
            // shows the image of the song whose id is first in getMusicIds, or ic_note when it has
            // none. Example: index 4 with ids {42, 7} loads the song MusicQueries returns for 42.
            // Without read permission, index 0 shows ic_playlist and every other index shows
            // ic_note.
            if (PermissionUtils.hasReadPermission(activity)) {

                if (editPosition == 0) {
                    holder.artworkView.setImageResource(DrawableRes.ic_playlist);
                } else if (editPosition == 1) {
                    holder.artworkView.setImageResource(DrawableRes.ic_top_10);
                } else if (editPosition == 2) {
                    holder.artworkView.setImageResource(DrawableRes.ic_favorite_song);
                } else {
                    long[] ids = ((Playlist) items.get(editPosition)).getMusicIds();
                    if (ids.length > 0) {
                        loadSongImage(activity, holder.artworkView, MusicQueries.getMusicById(activity, ids[0]), DrawableRes.ic_note);
                    } else {
                        holder.artworkView.setImageResource(DrawableRes.ic_note);
                    }
                }

            } else {
                if (editPosition == 0) {
                    holder.artworkView.setImageResource(DrawableRes.ic_playlist);
                } else {
                    holder.artworkView.setImageResource(DrawableRes.ic_note);
                }
            }
            // Both text colors are set on each type 1 bind while an id is selected, so recycled
            // rows never keep a stale highlight.
            if (selectedId >= 0) {
                if (((Playlist)items.get(editPosition)).getId() == selectedId) {
                    holder.titleView.setTextColor(activity.getResources().getColor(ColorIds.theme_color));
                    holder.subtitleView.setTextColor(activity.getResources().getColor(ColorIds.theme_color));
                } else {
                    holder.titleView.setTextColor(activity.getResources().getColor(ColorIds.color_FFFFFFFF));
                    holder.subtitleView.setTextColor(activity.getResources().getColor(ColorIds.color_text_track));
                }
            }
        }
    }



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
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int res = LayoutIds.empty_view;
        if (viewType == 2) {
            res = AdsController.getBannerHeight();
        } else if (viewType == 1) {
            res = LayoutIds.item_table;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        return new SectionViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        int size = items != null ? items.size() : 0;
        if (size > 0) {
            return LevelUtils.getRank(size);
        }
        return 1;
    }

    /**
     * items must be non-null; every entry is replaced by a copy of the given list's entries before
     * refreshItem(1) is called.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        refreshItem(1);
    }

    /**
     * items must be non-null, since addAll throws on null.
     */
    public SectionedListAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SectionViewHolder) holder, position);
    }


}
