/*
 * Lists the songs in one folder that pass a duration threshold. onCreate binds the views, reads
 * the folder path and threshold from the intent, and then setupList applies the background and
 * style, attaches an adapter over an empty list and starts LoadSongsTask. The task fetches the
 * folder's songs from TrackRepository on a background thread and hands them to the adapter on the
 * main thread, holding the activity only weakly.
 */
package com.fenvaro.musiclib.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.AppSettings;
import core.app.musiclib.R;
import core.app.musiclib.adapter.FilterSongAdapter;
import app.model.Music;
import app.media.library.util.CoverSaver;
import app.logging.Logger;
import app.media.library.util.TrackRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicFilterDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout, detailLayout;
    private RecyclerView songRecyclerView;
    private ImageView backgroundImage, coverImage;
    private TrackRepository musicHelper;
    private FilterSongAdapter songAdapter;
    /**
     * Starts empty for the adapter; the task replaces the whole list, so it has to be passed to
     * the adapter again through setData.
     */
    private List<Music> songs = new ArrayList<>();
    private String folderPath;
    private int filterTimeMs;

    private AppSettings musicLib;

    private void readIntent() {
        folderPath = getIntent().getStringExtra("folderPath");
        // The threshold is read under "isFilterTimeMs_filterDetail", falling back to 30000 ms (30
        // seconds) when the extra is absent.
        filterTimeMs = getIntent().getIntExtra("isFilterTimeMs_filterDetail", 30000);
        Logger.log("ML9_MusicFilterDetailActivity", "mFolderPath =" + folderPath);
    }

    /**
     * Must run after bindViews and readIntent, since it uses the bound views and the folder path
     * and threshold. The thread pool executor lets the load run in parallel rather than queued on
     * AsyncTask's serial executor.
     */
    private void setupList() {
        musicLib = AppSettings.getInstance();
        musicLib.loadBackground(this, backgroundImage);
        coverImage.setAlpha(musicLib.coverAlpha);
        CoverSaver.applyStyle(this, detailLayout, 0);
        musicHelper = new TrackRepository();
        songAdapter = new FilterSongAdapter(this, songs);
        songRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        songRecyclerView.setAdapter(songAdapter);
        (new MusicFilterDetailActivity.LoadSongsTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void bindViews() {
        songRecyclerView = findViewById(R.id.detail_recyclerView);
        backLayout = findViewById(R.id.ll_detail_back);
        backLayout.setOnClickListener(this);
        backgroundImage = findViewById(R.id.iv_music_filter_detail_bg);
        detailLayout = findViewById(R.id.ll_music_filter_detail);
        coverImage = findViewById(R.id.iv_music_filter_detail_cover);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the back layout closes the screen with the same slide-out animation as the back
        // key.
        if (id == R.id.ll_detail_back) {
            finish();
            overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_filter_detail);
        bindViews();
        readIntent();
        setupList();
    }

    /**
     * Static with a weak reference so a pending load does not keep a closed activity alive; if the
     * activity is gone, the task does nothing.
     */
    private static class LoadSongsTask extends AsyncTask<String, String, Integer> {

        private final WeakReference<MusicFilterDetailActivity> activityRef;

        public LoadSongsTask(MusicFilterDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Integer doInBackground(String... strings) {
            MusicFilterDetailActivity activity = activityRef.get();
            if (activity != null && activity.musicHelper != null) {
                activity.songs = activity.musicHelper.getFolderSongs(activity, activity.folderPath, activity.filterTimeMs);
            }
            return 0;
        }

        @SuppressLint("StringFormatMatches")
        @Override
        protected void onPostExecute(Integer integer) {
            // The adapter is updated only while the activity is still reachable.
            super.onPostExecute(integer);
            MusicFilterDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.songAdapter.setData(activity.songs);
            }
        }
    }
}
