/*
 * A RecyclerView adapter that shows albums (Album2) as rows mixed with banner rows, or a single
 * header row when the list is empty. Item count and positions go through LevelUtils: getRank gives
 * the item count, isTierBoundary marks banner positions, and getPrevStep turns an adapter position
 * back into a list index before any album is read. Clicks on a row or its more button reach the
 * listener after resolveStyle maps the position. The corner radius of each album card depends on
 * which permission the activity holds when the row is created.
 */
package app.music.adapter;

import app.model.Album2;
import app.music.AdsController;
import app.music.CountFormatter;
import app.music.IconResolver;
import app.music.LevelUtils;
import app.music.PermissionUtils;
import app.resources.ColorIds;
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

// View types: 0 = empty-list header, 1 = album row, 2 = banner row
public class ArtistAdapter extends BaseImageAdapter {
    private final String TAG = "ML9_TracksAdapter";

    private List artists = new ArrayList();
    public app.music.adapter.ArtistAdapter.OnArtistClickListener onArtistClickListener;

    private int selectedPosition = -1;
    private long selectedId = -1;

    private final Activity activity ;

    private int spanCount;

    public interface OnArtistClickListener {
        void onArtistClick(int i);
        void onArtistMoreClick(int i);

    }

    public ArtistAdapter(Activity activity, List artists) {
        // Copies the albums into its own list; a null list makes addAll throw.
        this.activity = activity;
        this.artists.clear();
        this.artists.addAll(artists);
        // The value from IconResolver.getPauseIcon is stored once and passed to loadAlbumArt for
        // every album row.
        this.spanCount = IconResolver.getPauseIcon(activity);

    }

    class ArtistViewHolder extends RecyclerView.ViewHolder {
        private final int viewType;

        private ImageView coverView;
        private TextView headerTitleView;

        TextView nameView;
        TextView countView;
        ImageView imageView;

        TextView detailView;
        ImageView moreButton;
        public ArtistViewHolder(View v, int viewType) {
            super(v);
            // Only the views for this view type are looked up and the rest stay null, so a header
            // holder has no nameView and a banner holder has none of them.
            this.viewType = viewType;
            if(this.viewType == 1) {
                nameView = (TextView) v.findViewById(ViewIds.album_name);
                countView = (TextView) v.findViewById(ViewIds.album_count);
                imageView = (ImageView) v.findViewById(ViewIds.album_image);
                detailView = (TextView) v.findViewById(ViewIds.album_artist);
                moreButton = (ImageView) v.findViewById(ViewIds.album_more);

                CardView cardView = (CardView) v.findViewById(ViewIds.album_card);
                ImageView avatarIcons = (ImageView) v.findViewById(ViewIds.album_card_icons);
                // The first permission that holds wins, checked in the order record, read, write.
                // Only the write case shows the icon overlay, and with no permission the card
                // keeps its layout radius. The check runs once per holder, not once per bind.
                if (PermissionUtils.hasRecordPermission(activity)) {
                    cardView.setRadius(6);
                } else if (PermissionUtils.hasReadPermission(activity)) {
                    cardView.setRadius(26);
                } else if (PermissionUtils.hasWritePermission(activity)) {
                    cardView.setRadius(16);
                    avatarIcons.setVisibility(View.VISIBLE);
                }

                // Setup the click listener
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Triggers click upwards to the adapter on click
                        OnArtistClickListener listener = getOuter().onArtistClickListener;
                        // Listeners get the value of getBindingAdapterPosition() after it passes through resolveStyle, not
                        // the raw value.
                        if (listener != null) listener.onArtistClick(getOuter().resolveStyle(getBindingAdapterPosition()));
                    }
                });
                // The more button uses the same position mapping as the row click.
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnArtistClickListener listener = getOuter().onArtistClickListener;
                        if (listener != null) listener.onArtistMoreClick(getOuter().resolveStyle(getBindingAdapterPosition()));
                    }
                });

            }

            else if(this.viewType == 0)
            {
                coverView = (ImageView) v.findViewById(ViewIds.header_image);
                headerTitleView = (TextView) v.findViewById(ViewIds.header_title);
            }
        }

        private ArtistAdapter getOuter() {
            return app.music.adapter.ArtistAdapter.this;
        }
    }

    public void bindArtistViewHolder(ArtistViewHolder viewHolder, int i) {
        if (viewHolder.viewType == 2) {
            // Banner rows get only window insets, no album data.
            LevelUtils.applyViewInsets(activity, viewHolder.itemView, true);
        }
        else if (viewHolder.viewType == 1) {
            // Converts the adapter position to an index into artists; every read below uses this
            // index, not the raw position.
            i = LevelUtils.getPrevStep(i);
            viewHolder.nameView.setText(((Album2) artists.get(i)).getAlbumName());
            viewHolder.countView.setText(CountFormatter.companion.formatCount(activity, ((Album2) artists.get(i)).getMusicCount()));
            viewHolder.detailView.setText(((Album2) artists.get(i)).getArtistName());
            // An album is highlighted when its id equals selectedId; a negative selectedId skips
            // the colour changes.
            if (selectedId >= 0) {
                if (((Album2) artists.get(i)).getAlbumId() == selectedId) {
                    viewHolder.nameView.setTextColor(activity.getResources().getColor(ColorIds.selected_text));
                    viewHolder.countView.setTextColor(activity.getResources().getColor(ColorIds.selected_text));
                } else {
                    viewHolder.nameView.setTextColor(activity.getResources().getColor(ColorIds.album_title_text));
                    viewHolder.countView.setTextColor(activity.getResources().getColor(ColorIds.subtitle_text));
                }
            }

            BaseImageAdapter.loadAlbumArt(activity, viewHolder.imageView, ((Album2) artists.get(i)).getAlbumId(), spanCount);
        }
        else if (viewHolder.viewType == 0)
        {
            viewHolder.coverView.setImageResource(DrawableRes.empty_header_image);
            viewHolder.headerTitleView.setText(StringIds.empty_title);
        }
    }

    @Override
    public app.music.adapter.ArtistAdapter.ArtistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 2 inflates the id returned by AdsController.getBannerHeight(), type 1 the
        // album row, and any other type the empty header.
        int layoutId = i == 2 ? AdsController.getBannerHeight() : i == 1 ? LayoutIds.album_item : LayoutIds.empty_header;
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new app.music.adapter.ArtistAdapter.ArtistViewHolder(v, i);
    }

    public void setOnArtistClickListener(OnArtistClickListener onArtistClickListener) {
        this.onArtistClickListener = onArtistClickListener;
    }

    @Override
    public int getItemCount() {
        int count = artists != null ? artists.size() : 0;
        // An empty or null list still reports one item, the header; otherwise
        // LevelUtils.getRank(count) decides the total.
        return count > 0 ? LevelUtils.getRank(count) : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int count = artists != null ? artists.size() : 0;
        if (count > 0) {
            // This check comes before the banner test: for lists of at most 10 albums, the last
            // position returns BaseImageAdapter.getSpanCount() as its view type. With 11 or more
            // albums, the last position follows the banner test like any other.
            if (count <= 10 && position == getItemCount() - 1) {
                return BaseImageAdapter.getSpanCount();
            }
            if (LevelUtils.isTierBoundary(position)) {
                return 2;
            }
            return 1;
        }
        // View type 0, the header, is used only when there are no albums.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindArtistViewHolder((app.music.adapter.ArtistAdapter.ArtistViewHolder) viewHolder, i);
    }
}
