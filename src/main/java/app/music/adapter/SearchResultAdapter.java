/*
 * Shows Music search results in a RecyclerView, with one placeholder row when the list is empty
 * and showEmptyState is set. setData replaces the rows and the selected id, and setQuery stores
 * the text whose first case-insensitive match highlightText colors in each unselected row.
 * setSelectedPosition moves the selection by row, and redraws either the whole list or just the
 * old and new rows. Rows and list indices match one to one, so positions reach the listener
 * unchanged.
 */
package app.music.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.Music;
import app.music.IconResolver;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.adapter.BaseImageAdapter;

public class SearchResultAdapter extends BaseImageAdapter {
    private final String TAG = "ML9_TracksAdapter";

    private Context context;
    /**
     * When true, an empty list shows one type 0 placeholder row; when false, it shows no rows.
     * setShowEmptyState does not notify the adapter, so the change appears on the next refresh.
     */
    private boolean showEmptyState = false;
    /**
     * A null or empty query turns highlighting off in bindItem.
     */
    private String query;

    private List items = new ArrayList();
    private int selectedPosition = -1;

    /**
     * Value from IconResolver.getFavoriteIcon, handed to loadArtwork for each row.
     */
    private int highlightColor;

    /**
     * Only type 1 finds child views and sets listeners; placeholder holders keep null fields and
     * are never bound.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {
        private int viewType;

        ImageView artworkView;
        TextView titleView;
        TextView subtitleView;
        ImageView moreButton;


        public SearchViewHolder(View itemView, int type) {
            super(itemView);
            viewType = type;
            if (viewType == 1) {
                titleView = itemView.findViewById(ViewIds.search_title);
                subtitleView = itemView.findViewById(ViewIds.search_artist);
                artworkView = itemView.findViewById(ViewIds.search_artwork);
                moreButton = itemView.findViewById(ViewIds.search_more);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The raw binding position is passed on, which equals the index into
                            // items because results are the only type 1 rows.
                            listener.onItemClick(SearchViewHolder.this.getBindingAdapterPosition());
                        }

                    }
                });

                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMoreClick(SearchViewHolder.this.getBindingAdapterPosition());
                        }
                    }
                });
            }

        }
    }

    public interface SearchClickListener {

        void onItemClick(int position);

        void onMoreClick(int position);
    }

    public SearchClickListener listener;

    public void setListener(SearchClickListener listener) {
        this.listener = listener;
    }

    /**
     * -1 means nothing is selected; bindItem compares it with each row's music id.
     */
    private long selectedId = -1;

    /**
     * Only type 1 rows bind; position indexes items directly.
     */
    public void bindItem(SearchViewHolder holder, final int position) {
        if (holder.viewType == 1) {
            String summary = ((Music)items.get(position)).getTitle();
            String artist = ((Music)items.get(position)).getArtistName();

            // The selected row shows plain text in the accent color; other rows get the match
            // highlighted. With an empty query, the text is set without highlighting.
            if (((Music)items.get(position)).getMusicId() == selectedId) {
                holder.subtitleView.setTextColor(AppSettings.getInstance().getAccentColor());
                holder.titleView.setTextColor(AppSettings.getInstance().getAccentColor());
                holder.titleView.setText(summary);
                holder.subtitleView.setText(artist);
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(ColorIds.color_FFCFD3D4));
                holder.subtitleView.setTextColor(context.getResources().getColor(ColorIds.color_text_track));
                if (!TextUtils.isEmpty(query)) {
                    holder.titleView.setText(highlightText(context, summary, query, AppSettings.getInstance().getAccentColor()));
                    holder.subtitleView.setText(highlightText(context, artist, query, AppSettings.getInstance().getAccentColor()));
                } else {
                    holder.titleView.setText(summary);
                    holder.subtitleView.setText(artist);
                }

            }


            // Artwork loads for every type 1 row, whether it is selected or not.
            loadArtwork(context, holder.artworkView, (Music)items.get(position), highlightColor, true);

        }

    }

    // Colors the first case-insensitive occurrence of searchKey in text.
    public static SpannableStringBuilder highlightText(Context context,
                                                       String text,
                                                       String searchKey,
                                                       int color) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // Matching runs on lowercased copies so case is ignored, while the span is set on the
        // original text; text and searchKey must both be non-null. Example: text "Hello World"
        // with key "WOR" gives spanIndex 6 and a span over 6 to 9.
        String lowerCaseText = text.toLowerCase();
        String lowerCaseSearch = searchKey.toLowerCase();
        int spanIndex = lowerCaseText.indexOf(lowerCaseSearch);

        if (spanIndex > -1) {
            try {
                // If setSpan throws, the exception is printed and the text comes back with no
                // color.
                spannableString.setSpan(
                        new ForegroundColorSpan(color),
                        spanIndex,
                        spanIndex + searchKey.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }


    @Override
    public int getItemViewType(int position) {
        int size = items != null ? items.size() : 0;
        if (showEmptyState) {
            if (size > 0) {
                return 1;
            }
            return 0;
        }
        return 1;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = LayoutIds.empty_view;
        if (viewType == 1) {
            layout = LayoutIds.item_search;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new SearchViewHolder(view, viewType);

    }

    /**
     * A null data list keeps the current items but still updates the selection and redraws; a null
     * selectedItem clears the selection to -1.
     */
    public void setData(List data, Music selectedItem) {
        if (data != null) {
            this.items.clear();
            this.items.addAll(data);
        }
        if (selectedItem != null) {
            selectedId = selectedItem.getMusicId();
        } else {
            selectedId = -1;
        }
        notifyDataSetChanged();
    }

    public void setShowEmptyState(boolean showEmptyState) {
        this.showEmptyState = showEmptyState;
    }

    @Override
    public int getItemCount() {
        int size = items != null ? items.size() : 0;
        if (showEmptyState) {
            if (size <= 0) {
                return 1;
            }
        }
        return size;
    }

    public void setQuery(String query) {
        this.query = query;
        notifyDataSetChanged();
    }

    /**
     * With no earlier position (-1) the whole list redraws, which also updates a row highlighted
     * by an id from setData; otherwise only the old and new rows change. An out-of-range position
     * keeps the previous selectedId.
     */
    public void setSelectedPosition(int position) {
        int beforePosition = selectedPosition;
        selectedPosition = position;
        if (position < items.size() && position >= 0) {
            selectedId = ((Music)items.get(position)).getMusicId();
        }
        if (beforePosition == -1) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(beforePosition);
            notifyItemChanged(position);
        }
    }

    /**
     * items must be non-null; its entries are copied, so later changes to the caller's list are
     * not seen.
     */
    public SearchResultAdapter(Context context, List items, boolean setEmptyState) {
        this.context = context;
        showEmptyState = setEmptyState;
        this.items.clear();
        this.items.addAll(items);
        highlightColor = IconResolver.getFavoriteIcon(context);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchViewHolder) holder, position);
    }
}
