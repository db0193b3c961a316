/*
 * Scans the device for songs longer than a minimum duration, shows live progress, and then opens
 * MusicFilterFolderActivity with the resulting counts. A click on the start button or the scan
 * view runs toggleScan, which reads the threshold and either starts MusicScanTask or stops it
 * through stopScan. On API 29 and above the task asks MediaStoreCoverSaver for matching songs;
 * below that it walks storage recursively with scanFolder and measures each file with MediaPlayer.
 * The worker and the main thread share foundCount, filteredCount, totalCount and stopRequested,
 * and view updates are posted through runOnUiThread.
 */
package com.fenvaro.musiclib.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.resources.AppSettings;
import core.app.musiclib.R;
import app.skin.imageload.PreferenceStore;
import core.app.musiclib.util.MediaFileUtils;
import app.media.library.util.MediaStoreCoverSaver;
import app.media.library.util.TrackRepository;
import app.logging.Logger;

import com.fenvaro.musiclib.view.ScanView;
import com.fenvaro.musiclib.view.dialog.FilterTimeDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MusicFilterActivity extends BaseActivity implements View.OnClickListener, CheckBox.OnCheckedChangeListener {

    /**
     * Paths accepted by scanFolder; cleared by startScan and returned as the scan's result list,
     * so recursive calls all add to this one list.
     */
    private ArrayList<String> scannedPaths = new ArrayList<>();
    private MusicScanTask scanTask;
    private boolean isScanning = false;
    /**
     * Songs over the threshold; reset to 0 when a scan begins or is cancelled, and passed on as
     * "musicListSize".
     */
    private int foundCount = 0;
    /**
     * Songs at or under the threshold; on API 29+ it is derived once as all songs minus totalCount
     * instead of being counted per file.
     */
    private int filteredCount = 0;
    /**
     * Denominator of the progress percentage; 0 makes the task return early.
     */
    private int totalCount = 0;
    /**
     * Minimum song length in milliseconds, recomputed on every toggleScan; 30000 is 30 seconds.
     */
    private int filterDurationMs = 30000;
    /**
     * Set by stopScan and checked by scanFolder's loop and by onPostExecute, which then skips
     * opening the folder screen for a non-empty result.
     */
    private boolean stopRequested = false;
    private AppSettings musicLib;
    private TrackRepository mediaHelper;
    private CheckBox musicCheckBox;
    private ImageView backgroundImage, coverImage;
    private TextView filterTimeText, scanningPathText, filterPresentText, filterNumText;
    private ScanView scanView;
    private Button startButton;
    private SeekBar progressBar;
    private LinearLayout scanSwitchLayout, layoutScanning;

    /**
     * Must run after initViews, because it draws into backgroundImage, coverImage and
     * filterTimeText.
     */
    private void initData() {
        musicLib = AppSettings.getInstance();
        new ScanHandler(this);
        mediaHelper = new TrackRepository();

        musicLib.loadBackground(this, backgroundImage);
        coverImage.setAlpha(musicLib.coverAlpha);
        // The value shown here is read back as seconds by toggleScan when the checkbox is checked.
        filterTimeText.setText(AppSettings.getInstance().filterTime + "");
    }

    /**
     * Binds views and registers this activity as the click and check listener; the threshold text
     * is underlined because tapping it opens FilterTimeDialog.
     */
    private void initViews() {
        backgroundImage = findViewById(R.id.iv_musicFilter_bg);
        filterTimeText = findViewById(R.id.tv_filter_60);
        filterTimeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        filterTimeText.setOnClickListener(this);
        coverImage = findViewById(R.id.iv_musicFilter_cover);
        scanView = findViewById(R.id.scanView);
        scanView.setOnClickListener(this);
        scanView.stopScanning();
        startButton = findViewById(R.id.btn_start_scanning);
        startButton.setOnClickListener(this);
        musicCheckBox = findViewById(R.id.cb_music);
        musicCheckBox.setOnCheckedChangeListener(this);
        scanSwitchLayout = findViewById(R.id.ll_scan_switch);
        layoutScanning = findViewById(R.id.ll_scanning);
        scanningPathText = findViewById(R.id.tv_scanning_path);
        filterNumText = findViewById(R.id.tv_filter_num);
        filterPresentText = findViewById(R.id.tv_filter_present);
        progressBar = findViewById(R.id.seek_bar);
        LinearLayout layout = findViewById(R.id.ll_music_filter);
    }

    @SuppressLint("StringFormatMatches")
    private void toggleScan() {
        try {
            if (musicCheckBox.isChecked()) {
                filterDurationMs = Integer.valueOf(filterTimeText.getText().toString()) * 1000;
            } else {
                filterDurationMs = (Integer) PreferenceStore.getPreference(this, "filter_duration", 30) * 1000;
            }
        } catch (NumberFormatException e) {
            filterDurationMs = 30000;
        }
        Logger.log("filterTime=" + filterDurationMs);

        // Created lazily; stopScan drops the reference after cancelling a running task, so a later
        // start builds a new one.
        if (scanTask == null) {
            scanTask = new MusicScanTask();
        }
        if (!isScanning) {
            isScanning = true;
            filterNumText.setText(getString(R.string.scan_music_num, foundCount));
            startScan();
        } else {
            isScanning = false;
            stopScan();
        }
    }

    /**
     * stopRequested is cleared before execute so that this run's onPostExecute is allowed to open
     * the folder screen.
     */
    private void startScan() {
        scanView.startScanning();
        scanView.setScanSpeed(2f);
        startButton.setText(R.string.stop_scan);
        scanSwitchLayout.setVisibility(View.GONE);
        layoutScanning.setVisibility(View.VISIBLE);
        if (scannedPaths != null) {
            scannedPaths.clear();
        }
        stopRequested = false;
        scanTask.execute();
    }

    /**
     * Restores the idle UI and raises stopRequested; a cancel with interrupt is sent only to a
     * task that is still running and not already cancelled.
     */
    private void stopScan() {
        startButton.setText(R.string.start_scan);
        scanSwitchLayout.setVisibility(View.VISIBLE);
        layoutScanning.setVisibility(View.GONE);
        scanView.stopScanning();
        stopRequested = true;
        isScanning = false;
        if (scanTask != null && !scanTask.isCancelled() && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    /**
     * A pending scan is stopped before the activity finishes with the slide-out animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (scanTask != null) {
            stopScan();
        }
        finish();
        overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
    }

    /**
     * The button and the scan view both toggle the scan; the threshold text opens a dialog whose
     * confirmed value replaces the text, used on the next toggleScan only when the checkbox is
     * checked.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_start_scanning) {
            toggleScan();
        } else if (id == R.id.scanView) {
            toggleScan();
        } else if (id == R.id.tv_filter_60) {
            FilterTimeDialog dialog = new FilterTimeDialog(this);
            dialog.show();
            dialog.setOnTimeListener(new FilterTimeDialog.OnTimeListener() {
                @Override
                public void onConfirm(String time) {
                    filterTimeText.setText(time);
                    (TextUtils.isEmpty(time.trim()) ? "0" : time).length();
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initData, which needs them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_filter);
        Toolbar toolbar = findViewById(R.id.tb_filter);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getText(R.string.filter_scanning));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        initViews();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back: stop any scan, finish, slide out.
        if (item.getItemId() == android.R.id.home) {
            if (scanTask != null) {
                stopScan();
            }
            finish();
            overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * An inner, non-static class, so it reads and writes the activity's counters and views
     * directly; it returns the number of matching songs, or null when cancelled.
     */
    @SuppressLint("StringFormatMatches")
    class MusicScanTask extends AsyncTask<String, String, Integer> {

        @Override
        protected Integer doInBackground(String... strings) {
            // A task cancelled before it starts does no work and resets the found count.
            if (isCancelled()) {
                foundCount = 0;
                return null;
            }
            foundCount = 0;
            filteredCount = 0;
            if (mediaHelper != null) {
                // On API 29+, totalCount is the number of songs querySongs returns for the
                // threshold and filteredCount is every song minus those: 120 songs with 90
                // returned gives totalCount 90 and filteredCount 30. Below 29, totalCount is the
                // count of all songs.
                if (Build.VERSION.SDK_INT >= 29) {
                    totalCount = MediaStoreCoverSaver.querySongs(AppSettings.getInstance(), filterDurationMs).size();
                    filteredCount = mediaHelper.getSongCount(MusicFilterActivity.this) - totalCount;
                } else {
                    totalCount = mediaHelper.getSongCount(MusicFilterActivity.this);
                }
            }
            // With nothing to scan, 0 is returned so onPostExecute still opens the folder screen
            // with an empty list.
            if (totalCount == 0) {
                return 0;
            }
            ArrayList<String> songPaths;
            if (Build.VERSION.SDK_INT >= 29) {
                songPaths = MediaStoreCoverSaver.scanSongs(AppSettings.getInstance(), filterDurationMs, new MediaStoreCoverSaver.ScanListener() {
                    @Override
                    public void onSongFound(String id, String name) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The counter and the views are changed inside runOnUiThread, so
                                // view updates happen on the main thread. Percent is found over
                                // total, capped at 100: 45 of 90 gives 50 %.
                                foundCount++;
                                double percent;

                                if (totalCount != 0) {
                                    percent = (double) foundCount / totalCount * 100;
                                    if (percent > 100) {
                                        percent = 100;
                                    }
                                    scanningPathText.setText(name);
                                    filterPresentText.setText(" " + (int) percent + " %");
                                    progressBar.setProgress((int) percent);
                                    progressBar.setSecondaryProgress((int) percent);
                                } else {
                                    filterPresentText.setText("no song");
                                }
                                filterNumText.setText(getString(R.string.scan_music_num, foundCount));
                            }
                        });
                    }
                });
            } else {
                // The pre-29 path walks from the storage root; scan type 2 is compared with
                // MediaFileUtils.getFileType for each file.
                songPaths = scanFolder(this, MediaFileUtils.storageRoot.getPath(), 2, filterDurationMs);
            }

            // A cancel that arrives during the scan discards the result and resets the count.
            if (isCancelled()) {
                foundCount = 0;
                return null;
            }
            if (null == songPaths) {
                return 0;
            } else {
                return songPaths.size();
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            if (integer == 0) {
                Intent intent = new Intent(MusicFilterActivity.this, MusicFilterFolderActivity.class);
                intent.putExtra("musicListSize", 0);
                intent.putExtra("isFilterMusic", filteredCount);
                intent.putExtra("isFilterTimeMs", filterDurationMs);
                startActivity(intent);
                overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
                stopScan();
            } else {
                if (!stopRequested) {
                    Intent intent = new Intent(MusicFilterActivity.this, MusicFilterFolderActivity.class);
                    intent.putExtra("musicListSize", foundCount);
                    intent.putExtra("isFilterMusic", filteredCount);
                    intent.putExtra("isFilterTimeMs", filterDurationMs);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
                    stopScan();
                }
            }
        }
    }

    // Walks the folder tree and counts files of scanType longer than filterTime
    @SuppressLint("StringFormatMatches")
    public ArrayList<String> scanFolder(AsyncTask tasker, String path, int scanType, int filterTime) {
        // Depth-first walk: recursive results are ignored because every level adds to the shared
        // scannedPaths, which is returned at the end; null comes back on cancellation or a missing
        // root. A matching file with a duration above filterTime raises foundCount, any other
        // matching file raises filteredCount, so with 30000 a 25-second file is filtered.
        if (tasker.isCancelled()) {
            foundCount = 0;
            return null;
        }
        if (path != null) {
            File root = new File(path);
            File[] list = root.listFiles();
            if (list != null) {
                if (!root.exists()) {
                    return null;
                }
                for (File file : list) {
                    // This break leaves only the current directory's loop; each enclosing level
                    // checks the flag again on its next file.
                    if (stopRequested) break;
                    if (file.isDirectory()) {
                        scanFolder(tasker, file.getPath(), scanType, filterTime);
                    } else {
                        if (tasker.isCancelled()) {
                            foundCount = 0;
                            return null;
                        }
                        int fileType = MediaFileUtils.getFileType(file);
                        if (fileType == scanType) {
                            // getDuration returns 0 when the file cannot be read, so such files
                            // end up counted as filtered.
                            long mDuration = getDuration(file);
                            if (mDuration > filterTime) {
                                foundCount++;
                                scannedPaths.add(file.getPath());
                            } else {
                                filteredCount++;
                                // Filtered files post no update, but they still count in the
                                // percentage shown with the next accepted file.
                                continue;
                            }
                            // The Runnable reads the counters when it runs, not when it is posted.
                            // Percent is (found + filtered) over total: 30 + 10 of 80 gives 50 %.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    double percent;
                                    if (totalCount != 0) {
                                        percent = (double) (foundCount + filteredCount) / totalCount * 100;
                                        if (percent > 100) {
                                            percent = 100;
                                        }
                                        scanningPathText.setText(file.getPath());
                                        filterPresentText.setText((int) percent + " %");
                                        progressBar.setProgress((int) percent);
                                    } else {
                                        filterPresentText.setText("no song");
                                    }
                                    filterNumText.setText(getString(R.string.scan_music_num, foundCount));
                                }
                            });
                        }
                    }
                }
            }
        }
        return scannedPaths;
    }

    /**
     * Prepares a MediaPlayer synchronously on the file to read its length in milliseconds; any
     * exception yields 0, and the player is reset and released in finally for each file.
     */
    private long getDuration(File file) {
        MediaPlayer mediaPlayer = null;
        long mDuration;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepare();
            mDuration = mediaPlayer.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        return mDuration;
    }

    /**
     * Bound to the main looper, and it keeps the activity only through a weak reference so queued
     * messages do not hold it in memory.
     */
    private static final class ScanHandler extends Handler {
        private WeakReference activityRef;

        public ScanHandler(MusicFilterActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MusicFilterActivity activity = (MusicFilterActivity) activityRef.get();
            int what = msg.what;
        }
    }
}
