/*
 * Shows a screen over the keyguard with the clock, date, weekday, current track, album art,
 * favorite and play-mode icons, and lyrics that follow playback. onCreate binds the views and,
 * when storage reading is allowed, initPlayer builds the lyric handler and refresh task, registers
 * the receivers and fills the screen through updateUi. The buttons send broadcast actions, and an
 * incoming track-update broadcast redraws the screen. Lyrics travel from refreshLyric through
 * LyricLoadTask and fetchLyrics to a background thread, then back to the main-thread LyricHandler,
 * and are kept only if their request id still matches lyricRequestId. RefreshRunnable then
 * re-posts itself to move the highlighted line and update the clock.
 */
package audioplayer.musicplayer.bassboost.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.view.LockScreenView;

import app.resources.AppSettings;
import app.music.player.util.AppExecutors;
import app.media.library.util.CoverSaver;
import app.music.DimenUtils;
import app.music.MusicActions;
import app.logging.Logger;
import app.music.player.util.ScreenUtils;
import app.media.library.util.TrackRepository;
import app.music.player.cover.CoverLookup;
import app.player2.MediaConnector;
import app.player2.PlaybackControls;
import app.skin.imageload.PreferenceStore;
import app.model.Music;

import com.bumptech.glide.Glide;
import com.fenvaro.musiceffect.utils.EffectManager;
import com.fenvaro.musiceffect.utils.EffectPrefs;
import com.fenvaro.musiclib.activity.BaseActivity;
import com.fenvaro.musiclib.lyric.LyricView;
import com.fenvaro.musiclib.lyric.data.DefaultLyricLoader;
import lyrics.LyricLine;
import com.fenvaro.musiclib.lyric.data.LyricLoader;
import com.fenvaro.musiclib.service.MusicService;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LockScreenActivity extends BaseActivity implements View.OnClickListener, MediaConnector.ConnectionCallback {

    /**
     * Stays null when initPlayer is skipped, and updateUi, refreshLyric, updateFavoriteIcon and
     * the play-mode click all check for that before using it.
     */
    private AppSettings musicManager;
    private TextView timeText, dateText, weekdayText, titleText, artistText;
    private ImageView playModeButton, nextButton, playPauseButton, prevButton, favoriteButton, albumArt;
    private MusicService musicService;
    private LyricView lyricView;
    private Music currentSong;
    private LockScreenView lockScreenView;
    private TrackRepository favoriteHelper;
    /**
     * Id of the newest lyric request. fetchLyrics sets it, and a posted result is dropped unless
     * it carries this same id.
     */
    private long lyricRequestId;
    private MediaConnector serviceConnector;
    private RelativeLayout swipeLayout;
    /**
     * Raw screen X at ACTION_DOWN, the origin for every swipe distance in onTouchEvent.
     */
    private float touchStartX = 0, touchCurrentX = 0;
    /**
     * Playback position and duration last read by findLyricIndex; if that read throws, the
     * previous values stay in use.
     */
    private int positionMs, durationMs;
    /**
     * Lyrics from the newest accepted load, written on the main thread by the fetchLyrics callback
     * and read by findLyricIndex.
     */
    private List<LyricLine> lyricLines;
    /**
     * Id of the track whose lyrics were last requested; it is 0 until the first request.
     */
    private long lastSongId;
    private RefreshRunnable refreshRunnable;
    private LyricHandler lyricHandler;
    private UserPresentReceiver userPresentReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No request has run yet, so lyricRequestId starts at -1.
        lyricRequestId = -1;
        CoverSaver.setFullscreen(this, false, false);
        CoverSaver.applyTheme(this);
        setContentView(R.layout.activity_lock_screen);
        // Any failure here leaves the screen partly built: OutOfMemoryError shows a toast and
        // requests garbage collection, and other exceptions are swallowed.
        try {
            bindViews();
            // From Android M on, initPlayer needs storage read permission. Without it
            // lyricHandler, refreshRunnable and musicManager stay null, no receivers are
            // registered, and updateUi returns at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(LockScreenActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    initPlayer();
                }
            } else {
                initPlayer();
            }
        } catch (OutOfMemoryError error) {
            Toast.makeText(LockScreenActivity.this, "Your phone has insufficient memory. Please check the remaining memory of your phone, thank you!", Toast.LENGTH_SHORT).show();
            System.gc();
        } catch (Exception e) {
        }

        // Created whether or not initPlayer ran; onStart connects it and onStop disconnects it.
        serviceConnector = new MediaConnector(this, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Giving the same flags as both value and mask turns both on, so the window shows above
        // the keyguard and asks to dismiss it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Order matters: the handler and refresh task must exist before updateUi, because updateUi and
     * refreshLyric only post refreshRunnable when lyricHandler is non-null.
     */
    private void initPlayer() {
        musicManager = AppSettings.getInstance();
        musicManager.bindAlbumArt(albumArt);
        musicService = MusicService.getInstance();

        lyricHandler = new LyricHandler(this);
        refreshRunnable = new RefreshRunnable(this);
        lockScreenView.startAnimation();
        currentSong = musicManager.getCurrentTrack();
        favoriteHelper = new TrackRepository();
        registerReceivers();

        // Lyric text size comes from a stored preference, 13.0f if none is saved; the cast expects
        // the stored value to be a Float.
        float textSize = (Float) PreferenceStore.getPreference(this, "key_desktop_lyric_size", 13.0f);
        lyricView.setTextSize(textSize);
        updateUi();
    }

    private void updateFavoriteIcon() {
        if (musicManager != null && musicManager.getCurrentTrack() != null) {
            // Checks the favorite flag against the repository by the current track's id each time,
            // so the icon matches stored state rather than the last click.
            if (favoriteHelper.isFavorite(this, musicManager.getCurrentTrack().getId())) {
                favoriteButton.setImageResource(R.drawable.ic_fav);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_no_fav);
            }
        }
    }

    private void registerReceivers() {
        // One receiver takes track updates, playback state changes and user-present (unlock); a
        // second takes close-system-dialogs for the home key.
        userPresentReceiver = new UserPresentReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction());
        intentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).playbackStateChangeAction());
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(userPresentReceiver, intentFilter);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeDialogReceiver, filter);
    }

    // Closes the lock screen when the home key is pressed.
    BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reason extra decides the outcome: "homekey" finishes the screen, "recentapps"
            // and any other reason do nothing, and a missing reason returns early.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    finish();
                } else if (reason.equals("recentapps")) {
                }
            }
        }
    };

    private void bindViews() {
        timeText = findViewById(R.id.tv_time);
        dateText = findViewById(R.id.tv_date);
        weekdayText = findViewById(R.id.tv_week);
        titleText = findViewById(R.id.tv_title);
        artistText = findViewById(R.id.tv_artist);
        lyricView = findViewById(R.id.tv_lyrics);
        playModeButton = findViewById(R.id.iv_mode);
        nextButton = findViewById(R.id.iv_next);
        playPauseButton = findViewById(R.id.iv_play_pause);
        prevButton = findViewById(R.id.iv_pre);
        favoriteButton = findViewById(R.id.iv_favorite);
        RelativeLayout root = findViewById(R.id.root);
        lockScreenView = findViewById(R.id.img_lock);
        LinearLayout lyricRoot = findViewById(R.id.lyrics_root);
        TextView emptyText = findViewById(R.id.tv_empty);
        albumArt = findViewById(R.id.iv_art);
        swipeLayout = findViewById(R.id.view_swipe_layout);
        // Only the five control buttons get this activity as listener, and onClick tells them
        // apart by view id.
        playModeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
    }

    /**
     * Redraws every field from the current track; with no manager or no track it returns before
     * touching any view.
     */
    private void updateUi() {
        if (musicManager == null) {
            return;
        }
        currentSong = musicManager.getCurrentTrack();
        if (currentSong == null) {
            return;
        }
        // Time uses HH:mm in the default locale; the date uses MM-dd in the US locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String time = simpleDateFormat.format(new Date());
        timeText.setText(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.US);
        dateText.setText(dateFormat.format(new Date()));
        String[] weekDays = getResources().getStringArray(R.array.week);
        int dayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives a
        // zero-based index. Wednesday is 4 and reads weekDays[3], so the array needs seven entries
        // starting with Sunday.
        weekdayText.setText(weekDays[dayIndex - 1]);
        titleText.setText(currentSong.getTitle());
        artistText.setText(currentSong.getArtistName());
        // refreshLyric already posts refreshRunnable after 1 s. The playing branch below removes
        // and re-posts it, so only one copy stays pending.
        refreshLyric();
        if (PlaybackControls.instance.isPlaying(this)) {
            playPauseButton.setImageResource(R.drawable.btn_pause);
            if (lyricHandler != null) {
                lyricHandler.removeCallbacks(refreshRunnable);
                lyricHandler.postDelayed(refreshRunnable, 1000);
            }
        } else {
            // When paused the refresh task is not removed, so the one posted by refreshLyric still
            // runs and keeps rescheduling itself.
            playPauseButton.setImageResource(R.drawable.btn_play);
        }
        updateFavoriteIcon();
        loadAlbumArt(albumArt);
        updatePlayModeIcon(musicManager.playMode);
    }

    private void updateTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String time = simpleDateFormat.format(new Date());
        timeText.setText(time);
    }

    private void updatePlayModeIcon(int playMode) {
        // Play modes 1 to 4 map to indices 0 to 3; 0 or a negative value also shows the sequential
        // icon. For example, mode 2 gives index 1, the shuffle icon. This array covers modes only
        // up to 4.
        int[] playModeIcons = {R.drawable.btn_mode_sequential, R.drawable.btn_mode_shuffle, R.drawable.btn_mode_repeat_single, R.drawable.btn_mode_repeat};
        if (playMode <= 0) {
            playModeButton.setImageResource(playModeIcons[0]);
        } else {
            playModeButton.setImageResource(playModeIcons[playMode - 1]);
        }
    }

    /**
     * Holds the activity weakly, so a queued post does not keep a finished activity reachable.
     */
    private static final class RefreshRunnable implements Runnable {
        private WeakReference activityRef;

        public RefreshRunnable(LockScreenActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void run() {
            LockScreenActivity activity = (LockScreenActivity) activityRef.get();
            if (activity != null) {
                // Moves the lyric highlight, reschedules itself 2 s later and updates the clock.
                // The loop runs regardless of play state and stops once onDestroy sets
                // lyricHandler to null.
                activity.lyricView.setIndex(activity.findLyricIndex());
                if (activity.lyricHandler != null) {
                    activity.lyricHandler.removeCallbacks(activity.refreshRunnable);
                    activity.lyricHandler.postDelayed(activity.refreshRunnable, 2000);
                    activity.updateTime();
                }
            }
        }
    }

    /**
     * Holds the activity weakly for the same reason as RefreshRunnable. fetchLyrics reaches it
     * through the lyricHandler field, and onDestroy clears its queue.
     */
    private static class LyricHandler extends Handler {
        private WeakReference activityRef;

        public LyricHandler(LockScreenActivity activity) {
            // Bound to the main looper so what the lyric loader thread posts runs on the UI
            // thread.
            super(Looper.getMainLooper());
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            LockScreenActivity activity = (LockScreenActivity) activityRef.get();
            // what == 1 shows the lyrics and request id held in the activity fields; fetchLyrics
            // posts its own result with its request id instead.
            if (activity != null && message.what == 1) {
                activity.showLyrics(activity.lyricLines, activity.lyricRequestId);
            }
        }
    }

    // Index of the lyric line that matches the current playback position.
    public int findLyricIndex() {
        // Position and duration come from PlaybackControls. A failed read is ignored and the
        // fields keep their last values.
        try {
            positionMs = (int) PlaybackControls.instance.getActivityPosition(this);
            durationMs = PlaybackControls.instance.getDuration(this);
        } catch (Exception e) {
        }
        // Returns 0 when there are no lyrics, or when the position is at or past the duration. A
        // duration of 0 also lands here, because any position of 0 or more is at or past it.
        if (positionMs >= durationMs || lyricLines == null) {
            return 0;
        }
        // Lines are assumed sorted by time. With lines at 1000, 5000 and 12000 ms, position 500
        // returns 0 (before the first line), 7000 returns 1 (between 5000 and 12000) and 13000
        // returns 2 (after the last). The comparisons are strict, so a position exactly equal to a
        // later line's time, such as 5000, matches no branch and falls through to 0.
        for (int i = 0; i < lyricLines.size(); i++) {
            if (i < lyricLines.size() - 1) {
                if (positionMs < lyricLines.get(i).getTime() && i == 0) {
                    return i;
                }
                if (positionMs > lyricLines.get(i).getTime() && positionMs < lyricLines.get(i + 1).getTime()) {
                    return i;
                }
            }
            if (i == lyricLines.size() - 1 && positionMs > lyricLines.get(i).getTime()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Schedules the highlight refresh after 1 s, then asks for lyrics. Both branches reset the
     * view and start a LyricLoadTask, so lyrics reload even when the track is unchanged; only a
     * new track updates lastSongId.
     */
    public void refreshLyric() {
        if (lyricHandler != null) {
            lyricHandler.removeCallbacks(refreshRunnable);
            lyricHandler.postDelayed(refreshRunnable, 1000);
        }
        if (musicManager != null && musicManager.getCurrentTrack() != null) {
            Music track = musicManager.getCurrentTrack();
            if (track != null && this.lastSongId != track.getId()) {
                lastSongId = track.getId();
                lyricView.reset();
                // The executor runs LyricLoadTask, which in turn starts its own thread inside
                // fetchLyrics.
                AppExecutors.getExecutor().execute(new LyricLoadTask(track.getId(), track.getTitle(), track.getArtistName(), track.getAlbumName()));
            }else if (track != null) {
                lyricView.reset();
                if (track == null) {
                    return;
                }
                AppExecutors.getExecutor().execute(new LyricLoadTask(track.getId(), track.getTitle(), track.getArtistName(), track.getAlbumName()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Handler handler;
        switch (v.getId()) {
            case R.id.iv_mode:
                if (musicManager != null) {
                    musicManager.togglePlayMode();
                    updatePlayModeIcon(musicManager.playMode);
                }
                break;
            case R.id.iv_pre:
                sendBroadcast(new Intent(MusicActions.getInstance(AppSettings.getInstance()).previousAction()));
                break;
            case R.id.iv_play_pause:
                sendBroadcast(new Intent(MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
                // After play/pause the highlight refresh is rescheduled 1 s later, so it picks up
                // the new position.
                handler = lyricHandler;
                if (handler != null) {
                    handler.removeCallbacks(refreshRunnable);
                    lyricHandler.postDelayed(refreshRunnable, 1000);
                    break;
                }
                break;
            case R.id.iv_next:
                sendBroadcast(new Intent(MusicActions.getInstance(AppSettings.getInstance()).nextAction()));
                break;
            case R.id.iv_favorite:
                // The favorite icon is not flipped here; updateFavoriteIcon sets it from the
                // repository on the next updateUi.
                sendBroadcast(new Intent(MusicActions.getInstance(AppSettings.getInstance()).changeFavoriteAction()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters both receivers and clears all pending posts, then nulls lyricHandler. After
        // that, RefreshRunnable stops rescheduling and lyric threads that finish later find no
        // handler. RuntimeException from any of these steps, such as unregistering a receiver that
        // was never registered, is swallowed.
        super.onDestroy();
        try {
            if (closeDialogReceiver != null) {
                unregisterReceiver(closeDialogReceiver);
            }
            if (userPresentReceiver != null) {
                unregisterReceiver(userPresentReceiver);
            }
            if (lyricHandler != null) {
                lyricHandler.removeCallbacksAndMessages(null);
                lyricHandler = null;
            }
            lockScreenView.stopAnimation();
        } catch (OutOfMemoryError e) {
        } catch (RuntimeException runtimeException) {
        }
    }

    /**
     * Inner class, so it can call updateUi and finish on the activity directly.
     */
    class UserPresentReceiver extends BroadcastReceiver {
        UserPresentReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                // A track update redraws the screen. Unlocking (user present) finishes the screen.
                // A playback state change matches the filter but does nothing here.
                if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction())) {
                    updateUi();
                } else if (!action.equals(MusicActions.getInstance(AppSettings.getInstance()).playbackStateChangeAction()) && action.equals(Intent.ACTION_USER_PRESENT)) {
                    finish();
                }
            } catch (IllegalStateException illegalStateException) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Connecting here pairs with the disconnect in onStop; a successful connection arrives in
        // onControllerReady, which redraws the screen.
        super.onStart();
        if (serviceConnector != null) {
            serviceConnector.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (serviceConnector != null) {
            serviceConnector.disconnect();
        }
    }

    // Swiping right by more than a third of the screen closes the lock screen.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only horizontal raw X is tracked; vertical movement is ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                touchCurrentX = event.getRawX();
                float swipeDistance = touchCurrentX - touchStartX;
                if (swipeLayout != null) {
                    // The swipe layout follows the finger in both directions while dragging.
                    swipeLayout.setTranslationX(swipeDistance);
                }
                break;
            case MotionEvent.ACTION_UP:
                float swipeDistance2 = event.getRawX() - touchStartX;
                // Only a rightward release past a third of the screen width closes the screen. For
                // example, if the width is 1080 px, the limit is 360 px. Any leftward or shorter
                // swipe slides back through restoreSwipe.
                if (swipeDistance2 > ScreenUtils.width / 3) {
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    finish();
                } else {
                    restoreSwipe(swipeDistance2);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Animates the swipe layout from the release offset back to 0 over 500 ms with a decelerating
     * curve. The attached lifecycle listener does nothing.
     */
    private void restoreSwipe(float currentSwipe) {
        ValueAnimator anim = ValueAnimator.ofFloat(currentSwipe, 0);
        anim.setInterpolator(new DecelerateInterpolator());
        AnimatorUpdateListener updateListener = new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                swipeLayout.setTranslationX(value);
            }
        };
        anim.addUpdateListener(updateListener);
        anim.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    @Override
    public void onSuspended() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onControllerReady(MediaControllerCompat mediaController) {
        // Redraws once the media controller connects. This does nothing when initPlayer did not
        // run, because musicManager is then null.
        updateUi();
        if (musicService != null) {
            EffectManager eq = EffectManager.getActive();
            if (eq != null) {
                // Re-applies the stored reverb preset, defaulting to 0, once the media session
                // connects. It is skipped while the effects are not started.
                int preset = EffectPrefs.getSavedPreset(this);
                eq.setReverbPreset(preset);
            }
        }
    }

    private void loadAlbumArt(ImageView imageView) {
        // Glide cannot start a load for a destroyed activity, so the method stops early once the
        // activity is destroyed or finishing.
        try {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            Music track = musicManager.getCurrentTrack();
            if (track != null) {
                // The first source is a path saved in preferences under the track id as a string.
                // Next comes a lookup by album id. If both are empty, the bundled cover loads
                // centre-cropped at 200×300 dp instead of 120×150 dp.
                String path = (String) PreferenceStore.getPreference(getApplication(), String.valueOf(track.getId()), "");
                if (!TextUtils.isEmpty(path)) {
                    Glide.with(this).load(path)
                            .override(DimenUtils.dpToPx(this, 120.0f), DimenUtils.dpToPx(this, 150.0f))
                            .placeholder(R.drawable.cover)
                            .into(imageView);
                } else {
                    path = CoverLookup.findAlbumArtPath(this, track.getAlbumId());
                    if (!TextUtils.isEmpty(path)) {
                        Glide.with(this).load(path)
                                .override(DimenUtils.dpToPx(this, 120.0f), DimenUtils.dpToPx(this, 150.0f))
                                .placeholder(R.drawable.cover)
                                .into(imageView);
                    }
                }

                if (TextUtils.isEmpty(path)) {
                    Glide.with(this).load(R.drawable.cover)
                            .centerCrop().override(DimenUtils.dpToPx(this, 200.0f),
                            DimenUtils.dpToPx(this, 300.0f))
                            .placeholder(R.drawable.cover).into(imageView);
                }
            }
        } catch (OutOfMemoryError ignored) {
        }
    }

    private void fetchLyrics(final Context context, final String title, final String album, long id) {
        // Records this request as the newest before the thread starts, so an earlier request still
        // loading is dropped when it posts back.
        final LyricLoader loader = new DefaultLyricLoader();
        lyricRequestId = id;
        final long requestId = id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loaded on a background thread and handed to the main thread together with its
                // own request id. Results of a superseded request are dropped.
                final List<LyricLine> result = loader.load(context, title, album);
                // lyricHandler is read after loading; if onDestroy has already cleared it, the
                // result is discarded.
                Handler handler = lyricHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (requestId != lyricRequestId) {
                                return;
                            }
                            // lyricLines is replaced only for the current request, so
                            // findLyricIndex always matches the list shown in lyricView.
                            lyricLines = result;
                            showLyrics(result, requestId);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Carries the track id, title and album from refreshLyric to fetchLyrics on an executor
     * thread.
     */
    class LyricLoadTask implements Runnable {
        private long id;
        private String album;
        private String title;

        public LyricLoadTask(long id, String title, String artist, String album) {
            this.title = title;
            try {
                artist.replace("/", "_");
            } catch (Exception e) {

            }
            this.id = id;
            this.album = album;
        }

        @Override
        public void run() {
            fetchLyrics(LockScreenActivity.this, title, album, id);
        }
    }

    private void showLyrics(List<LyricLine> lyricLines, long requestId) {
        // Request id 0 skips the track check below; any other id must equal the current track's
        // id, or the lyrics are ignored.
        if (musicManager != null && musicManager.getCurrentTrack() != null) {
            Music track = musicManager.getCurrentTrack();
            // Ignore lyrics loaded for a track that is no longer playing.
            if (track != null && requestId != 0 && track != null && requestId != track.getId()) {
                return;
            }
            if (lyricView == null) {
                Logger.warn("LockScreenActivity", "no tvLyrics=" + lyricView);
                return;
            }
            lyricView.setVisibility(View.VISIBLE);
            lyricView.reset();
            lyricView.setText("");
            // With no lyrics the view is hidden and its list cleared, and its text ends up empty.
            // Otherwise the list is set and the highlight jumps at once to the line for the
            // current position.
            if (lyricLines == null || lyricLines.size() <= 0) {
                lyricView.setVisibility(View.GONE);
                lyricView.setLyricList(null);
                lyricView.setText(getString(R.string.searching_for_lyrics));
                lyricView.setText("");
            } else {
                lyricView.setLyricList(lyricLines);
                lyricView.setIndex(findLyricIndex());
            }
        }
    }
}
