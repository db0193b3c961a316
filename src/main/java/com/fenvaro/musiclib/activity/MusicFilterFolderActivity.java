/*
 * onCreate shows the counts from the intent and starts loadFolders. On a worker thread,
 * loadFolders takes the songs that MediaStoreCoverSaver.querySongs returns for filterTimeMs and
 * groups them by parent folder. It then hands the folders and their counts to the main thread as
 * two parallel lists for the adapter. A tapped folder passes its path and the same filterTimeMs on
 * to MusicFilterDetailActivity.
 */
package com.fenvaro.musiclib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.library.util.MediaStoreCoverSaver;
import app.model.Music;
import audioplayer.musicplayer.bassboost.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The song filter's result (opened by MusicFilterActivity): how many songs were kept and left out
 * ("musicListSize", "isFilterMusic"), and the folders holding the songs that last at least
 * "isFilterTimeMs"; a folder opens MusicFilterDetailActivity with its songs.
 */
public class MusicFilterFolderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parallel lists: folders.get(i) and counts.get(i) describe the same row, and both are only
     * changed together on the main thread.
     */
    private final List<String> folders = new ArrayList<>();
    private final List<Integer> counts = new ArrayList<>();
    private FolderAdapter adapter;
    private int filterTimeMs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b5_activity_music_filter_folder);
        int kept = getIntent().getIntExtra("musicListSize", 0);
        int left = getIntent().getIntExtra("isFilterMusic", 0);
        // Without the extra, the limit is 30000 ms, and the same value is passed on to the detail
        // screen.
        filterTimeMs = getIntent().getIntExtra("isFilterTimeMs", 30000);
        TextView summary = findViewById(R.id.b5_filter_folder_summary);
        // The format string takes the kept count first and the left-out count second.
        summary.setText(getString(R.string.b5_filter_summary, kept, left));
        findViewById(R.id.b5_filter_folder_back).setOnClickListener(this);
        RecyclerView list = findViewById(R.id.b5_filter_folder_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FolderAdapter();
        list.setAdapter(adapter);
        loadFolders();
    }

    private void loadFolders() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Insertion order follows the order querySongs returns, so each folder sits where
                // its first song appeared.
                Map<String, Integer> byFolder = new LinkedHashMap<>();
                for (Music music : MediaStoreCoverSaver.querySongs(MusicFilterFolderActivity.this, filterTimeMs)) {
                    // Songs without a path, or whose path has no parent, such as a bare file name,
                    // cannot be placed in a folder and are dropped.
                    if (music.getPath() == null) continue;
                    String folder = new File(music.getPath()).getParent();
                    if (folder == null) continue;
                    Integer n = byFolder.get(folder);
                    // Example: /m/a/1.mp3, /m/a/2.mp3 and /m/b/3.mp3 give /m/a → 2 and /m/b → 1.
                    byFolder.put(folder, n == null ? 1 : n + 1);
                }
                // The lists are swapped on the main thread, where the adapter reads them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        folders.clear();
                        counts.clear();
                        for (Map.Entry<String, Integer> e : byFolder.entrySet()) {
                            folders.add(e.getKey());
                            counts.add(e.getValue());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void openFolder(int position) {
        // Turns RecyclerView.NO_POSITION (-1) from an unbound row into a no-op.
        if (position < 0 || position >= folders.size()) return;
        Intent intent = new Intent(this, MusicFilterDetailActivity.class);
        intent.putExtra("folderPath", folders.get(position));
        // The limit travels under a different key from the one this screen received.
        intent.putExtra("isFilterTimeMs_filterDetail", filterTimeMs);
        startActivity(intent);
        overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
    }

    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
    }

    private class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

        @Override
        public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FolderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.b5_item_filter_song, parent, false));
        }

        @Override
        public void onBindViewHolder(FolderHolder holder, int position) {
            String folder = folders.get(position);
            // The row title is the folder's last path part, and the detail line shows the song
            // count and the full path. Example: /m/a shows "a", with 2 and /m/a.
            holder.name.setText(new File(folder).getName());
            holder.detail.setText(getString(R.string.b5_filter_folder_count, counts.get(position), folder));
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        class FolderHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView detail;

            FolderHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.b5_filter_song_title);
                detail = itemView.findViewById(R.id.b5_filter_song_artist);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFolder(getBindingAdapterPosition());
                    }
                });
            }
        }
    }
}
