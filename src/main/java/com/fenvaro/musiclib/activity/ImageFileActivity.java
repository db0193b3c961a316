/*
 * loadBuckets reads every picture's bucket id and name on a worker thread, newest first, and
 * groups them into ordered maps. On the main thread it then copies them into three parallel lists
 * that the adapter reads by the same index. A tapped row opens ImageShowActivity for that bucket.
 * onActivityResult passes a successful cover path straight back and closes, so picking a picture
 * closes both screens.
 */
package com.fenvaro.musiclib.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audioplayer.musicplayer.bassboost.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Choosing a cover from the device's pictures (LibraryDetailActivity's "change cover", request
 * 102): the picture albums (MediaStore buckets) with their picture counts; an album opens
 * ImageShowActivity with its "bucketId", and the cover path that comes back ("key_cover_path") is
 * passed on as this screen's result.
 */
public class ImageFileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * bucketIds, names and counts are parallel lists, so index i of each describes the same album.
     * They are only changed together, on the main thread.
     */
    private final List<String> bucketIds = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final List<Integer> counts = new ArrayList<>();
    private BucketAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d2_activity_image_file);
        findViewById(R.id.d2_image_file_back).setOnClickListener(this);
        RecyclerView list = findViewById(R.id.d2_image_file_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BucketAdapter();
        list.setAdapter(adapter);
        loadBuckets();
    }

    private void loadBuckets() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // LinkedHashMap keeps first-seen order. Since rows come newest first, the album
                // holding the newest picture is listed first.
                Map<String, String> byId = new LinkedHashMap<>();
                Map<String, Integer> countById = new LinkedHashMap<>();
                String[] columns = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        columns, null, null, MediaStore.Images.Media.DATE_ADDED + " desc")) {
                    // A null cursor ends the loop at once and leaves the list empty.
                    while (cursor != null && cursor.moveToNext()) {
                        String id = cursor.getString(0);
                        // Pictures without a bucket id are skipped, so they are neither listed nor
                        // counted.
                        if (id == null) continue;
                        // Each row overwrites the name, so the name kept for a bucket is the one
                        // from the last row read.
                        byId.put(id, cursor.getString(1));
                        Integer n = countById.get(id);
                        // Counts pictures per bucket. Example: three rows with the same id end as
                        // that id → 3.
                        countById.put(id, n == null ? 1 : n + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The lists are filled on the main thread because the adapter reads them there
                // while binding rows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes a reload replace the rows instead of adding to
                        // them.
                        bucketIds.clear();
                        names.clear();
                        counts.clear();
                        for (Map.Entry<String, String> e : byId.entrySet()) {
                            bucketIds.add(e.getKey());
                            names.add(e.getValue());
                            counts.add(countById.get(e.getKey()));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void openBucket(int position) {
        // getBindingAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row no longer bound,
        // and this check turns that into a no-op.
        if (position < 0 || position >= bucketIds.size()) return;
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("bucketId", bucketIds.get(position));
        startActivityForResult(intent, 102);
        overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps this screen open, so another album can be chosen.
        if (resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent();
            intent.putExtra("key_cover_path", data.getStringExtra("key_cover_path"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
        // Mirrors the right-in animation used when a screen is opened, sliding this one out to the
        // right.
        overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
    }

    private class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.BucketHolder> {

        @Override
        public BucketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BucketHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.b5_item_filter_song, parent, false));
        }

        @Override
        public void onBindViewHolder(BucketHolder holder, int position) {
            holder.name.setText(names.get(position));
            holder.detail.setText(getString(R.string.d2_picture_count, counts.get(position)));
        }

        @Override
        public int getItemCount() {
            return bucketIds.size();
        }

        class BucketHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView detail;

            BucketHolder(View itemView) {
                super(itemView);
                // Reuses the song-filter row layout: the title view shows the album name and the
                // artist view shows the picture count.
                name = itemView.findViewById(R.id.b5_filter_song_title);
                detail = itemView.findViewById(R.id.b5_filter_song_artist);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBucket(getBindingAdapterPosition());
                    }
                });
            }
        }
    }
}
