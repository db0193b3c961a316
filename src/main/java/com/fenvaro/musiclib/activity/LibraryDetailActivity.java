/*
 * Shows the tracks of one artist, album or playlist chosen by the caller, and lets the user play,
 * shuffle, bulk-edit or act on single tracks. onCreate binds the views, reads the intent extras
 * (list kind, id and display name), then sets up the list. That setup registers a broadcast
 * receiver and starts LoadTracksTask, and both of them feed the shared tracks list into the
 * adapter. Tapping a row hands the list and its index to AppSettings and broadcasts a play-toggle
 * action. The per-track menu records selectedTrack, which onActivityResult needs when it stores a
 * picked cover; a crop result reloads the list.
 */
package com.fenvaro.musiclib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources.AppSettings;
import app.media.library.R;
import app.media.library.util.CoverSaver;
import app.music.MusicActions;
import app.media.library.util.MediaStoreCoverSaver;
import app.music.CountFormatter;
import app.media.library.util.TrackRepository;
import app.music.adapter.LibraryDetailAdapter;
import app.skin.imageload.PreferenceStore;
import app.model.Music;
import app.data.MediaListSource;

import com.fenvaro.velmezo.CutterActivity;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.view.dialog.MoreMenuFragment;
import com.fenvaro.musiclib.view.dialog.OperatingFragmentDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the header buttons and as the adapter's listener for row
 * events; the long-click, header and effect callbacks do nothing.
 */
public class LibraryDetailActivity extends AppCompatActivity implements View.OnClickListener, LibraryDetailAdapter.LibraryDetailListener {
    private RecyclerView recyclerView;
    /**
     * Never reassigned: the adapter and AppSettings are handed this same instance, and loads only
     * clear and refill it on the main thread.
     */
    private List<Music> tracks = new ArrayList<>();
    private LibraryDetailAdapter adapter;
    private AppSettings app;
    private ImageView backButton;
    private LinearLayout randomButton;
    private TextView titleView;
    private TextView randomCountView;
    private ImageView editButton;
    /**
     * Set when the more menu opens; onActivityResult keys the chosen cover path by its id and
     * ignores results while it is null.
     */
    private Music selectedTrack; // 当前操作的歌曲

    private ActionReceiver receiver; // 广播接收

    /**
     * Only a default until readIntentExtras overwrites it; a missing extra gives null, which
     * matches none of the three list kinds in LoadTracksTask.
     */
    private String musicType = "artist_music";
    /**
     * -1 stands for no id passed; LoadTracksTask loads nothing for any negative id, so the list
     * stays empty.
     */
    private long libraryPlayId = -1;
    private String libraryName; // 详情界面,传过来的目录名称

    /**
     * On a list-update broadcast it reloads the whole list; on a cover-update broadcast it only
     * rebinds the current data so rows redraw their covers.
     */
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction())) {
                new LoadTracksTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateCoverAction())) {
                if (app != null) {
                    adapter.setData(tracks, app.getCurrentMusic());// 只为更新封面
                }
            }
        }
    }

    private void readIntentExtras() {
        musicType = getIntent().getStringExtra("musicType");
        libraryPlayId = getIntent().getLongExtra("libraryPlayId", -1);
        libraryName = getIntent().getStringExtra("libraryName");
        // Appending an empty string makes a missing name show as the text "null" instead of
        // passing null to setText.
        titleView.setText(libraryName + "");
    }

    /**
     * Must run after bindViews, which sets recyclerView, and after readIntentExtras, because the
     * load task reads musicType and libraryPlayId.
     */
    private void setupList() {
        app = (AppSettings) getApplication();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LibraryDetailAdapter(this, tracks, false);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerActionReceiver();
        // THREAD_POOL_EXECUTOR lets loads run side by side instead of queuing on AsyncTask's
        // default serial executor; overlapping loads each replace the list in whichever order they
        // finish.
        new LoadTracksTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void registerActionReceiver() {
        receiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction());
        intentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateCoverAction());
        // From API 33 an app receiver must say whether it is exported (targetSdk 34 throws without).
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Loads tracks off the main thread into a task-local list, then replaces the shared tracks
     * list and refreshes adapter and count on the main thread.
     */
    class LoadTracksTask extends AsyncTask<String, String, String> {
        /**
         * Stays null when loading is skipped, which tells onPostExecute to keep the list it
         * already has.
         */
        private List<Music> loadedTracks;

        @Override
        protected String doInBackground(String... strings) {
            // Loading needs the application, its music library and a non-negative id; if any is
            // missing nothing is fetched.
            if (null != app && app.musicLibrary != null && libraryPlayId >= 0) {
                // Results go into a task-local list; the list given to the adapter is only
                // replaced in onPostExecute on the main thread.
                loadedTracks = new ArrayList<>();

                // 获取选中的音频信息
                TrackRepository trackRepository = new TrackRepository();
                List<Music> tempTracks = null;
                // musicType picks the query (artist_music, album_music or playlist_music), and
                // each query is keyed by libraryPlayId.
                if ("artist_music".equals(musicType)) {
                    tempTracks = trackRepository.getTracksByArtist(LibraryDetailActivity.this, libraryPlayId);
                } else if ("album_music".equals(musicType)) {
                    tempTracks = trackRepository.getTracksByAlbum(LibraryDetailActivity.this, libraryPlayId);
                } else if ("playlist_music".equals(musicType)) {
                    tempTracks = trackRepository.getTracksByPlaylist(LibraryDetailActivity.this, libraryPlayId);
                }
                loadedTracks.addAll(tempTracks);
            }
            return null;
        }

        @SuppressLint("StringFormatMatches")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Clearing and refilling in place keeps the adapter and AppSettings pointing at the
            // same list object.
            if (loadedTracks != null) {
                tracks.clear();
                tracks.addAll(loadedTracks);
            }
            // Runs even when nothing was loaded, so the count always matches the current size, for
            // example 0 songs when no id was passed.
            adapter.setData(tracks, app.getCurrentMusic());
            randomCountView.setText(CountFormatter.formatSongCount(LibraryDetailActivity.this, tracks.size()));
        }
    }

    /**
     * Looks up the header views and routes back, shuffle and edit taps to onClick; it must run
     * before readIntentExtras, which writes to titleView.
     */
    private void bindViews() {
        recyclerView = findViewById(R.id.detail_recyclerView);
        backButton = findViewById(R.id.iv_library_detail_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_library_detail_title);
        randomCountView = findViewById(R.id.tv_detail_random);
        randomButton = findViewById(R.id.ll_library_detail_random);
        randomButton.setOnClickListener(this);
        editButton = findViewById(R.id.iv_library_detail_edit);
        editButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_library_detail_back) {
            this.finish();
        } else if (view.getId() == R.id.ll_library_detail_random) {
            // 切换到随机播放模式
            if (app == null) {
                return;
            }
            // Only the shared play mode changes here and no playback starts; the toast shows even
            // if the mode was already set.
            if (app.playMode != 4) {
                app.playMode = 4;
            }
            Toast.makeText(this, R.string.Loop_random_play, Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.iv_library_detail_edit) {
            showEdit();
        }
    }

    /**
     * Does nothing unless both the application and the music service exist; otherwise it marks the
     * row, makes this list the playing list and broadcasts the toggle-play action.
     */
    @Override
    public void onItemClick(int position) {
        if (app != null) {
            if (MusicService.getInstance() != null) {
                adapter.setSelectedPosition(position);

                // 更新Tracks
                app.setPlayingTracks(tracks);
                // The index refers to the list just handed over, so position 3 means the fourth
                // track shown on this screen.
                app.currentIndex = position;
                // 发送广播
                Intent intent = new Intent();
                intent.setAction(MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction());
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        bindViews();
        readIntentExtras();
        setupList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in setupList so that it does not outlive the activity.
        unregisterReceiver(receiver);
    }

    @Override
    public void onMoreClick(int position) {
        showMoreMenu(position);
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onHeaderClick() {

    }

    @Override
    public void onEffectClick(int position) {

    }

    /**
     * Handles actions from the per-track menu; the requests 102, 103 and 104 it starts come back
     * through onActivityResult.
     */
    class TrackMenuListener implements MoreMenuFragment.MoreMenuListener {

        @Override
        public void onTrackSelected(View view, Music item) {
            if (app != null) {
                // Re-highlights the row at the app's current playing index, which may belong to a
                // different list than this one.
                adapter.setSelectedPosition(app.currentIndex);
            }
        }

        @Override
        public void onChangeCover(Music track) {
            Intent intent = new Intent(LibraryDetailActivity.this, ImageFileActivity.class);
            // Request 102; any RESULT_OK that comes back with data is then treated as a cover for
            // selectedTrack.
            startActivityForResult(intent, 102);
            overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
        }

        @Override
        public void onFetchArtwork(Music track) {
            reFetchArtwork(track);
        }

        @Override
        public void onCropTrack(Music track) {
            // Announces the crop before opening the cutter. The cutter receives the track as the
            // intent data URI and as string extras, plus the id again as a long.
            sendBroadcast(new Intent(MusicActions.getInstance(AppSettings.getInstance()).cutSongAction()));
            Intent intent = new Intent(LibraryDetailActivity.this, CutterActivity.class);
            intent.setData(track.getContentUri());
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(track.getId()));
            bundle.putString("title", track.getTitle());
            bundle.putString("artist", track.getArtistName());
            bundle.putString("path", track.getPath());
            intent.putExtras(bundle);
            intent.putExtra("audioId", track.getId());
            // If the cutter returns result code 101 for request 104, onActivityResult reloads the
            // list.
            startActivityForResult(intent, 104);
            overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);

        }

        @Override
        public void onReloadTracks() {
            new LoadTracksTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Negative positions are ignored. The menu is shown before its listener and track are set, and
     * selectedTrack is recorded for the cover results that follow.
     */
    private void showMoreMenu(int position) {
        if (position < 0) {
            return;
        }
        MoreMenuFragment menuFragment = new MoreMenuFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        menuFragment.show(ft, "MoreFragmentDialog");
        menuFragment.setListener(new TrackMenuListener());
        menuFragment.setTrack(tracks.get(position));
        selectedTrack = tracks.get(position);
    }

    /**
     * Opens the online artwork search for the track and at once broadcasts a cover update, which
     * this activity's own receiver also answers by rebinding its rows.
     */
    private void reFetchArtwork(Music track) {

        Intent intent = new Intent(LibraryDetailActivity.this, InternetArtWorkActivity.class);
        intent.putExtra("title", track.getTitle());
        intent.putExtra("id", track.getId());

        startActivityForResult(intent, 103);
        overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
        //更新封面的广播
        Intent intent_cover = new Intent();
        intent_cover.setAction(MusicActions.getInstance(AppSettings.getInstance()).updateCoverAction());
        sendBroadcast(intent_cover);
    }

    /**
     * Opens the bulk-edit dialog over the current tracks, with deleting turned off through the
     * deleteOperating argument; its change callbacks take no action on this screen.
     */
    private void showEdit() {
        OperatingFragmentDialog menuFragment = new OperatingFragmentDialog();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        MediaListSource holder = new MediaListSource();
        holder.setList(tracks);
        menuFragment.setMusicList(holder, "track", true);
        menuFragment.setCallback(new OperatingFragmentDialog.OperatingCallback() {
            @Override
            public void onOperatingChanged(List tracks) {
            }

            @Override
            public void onListReplaced(List tracks) {
            }

            @Override
            public void onItemsRemoved(List tracks) {
            }

            @Override
            public void onPlaylistUpdated(List tracks) {
            }
        });
        Bundle args = new Bundle();
        args.putBoolean("deleteOperating", false);
        menuFragment.setArguments(args);
        menuFragment.show(fragmentTransaction, "OperatingFragmentDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data is handled as a cover pick, whichever request produced it; the
        // path is read from key_cover_path and, if that is empty, from imagePath.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String picturePath = data.getStringExtra("key_cover_path");
                if (selectedTrack != null) {
                    if (TextUtils.isEmpty(picturePath)) {
                        picturePath = data.getExtras().getString("imagePath");
                    }
                    if (!TextUtils.isEmpty(picturePath)) {
                        // The path is stored under the track id before any copy is saved, so the
                        // choice is kept even if saving the copy fails.
                        PreferenceStore.putPreference(this, String.valueOf(selectedTrack.getId()), picturePath);
                        // On Android 10 and later the decoded bitmap is saved through MediaStore,
                        // its location is stored under cover_thumbnail_ plus the id, and then a
                        // cover update is broadcast; older versions save from the file path
                        // through CoverSaver with the same action.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            MediaStoreCoverSaver.save(this, BitmapFactory.decodeFile(picturePath), new MediaStoreCoverSaver.CoverSaveCallback() {
                                @Override
                                public void onSuccess(String targetPath) {
                                    PreferenceStore.putPreference(LibraryDetailActivity.this, "cover_thumbnail_" + String.valueOf(selectedTrack.getId()), targetPath);
                                    String action = MusicActions.getInstance(AppSettings.getInstance()).updateCoverAction();
                                    sendBroadcast(new Intent(action));
                                }

                                @Override
                                public void onFailure() {
                                }

                            });
                        } else {
                            CoverSaver.saveCover(this, picturePath, selectedTrack.getId(), "/musicLib",
                                    MusicActions.getInstance(AppSettings.getInstance()).updateCoverAction());
                        }
                    }
                }
            }
        } else if (resultCode == 101 && requestCode == 104) {
            // 裁切音乐文件回调
            new LoadTracksTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }
}
