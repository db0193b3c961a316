/*
 * Shows a list of songs in a RecyclerView as rows of title and artist. It keeps its own copy of
 * the list, filled by the constructor and replaced whole by setData. Changes to the caller's list
 * therefore show only after setData. Each row's views are looked up once in SongHolder and
 * refilled on bind.
 */
package core.app.musiclib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Music;
import audioplayer.musicplayer.bassboost.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of one folder that pass the song filter's duration (MusicFilterDetailActivity): title
 * and artist of each.
 */
public class FilterSongAdapter extends RecyclerView.Adapter<FilterSongAdapter.SongHolder> {

    private final Context context;
    private final List<Music> songs = new ArrayList<>();

    public FilterSongAdapter(Context context, List<Music> songs) {
        this.context = context;
        // A null list starts the adapter empty.
        if (songs != null) {
            this.songs.addAll(songs);
        }
    }

    public void setData(List<Music> data) {
        songs.clear();
        if (data != null) {
            songs.addAll(data);
        }
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.b5_item_filter_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        Music music = songs.get(position);
        holder.title.setText(music.getTitle());
        holder.artist.setText(music.getArtistName());
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class SongHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView artist;

        SongHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.b5_filter_song_title);
            artist = itemView.findViewById(R.id.b5_filter_song_artist);
        }
    }
}
