/*
 * A RecyclerView adapter that shows playlists from its own copy of a list, one row per Playlist
 * with name, song count, icon and text colours. A tap on a row reports the row's adapter position
 * to the registered listener. updateAlbums can replace the contents and the selected song, then
 * rebinds every row.
 */
package app.music.adapter;

import app.model.Music;
import app.model.Playlist;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import androidx.core.content.ContextCompat;

import app.ui.adapter.BaseImageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows playlists. The entries that hold the song selectedId are drawn in the selected colours.
 */
public class AlbumAdapter2 extends BaseImageAdapter {
    private final String TAG = "ML9_TracksAdapter";
    private Context context;
    private List albums = new ArrayList();
    public OnAlbumClickListener onAlbumClickListener;

    private int selectedPosition = -1;
    private long selectedId = -1;

    public interface OnAlbumClickListener {
        void onAlbumClick(int i);

    }

    public AlbumAdapter2(Context context, List albums) {
        // Copies the entries, so later changes to the caller's list do not show until
        // updateAlbums; a null list makes addAll throw.
        this.context = context;
        this.albums.clear();
        this.albums.addAll(albums);
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView imageView;
        public AlbumViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(ViewIds.playlist_title);
            subtitleView = (TextView) v.findViewById(ViewIds.playlist_count);
            imageView = (ImageView) v.findViewById(ViewIds.playlist_image);

            // Setup the click listener
            v.setOnClickListener(new View.OnClickListener() {
                // getBindingAdapterPosition returns NO_POSITION (-1) while the row is not bound,
                // and that value is passed on unchanged.
                @Override
                public void onClick(View v) {
                    // Triggers click upwards to the adapter on click
                    if (onAlbumClickListener != null) onAlbumClickListener.onAlbumClick(getBindingAdapterPosition());
                }
            });
        }
    }



    public void bindAlbumViewHolder(AlbumViewHolder viewHolder, int i) {
        viewHolder.titleView.setText(((Playlist) albums.get(i)).getName());
        // Appending an empty string makes a String, so the CharSequence overload of setText runs
        // instead of the one that takes a resource id.
        viewHolder.subtitleView.setText(((Playlist) albums.get(i)).getCount() + "");
        // Only position 0 gets the first-playlist icon; every other row gets the plain icon.
        if(i == 0)
            viewHolder.imageView.setImageResource(DrawableRes.first_playlist_icon);
        else
            viewHolder.imageView.setImageResource(DrawableRes.playlist_icon);
        // A selectedId of -1 means nothing is selected, and then the normal text colours are
        // used.
        if(selectedId >= 0)
        {
            // A playlist counts as selected when its music-id array holds selectedId: ids {3, 7}
            // with selectedId 7 give the selected colour on both texts.
            if(ArraysKt.contains(((Playlist) albums.get(i)).getMusicIds(), selectedId))
            {
                viewHolder.titleView.setTextColor(ContextCompat.getColor(context, ColorIds.selected_text));
                viewHolder.subtitleView.setTextColor(ContextCompat.getColor(context, ColorIds.selected_text));
            }
            else{
                // Every branch sets both colours, so a recycled row never keeps the colours of the
                // playlist it showed before.
                viewHolder.titleView.setTextColor(ContextCompat.getColor(context, ColorIds.title_text));
                viewHolder.subtitleView.setTextColor(ContextCompat.getColor(context, ColorIds.subtitle_text));
            }
        }
        else
        {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, ColorIds.title_text));
            viewHolder.subtitleView.setTextColor(ContextCompat.getColor(context, ColorIds.subtitle_text));
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.playlist_item, viewGroup, false);
        return new AlbumViewHolder(v);
    }

    public void setOnAlbumClickListener(OnAlbumClickListener onAlbumClickListener) {
        this.onAlbumClickListener = onAlbumClickListener;
    }

    public void updateAlbums(List notifications, Music selectedTrack)
    {
        // A null list keeps the current playlists, and only the selection changes.
        if(notifications != null)
        {
            this.albums.clear();
            this.albums.addAll(notifications);
        }
        if(selectedTrack !=  null)
        {
            selectedId = selectedTrack.getMusicId();
        }
        else
        {
            // With no track the selection is cleared to -1, so all rows fall back to normal
            // colours.
            selectedId = -1;
        }
        // A full rebind is needed because a new selection can change the colour of any row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
         return (albums != null) ? albums.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindAlbumViewHolder((AlbumViewHolder) viewHolder, i);
    }
}
