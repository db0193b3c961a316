/*
 * Shows genres as RecyclerView rows, with a heading, banner slots and a footer placed the same way
 * as in ArtistGridAdapter. The constructor copies the given genres into a private list, and
 * getItemCount and getItemViewType work out the positions from its size. onCreateViewHolder
 * inflates a layout per type, and bindItem maps positions to list indexes with
 * LevelUtils.getPrevStep before showing each genre's name and song count. Row and menu clicks go
 * through resolveStyle to the GenreListListener.
 */
package app.music.adapter;

import app.model.Genre;
import app.music.AdsController;
import app.music.CountFormatter;
import app.music.LevelUtils;
import app.music.PermissionUtils;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.adapter.BaseImageAdapter;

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

public class GenreListAdapter extends BaseImageAdapter {

    /**
     * Adapter's own copy of the caller's list, so later changes to the caller's list are not seen
     * here.
     */
    private List items = new ArrayList<>();

    private Activity activity;
    private GenreListListener listener;

    public interface GenreListListener {
        void onItemClick(int position);
        void onItemActionClick(int position);
    }

    /**
     * Item rows look up the cover, texts and menu button, and heading rows look up only the
     * heading views. Other types look up nothing.
     */
    class GenreViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage, menuButton;
        TextView titleText, subtitleText;
        private TextView headerText;
        private ImageView headerIcon;
        private final int viewType;

        public GenreViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            if (viewType == 1) {

                coverImage = itemView.findViewById(ViewIds.cover);
                titleText = itemView.findViewById(ViewIds.title);
                subtitleText = itemView.findViewById(ViewIds.subTitle);
                menuButton = itemView.findViewById(ViewIds.menuButton);


                // Uses the same permission order as the grid adapter's cards, record then read
                // then write, but the read case uses a raw 26 pixels.
                CardView cardView = itemView.findViewById(ViewIds.parent);
                if (PermissionUtils.hasRecordPermission(activity)) {
                    cardView.setRadius(6.0f);

                } else if (PermissionUtils.hasReadPermission(activity)) {
                    cardView.setRadius(26.0f);

                } else if (PermissionUtils.hasWritePermission(activity)) {
                    cardView.setRadius(16.0f);
                }


                // Both listeners read listener when the click happens, so setListener can be
                // called after holders exist.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(resolveStyle(getBindingAdapterPosition()));
                        }
                    }
                });

                menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemActionClick(resolveStyle(getBindingAdapterPosition()));
                        }
                    }
                });
            } else if (viewType == 0) {

                headerIcon = itemView.findViewById(ViewIds.icon);
                headerText = itemView.findViewById(ViewIds.headerTextView);

            }
        }
    }

    /**
     * items must not be null, because ArrayList.addAll throws on a null collection.
     */
    public GenreListAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * An empty list still gives one position, which getItemViewType turns into the heading row.
     */
    @Override
    public int getItemCount() {
        int itemCount = (items != null && items.size() > 0) ? items.size() : 0;
        if (itemCount > 0) {
            itemCount = LevelUtils.getRank(itemCount);
            return itemCount;
        }

        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        // 0: heading, 1: item, 2: banner slot
        int itemCount = (items != null && items.size() > 0) ? items.size() : 0;
        if (itemCount > 0) {
            int viewType = 1;
            // The footer check comes before the tier-boundary check, so the last position of a
            // list with at most 10 genres always takes the footer type.
            if (itemCount <= 10 && position == (getItemCount() - 1)) {
                viewType = getFooterViewType();
            } else if (LevelUtils.isTierBoundary(position)) {
                viewType = 2;
            }
            return viewType;
        }

        return 0;
    }


    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // any type other than banner slot or item uses the heading layout
        int layout = LayoutIds.list_heading_item;
        if (viewType == 2) {
            layout = AdsController.getBannerHeight();
        } else if (viewType == 1) {
            layout = LayoutIds.dash_board_music_item;
        }

        View listItem = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        GenreViewHolder holder = new GenreViewHolder(listItem, viewType);

        return holder;
    }

    public void setListener(GenreListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GenreViewHolder) holder, position);
    }

    public void bindItem(GenreViewHolder holder, int p) {
        int position = 0;
        if (holder.viewType == 2) {

            LevelUtils.applyViewInsets(activity, holder.itemView, true);

        } else {

            if (holder.viewType == 1) {

                // The converted index must lie inside items; banner and heading rows never read
                // the list.
                position = LevelUtils.getPrevStep(p);
                holder.titleText.setText(((Genre) items.get(position)).getGenreName());
                holder.subtitleText.setText(CountFormatter.companion.formatCount(activity, ((Genre) items.get(position)).getMusicCount()));


                // Every genre row shows the same fixed drawable through loadPlainImage; only the
                // name and count change.
                loadPlainImage(activity, holder.coverImage, DrawableRes.g_net_icon, "");

            } else if (holder.viewType == 0) {
                holder.headerIcon.setImageResource(DrawableRes.ic_filter);
                holder.headerText.setText(StringIds.HEADER_GENRES);
            }

        }
    }

}
