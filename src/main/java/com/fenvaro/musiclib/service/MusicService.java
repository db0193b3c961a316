/*
 * Runs background music playback as a media-browser service that owns one PlayerEngine and feeds
 * the media session, widgets, floating window and desktop lyrics. Broadcasts, start intents and
 * session or window callbacks all lead into startPlayback, playNextTrack, playPreviousTrack and
 * pausePlaybackInternal, which move AppSettings.currentIndex according to the play mode.
 * startPlayback posts playRunnable on the main-thread handler, which either toggles the loaded
 * track or reloads the engine on playThread, and that thread then calls startPlaybackSession.
 * mLastMusic and mLastPosition mark the loaded track and decide between toggle and reload.
 * onCreate sets the singleton and starts the init thread that restores the saved queue.
 */
package com.fenvaro.musiclib.service;

import engine.PlayerEngine;

import app.playback.PlaybackSessionController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.music.PlaylistUtils;
import app.music.ToastUtils;
import app.music.DeviceUtils;
import app.music.DisplayUtils;
import app.music.MusicConstants;
import app.music.ThreadPoolManager;
import app.music.AppUtils;
import app.music.PermissionUtils;
import app.music.MusicQueries;
import app.music.IntentMusicResolver;
import app.music.MusicUriHelper;
import app.music.MusicActions;
import app.music.IconResolver;
import app.music.AnalyticsTracker;
import app.music.IntentFactory;

import app.resources.AppSettings;
import app.resources.StringIds;
import app.resources3.EffectConstants;
import equalizer.EffectDefaults;
import app.model.Music;
import app.database.ListeningRepository;
import app.events.ListenerRegistry;
import app.player2.SimpleCallback;
import app.player.PlayerControls;
import app.lyric.LyricApi;
import app.lyrics.LyricStatus;
import tempo.PlaybackSettings;

import floating.player.FloatPlayerController;
import floating.player.PlayerHelper;

import app.logging.Logger;
import prefs.PlayCounter;
import app.prefs.PrefsUtil;
import app.artwork.ArtworkLookup;
import imaging.ArtworkTransform;
import widgets.WidgetUpdater;
import lyricsync.LyricActions;
import sleeptimer.SleepTimerPrefs;
import overlay.OverlayPermission;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.media.MediaBrowserServiceCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvaro.musiceffect.service.SoundEffectService;
import com.fenvaro.musiceffect.utils.EffectSettings;
import com.fenvaro.musiceffect.utils.EffectPrefs;
import audioplayer.musicplayer.bassboost.activity.LockScreenActivity;
import com.fenvaro.musiclib.activity.SuspensionPermissionActivity;
import com.fenvaro.musiclib.widget.lib.WidgetService;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Background playback service that coordinates audio playback, media session integration,
 * sensor handling, widget updates, and desktop/floating player state.
 */
public class MusicService extends SoundEffectService implements PlaybackSessionController.PlaybackCallback,
        IntentMusicResolver.IdentifyPlayListener,
        PlayerEngine.PlaybackListener,
        PlayerControls,
        FloatPlayerController {
    /**
     * Audio session id of the engine, refreshed on every onStartCommand; it stays 0 while no
     * engine exists.
     */
    public static int mSessionID;
    /**
     * Set in onCreate and cleared near the end of onDestroy, so getInstance returns null outside
     * the service's lifetime.
     */
    private static MusicService instance;
    /**
     * Shakes closer together than this are ignored, so a single shake gesture skips at most one
     * track per 500 ms.
     */
    private final int shakeIntervalMs = 500;
    private String emptyString = "";
    public boolean isOverlayPermission = false;
    /**
     * mLastMusic and mLastPosition record the track and queue index last loaded into the engine.
     * playRunnable compares them with the current entry: a match means pause or resume, a mismatch
     * means reload. Clearing mLastMusic or setting mLastPosition to -1 forces the next play to
     * reload.
     */
    public Music mLastMusic;
    public int mLastPosition;
    /**
     * Counts failed loads in playThread and is only ever raised, so from the fifth failure on
     * playback pauses instead of skipping ahead.
     */
    private int retryCount = 0;
    private CountDownTimer sleepTimer;
    private BluetoothProfile bluetoothProfile;
    private BluetoothAdapter bluetoothAdapter;
    private boolean a2dpConnected = false;
    private long lastShakeTime;
    private SensorManager sensorManager;
    /**
     * True when a focus loss interrupted playback; AUDIOFOCUS_GAIN only clears it and does not
     * restart the player.
     */
    private boolean pausedByFocus = false;
    /**
     * Scales the shake threshold of 16 m/s²; with the default 0.8 a reading must exceed 12.8,
     * which is above the roughly 9.8 m/s² of gravity a resting phone reports.
     */
    private float shakeSensitivity = 0.8f;
    /**
     * Shake-to-skip switch, read from key_cut_songs at init and again whenever cutSongAction
     * arrives.
     */
    private boolean cutSongs = false;
    /**
     * The shared AppSettings singleton holding the queue, library, currentIndex and playMode; it
     * is also passed as a Context for broadcasts and toasts.
     */
    private AppSettings playlistManager;
    /**
     * When false, the next full focus loss does not pause playback; abandonBeInFocus clears it and
     * the AUDIOFOCUS_LOSS branch sets it back to true.
     */
    private boolean focusGranted = true;
    private PlaybackSessionController mediaSessionHelper;
    private PlayerEngine mediaPlayer;
    private IntentMusicResolver intentHandler;
    /**
     * Last PlaybackStateCompat state passed to updatePlayerStateInternal; it selects the action
     * mask, and the delayed recheck in stop() reads it.
     */
    private int playerState;
    private Thread resetThread;
    private Thread initThread;
    private Thread widgetThread;
    /**
     * Set once a prepare succeeds; volatile because worker threads write it while the main thread
     * reads it in seek, speed and pitch calls.
     */
    private volatile boolean prepared = false;
    /**
     * Set by the sleep timer when it should end after the current song; onCompletion consumes it
     * and pauses instead of advancing.
     */
    private boolean skipOnComplete = false;
    /**
     * Posts onto the main looper; refreshWidgetState uses it to coalesce widget refreshes through
     * widgetRunnable.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread notificationThread;
    private List queueList;
    private Thread playThread;
    private AudioManager audioManager;
    private Thread widgetThread2;
    /**
     * Start offset in milliseconds set by setContinuePlay; the next successful load seeks to it
     * once and then resets it to 0.
     */
    private long continuePlayTime;
    /**
     * Self-rescheduling progress task: posting it starts the 2-second lyric and widget updates,
     * and removing it from handler stops them.
     */
    private ProgressRunnable progressUpdater;
    private long pendingPosition = -1;
    /**
     * Song ids whose failed lyric download has already been reported, so each song logs that
     * failure once per service instance.
     */
    private final List notifiedSongIds = new ArrayList<>();
    /**
     * Last lyric line sent to the media session; ProgressRunnable skips the update when the new
     * line equals it.
     */
    private String progressText;
    /**
     * Reacts to focus changes after the request in startAudioFocusRequest. A permanent loss pauses
     * only when focusGranted is set, a transient loss always pauses, and a duckable loss keeps
     * playing at 20% volume.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> {
        Logger.info("go to this...2");
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                if (isPlaying()) {
                    pausedByFocus = true;
                    if (focusGranted) {
                        Logger.trace();
                        pausePlaybackInternal();
                    }
                } else {
                    pausedByFocus = false;
                }
                // Re-arms focusGranted so that one abandonBeInFocus call suppresses the pause for
                // only a single loss.
                focusGranted = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Logger.trace();
                if (isPlaying()) {
                    pausedByFocus = true;
                    Logger.trace();
                    pausePlaybackInternal();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Logger.trace();
                if (isPlaying()) {
                    pausedByFocus = true;
                } else {
                    pausedByFocus = false;
                }
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0.2f, 0.2f);
                }
                // 应用临时降低音量，但音乐可以继续播放
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Undoes the 0.2 duck from the can-duck branch; playback paused by an earlier loss
                // is not restarted here.
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                Logger.trace();
                if (!isPlaying() && pausedByFocus) {
                    pausedByFocus = false;
                }
                break;
        }
    };
    /**
     * Keeps the Bluetooth profile proxy so onDestroy can close it, and tracks whether the A2DP
     * proxy is connected.
     */
    private final BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            bluetoothProfile = proxy;
            if (profile == BluetoothProfile.A2DP) {
                a2dpConnected = true;
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            a2dpConnected = false;
        }
    };
    /**
     * Shake detection for the accelerometer registered in registerSensorListener. The magnitude
     * sqrt(x²+y²+z²) includes gravity; for example x=0, y=9.8, z=10 gives about 14.0, which passes
     * the 12.8 threshold at sensitivity 0.8. Only a track that is playing is skipped.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (cutSongs) {
                float x = event.values[0], y = event.values[1], z = event.values[2];
                double g = Math.sqrt(x * x + y * y + z * z);
                if (g > 16 * shakeSensitivity) {
                    long now = SystemClock.elapsedRealtime();
                    // elapsedRealtime is monotonic, so changes to the wall clock cannot break the
                    // 500 ms spacing.
                    if (now - lastShakeTime > shakeIntervalMs) {
                        lastShakeTime = now;
                        if (isPlaying()) {
                            Logger.warn("next()");
                            playNextTrack();
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    /**
     * Main-looper handler that holds the service weakly; it handles message 1 after init and
     * messages 502 and 503 from failed loads.
     */
    private ServiceHandler handler = new ServiceHandler(this);
    /**
     * Runs on the main looper after startPlayback posts it. It makes sure the queue has content,
     * then either toggles the track already loaded or reloads the engine with the current entry on
     * playThread.
     */
    private Runnable playRunnable = new Runnable() {

        @Override
        public void run() {
            if (playlistManager == null) {
                return;
            }
            if (handler == null) {
                return;
            }
            if (mediaPlayer == null) {
                return;
            }
            // With an empty queue nothing is loaded, so the last-track markers are cleared and the
            // next load is not mistaken for a resume.
            if (playlistManager.isQueueEmpty()) {
                Logger.trace();
                mLastMusic = null;
                mLastPosition = 0;
            }
            if (playlistManager.musicLibrary == null) {
                return;
            }
            Logger.trace();
            if (playlistManager.playQueue == null) {
                playlistManager.playQueue = new ArrayList<>();
            }
            // An empty queue falls back to the whole library, so a first play with no saved queue
            // still has something to play.
            if (playlistManager.playQueue.size() == 0 && playlistManager.musicLibrary.size() > 0) {
                Logger.verbose("添加所有歌曲到播放列表");
                playlistManager.playQueue.clear();
                playlistManager.playQueue.addAll(playlistManager.musicLibrary);
            }
            final Music music;
            Logger.debug("播放2");
            music = playlistManager.getCurrentMusic();
            if (music != null && music.getPath() != null) {
                if (handler != null) {
                    handler.removeCallbacks(progressUpdater);
                }
                Logger.debug("mLastPosition=" + mLastPosition + "_app.curPlayPos=" + playlistManager.currentIndex + "_" + playlistManager.isSameMusic(mLastMusic));
                // Same song at the same index means the engine already holds this track, so the
                // press toggles pause and resume without reloading.
                if (playlistManager.isSameMusic(mLastMusic) && mLastPosition == playlistManager.currentIndex) {
                    if (isPlaying()) {
                        pausePlaybackInternal();
                    } else {
                        Logger.debug("播放mMediaPlayer.start");
                        // Focus is requested before the engine starts, so audioFocusListener is in
                        // place for the coming playback.
                        startAudioFocusRequest();
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                        Logger.debug("setNewState");
                        // Speed and pitch are applied after start because onPlaybackSpeed and
                        // onPlaybackPitch only act while the engine is playing.
                        onPlaybackSpeed(PlaybackSettings.getInstance().speed);
                        onPlaybackPitch(PlaybackSettings.getInstance().pitch);
                        updatePlayerStateInternal(PlaybackStateCompat.STATE_PLAYING);
                        Logger.debug("UPDATE_MUSIC_ACTION");
                        sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()));
                        if (handler != null) {
                            handler.post(progressUpdater);
                        }
                        sendEqBroadcast2(music, MusicActions.getInstance(AppSettings.getInstance()).toggleEqPlayAction(), false);
                        createDesktopLyric();
                    }
                    // Runs after both the pause and the resume branch so buttons and widgets
                    // follow the new state.
                    updatePlaybackUi(music, false);
                    return;
                }
                Logger.debug("mMediaPlayer.reset()");
                if (handler != null) {
                    handler.removeCallbacks(progressUpdater);
                }
                if (playThread != null && !playThread.isInterrupted()) {
                    playThread.interrupt();
                }
                // Reset, setDataSource and the blocking prepare() run off the main thread so a
                // slow file cannot stall the UI. Any earlier playThread is interrupted first. The
                // interrupt only sets a flag, so work that is already running is not cancelled by
                // it; the lock makes the new thread wait for that work, and a thread interrupted
                // while it waits skips its load.
                playThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (MusicService.this) {
                            if (Thread.currentThread().isInterrupted()) {
                                return;
                            }
                            if (mediaPlayer != null) {
                                mediaPlayer.reset();
                            }
                            try {
                                Logger.debug("mMediaPlayer.setDataSource");
                                if (mediaPlayer != null) {
                                    // Entries of type 7 are opened through getContentUri; all
                                    // other types through a MediaStore audio Uri built from
                                    // getMusicId.
                                    if (music.getType() == 7) {
                                        mediaPlayer.setDataSource(MusicService.this, music.getContentUri());
                                    } else {
                                        mediaPlayer.setDataSource(MusicService.this, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                                music.getMusicId()));
                                    }
                                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                                    mediaPlayer.prepare();
                                }
                                prepared = true;
                                // The seek comes after prepared is set because seekToPosition
                                // ignores calls until then.
                                if (continuePlayTime > 0) {
                                    seekToPosition(continuePlayTime);
                                    continuePlayTime = 0;
                                }
                                // startPlaybackSession starts the engine and records mLastMusic
                                // and mLastPosition in its metadata callback.
                                startPlaybackSession();
                            } catch (Exception e) {
                                // A failed load clears the last-track markers so the next play
                                // retries the load instead of taking the resume branch.
                                mLastMusic = null;
                                mLastPosition = 0;
                                if (handler != null) {
                                    handler.removeCallbacks(progressUpdater);
                                }
                                // For example, four unreadable files in a row each skip to the
                                // next entry through message 502; the fifth failure sends 503 and
                                // pauses.
                                retryCount++;
                                if (retryCount < 5) {
                                    if (handler != null) {
                                        handler.sendEmptyMessage(502);
                                    }
                                } else {
                                    if (handler != null) {
                                        handler.sendEmptyMessage(503);
                                    }
                                }
                                Logger.debug("UPDATE_MUSIC_ACTION");
                                sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()));
                                sendEqBroadcast2(music, MusicActions.getInstance(AppSettings.getInstance()).toggleEqPlayAction(), false);
                            }
                        }
                    }
                }, "playThread");
                playThread.start();
            }
        }
    };
    /**
     * Dispatches the app's own actions and the system broadcasts listed in registerActionReceiver.
     * Each branch compares the action string with a MusicActions name and calls the matching
     * playback, lyric, widget or window method.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Logger.debug("M9L_MusicService", "action=" + action);
            // Re-runs lyric binding for the current song, this time showing a toast.
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).changeLyricAction())) {
                autoBindLyricsInternal(true);
                pendingPosition = -1;
            } else if (action.equals(LyricActions.getLyricUpdateAction(MusicService.this))) {
                // Reloads the saved lyrics and tells listeners to replace the lyric they show.
                queueList = LyricApi.getSavedLyrics();
                sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).replaceLyricAction()));
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction())) {
                Logger.debug("play");
                startPlayback();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).nextAction())) {
                Logger.warn("NEXT_ACTION");
                playNextTrack();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).previousAction())) {
                playPreviousTrack();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).pauseAction())) {
                Logger.warn("收PAUSE_ACTION");
                pausePlaybackInternal();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).stopAction())) {
                // The extra tells stop() whether the request came from the notification; stop
                // resets the session metadata only when it is false.
                boolean isFromNotification = intent.getBooleanExtra("is_from_notification", false);
                stop(isFromNotification);
                refreshWidgetState();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).changeFavoriteAction())) {
                Logger.warn("SystemUtils.ADD_ FAVORITE_ACTION");
                favoriteCurrent();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).wakeupExitAction())) {
                Logger.warn("收WAKE_EXIT_ACTION");
                stopAllPlayback();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateNotificationAction())) {
                Logger.debug("UPDATE_NOTIFICATION");
                startNotiThread();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).cancelRequestPermissionAction())) {
                Logger.verbose("CANCEL_REQUEST_PERMISSION");
                startNotiThread();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).createFloatingAction())) {
                showSuspensionWindowIfAllowed();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).removeFloatingAction())) {
                removeSlideMusic();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateWidgetListViewAction())) {
                refreshWidgetState();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                Logger.debug("ACTION_SCREEN_OFF锁屏");
                // Waits 200 ms after the screen turns off before showing the lock-screen activity,
                // and then only while something is playing.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        boolean isLockLyric = DisplayUtils.isLockScreenLyricsEnabled(MusicService.this);
                        // Both the lock-screen lyric setting and MusicConstants.showCover must be
                        // on.
                        if (isLockLyric
                                && MusicConstants.showCover) {
                            if (isPlaying()) {
                                try {
                                    // Devices matched by DeviceUtils get a direct startActivity;
                                    // all others launch the activity by sending a PendingIntent.
                                    if (DeviceUtils.isXiaomiDevice()) {
                                        Intent lockIntent = IntentFactory.createIntent(MusicService.this, LockScreenActivity.class);
                                        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(lockIntent);
                                    } else {
                                        Intent lockIntent = IntentFactory.createIntent(MusicService.this, LockScreenActivity.class);
                                        lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        PendingIntent pi = IntentFactory.createActivityPendingIntent(MusicService.this, lockIntent);
                                        try {
                                            pi.send();
                                        } catch (PendingIntent.CanceledException e) {
                                            e.printStackTrace();
                                            Logger.error(e);
                                        }
                                    }
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    Logger.error(e);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                    Logger.error(e);
                                }
                            }
                        }
                    }
                }, 200);
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).sensitivityAdjustAction())) {
                // Re-reads the stored sensitivity, default 0.8, which scales the shake threshold.
                shakeSensitivity = (float) PrefsUtil.get(MusicService.this, "key_sensitivity_adjustment", 0.8f);
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).cutSongAction())) {
                cutSongs = (boolean) PrefsUtil.get(MusicService.this, "key_cut_songs", false);
            } else if (action.equals(AudioManager.ACTION_HEADSET_PLUG)) {//拔插耳机
                // The state extra is 1 when a headset is plugged in and 0 when it is removed. Only
                // a change from the stored headsetConnected value is acted on, so repeated
                // broadcasts with the same state are ignored.
                if (intent.hasExtra("state") && playlistManager != null) {
                    Logger.debug("headsetConnected=" + intent.getIntExtra("state", 0));
                    if (playlistManager.headsetConnected && intent.getIntExtra("state", 0) == 0) {
                        playlistManager.headsetConnected = false;
                        handleHeadsetEvent(playlistManager.headsetConnected);
                    } else if (!playlistManager.headsetConnected && intent.getIntExtra("state", 0) == 1) {
                        playlistManager.headsetConnected = true;
                        handleHeadsetEvent(playlistManager.headsetConnected);
                    }
                }
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).changeModeAction())) {
                toggleCurrentState();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateDefaultPlaylistAction())) {
                startNotiThread();
                refreshWidgetState();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateMessageAction())) {
                startNotiThread();
                refreshWidgetState();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateNotificationWidgetAction())) {
                startNotiThread();
                refreshWidgetState();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateFavoriteListAction()) ||
                    action.equals("com.kuxun.equalizer.or.musicplayer.eq.status") ||
                    action.equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                // these actions are registered but need no handling here
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Only the adapter turning off is handled: the session metadata and state are
                // resent if the service is in the foreground, then the effects are restarted.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF) {
                    Logger.debug("手机蓝牙关闭");
                    if (mediaSessionHelper != null && mediaSessionHelper.isForeground()) {
                        mediaSessionHelper.refreshMetadata();
                        mediaSessionHelper.refreshPlaybackState(null);
                    }
                    restartAudioEffect2();
                }
            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                Logger.info("ACTION_ACL_CONNECTED");
                // Any new Bluetooth ACL link also restarts the audio effects.
                restartAudioEffect2();
            } else if (action.equals(MusicActions.getInstance(context).loadDataAction())) {
                // Loads data only while no default playlist exists, so a repeated load request
                // does not rerun the init thread.
                if (playlistManager.defaultPlaylist == null) {
                    startInitThread();
                }
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).createLyricsWindowAction())) {
                Logger.info("createLyricWindow");
                toggleLyricsWindow();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).removeLyricsWindowAction())) {
                Logger.verbose("REMOVE_LYRICS_WINDOW");
                // Turns off the setting and takes the desktop lyric window off the screen.
                Logger.info("setShowWindowLyrics");
                DisplayUtils.setShowDesktopLyrics(MusicService.this, false);
                removeDesktopLyric();
                startNotiThread();
                refreshWidgetState();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).executeStartForegroundAction())) {
                // Foreground promotion through this action is limited to API 31 (S) and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (mediaSessionHelper != null) {
                        mediaSessionHelper.startForegroundNotification();
                    }
                }
            }
        }
    };
    /**
     * Posted through refreshWidgetState; each run starts a fresh widgetThread. Interrupting the
     * previous thread only sets its flag, so an earlier widget update may still finish.
     */
    private Runnable widgetRunnable = new Runnable() {
        @Override
        public void run() {
            if (widgetThread != null && !widgetThread.isInterrupted()) {
                widgetThread.interrupt();
            }
            widgetThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    WidgetUpdater.updateWidgets(MusicService.this);
                }
            }, "widgetThread");
            widgetThread.start();
        }
    };

    /**
     * Progress tick that holds the service weakly, so a pending post does not keep a destroyed
     * service alive. Each run refreshes widgets, reschedules itself 2 seconds later and works out
     * the lyric line for the current position on a new thread.
     */
    private static final class ProgressRunnable implements Runnable {
        private final WeakReference<MusicService> service;

        public ProgressRunnable(MusicService service) {
            this.service = new WeakReference<>(service);
        }

        @Override
        public void run() {
            final MusicService musicService = service.get();
            if (musicService == null) {
                return;
            }
            musicService.stopProgressTimer();
            if (musicService.handler != null) {
                // Removing before postDelayed keeps at most one pending tick, however often
                // handler.post(progressUpdater) is called.
                musicService.handler.removeCallbacks(musicService.progressUpdater);
                musicService.handler.postDelayed(musicService.progressUpdater, 2 * 1000);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Music music = musicService.getCurrentMusic();
                        if (music == null) {
                            return;
                        }
                        // If the position maps to the same lyric line as two seconds earlier, the
                        // session metadata is left untouched.
                        String text = LyricApi.getLyricTitle(musicService.getCurrentPlayProgress());
                        if (TextUtils.equals(musicService.progressText, text)) {
                            return;
                        }
                        musicService.progressText = text;
                        if (musicService.mediaSessionHelper != null) {
                            musicService.mediaSessionHelper.updateLyricsMetadata(text, music.getTitle(), music.getArtistName());
                        }

                    }
                }).start();
            }
        }
    }

    /**
     * Main-looper handler that turns worker-thread results into main-thread actions.
     */
    private static class ServiceHandler extends Handler {
        private WeakReference<MusicService> serviceRef;

        public ServiceHandler(MusicService service) {
            super(Looper.getMainLooper());
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MusicService service = serviceRef.get();
            if (service == null) {
                return;
            }
            switch (msg.what) {
                // Sent by the init thread once loading is done: starts any identify request stored
                // by onCustomAction, refreshes widgets and the notification, and tells list views
                // to reload.
                case 1:
                    if (service.intentHandler.getBundle() != null) {
                        service.intentHandler.startIdentify(service, service.intentHandler.getBundle());
                    }
                    service.initWidget();
                    service.startNotiThread();
                    service.sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction()));
                    break;
                // 502 follows a failed load while retries remain and skips ahead; 503 follows the
                // fifth failure and pauses.
                case 502:
                    service.playNextTrack();
                    break;
                case 503:
                    service.pausePlaybackInternal();
                    break;
            }
        }
    }

    /**
     * Shows the floating player when PermissionUtils.hasWritePermission returns false and the
     * open_floating preference is on. With overlay permission the window is created; without it
     * the permission activity opens with type 100.
     */
    private void showSuspensionWindowIfAllowed() {
        if (!PermissionUtils.hasWritePermission(MusicService.this)) {
            boolean openFloating = (boolean) PrefsUtil.get(MusicService.this, "open_floating", false);
            if (openFloating) {
                if (OverlayPermission.getInstance().isGranted(MusicService.this)) {
                    createSwipeWindow(MusicService.this);
                } else {
                    openPermissionActivity(100);
                }
            }
        }
    }

    /**
     * Applies the headset preferences, both defaulting to true: plugging in starts playback if
     * idle, and unplugging pauses it if playing. Nothing happens before the engine exists.
     */
    private void handleHeadsetEvent(boolean isHeadsetConnected) {
        Logger.debug("doWithHeadset_isHeadsetOn=" + isHeadsetConnected);
        boolean insertPlay = (boolean) PrefsUtil.get(MusicService.this, "key_insert_play", true);
        boolean pulloutPause = (boolean) PrefsUtil.get(MusicService.this, "key_pullout_pause", true);
        if (mediaPlayer != null) {
            if (isHeadsetConnected) {
                if (insertPlay && !isPlaying()) {
                    Logger.info("play");
                    startPlayback();
                }
            } else {
                if (pulloutPause && isPlaying()) {
                    pausePlaybackInternal();
                    refreshWidgetState();
                    Logger.warn("");
                }
            }
        }
    }

    private void restartAudioEffect2() {
        restartAudioEffect();
    }

    // media session action masks by player state
    private long getPlaybackActions() {
        // The stopped, paused and playing states each map to a fixed mask of their own; every
        // other state, such as buffering or error, uses the default mask.
        switch (playerState) {
            case PlaybackStateCompat.STATE_STOPPED:
                return 3126L;
            case PlaybackStateCompat.STATE_PAUSED:
                return 3381L;
            case PlaybackStateCompat.STATE_PLAYING:
                return 3379L;
            default:
                return 3639L;
        }
    }

    /**
     * Used by mode 4 for next and previous. It finds the current song in musicList by id, steps
     * one place with wrap-around and returns that song's index in playQueue. For example, with 3
     * songs and the current one at 2, next gives 3, which wraps to 0, and the id at musicList[0]
     * is looked up in the queue. Returns 0 when shouldSkipShuffle is true or the id is not in the
     * queue.
     */
    private int getAdjacentPlaylistIndex(boolean isNext) {
        int index = 0;
        if (playlistManager.shouldSkipShuffle()) {
            return index;
        }
        Music music = getCurrentMusic();
        if (music == null || playlistManager == null || playlistManager.musicList == null) {
            return index;
        }
        if (playlistManager.musicList.size() <= 0) {
            return index;
        }
        for (int i = 0; i < playlistManager.musicList.size(); i++) {
            if (null != playlistManager.musicList.get(i) &&
                    playlistManager.musicList.get(i).getMusicId() == music.getMusicId()
            ) {
                index = i;
                break;
            }
        }
        if (isNext) {
            index++;
        } else {
            index--;
        }
        if (index >= playlistManager.musicList.size()) {
            index = 0;
        } else if (index < 0) {
            index = playlistManager.musicList.size() - 1;
        }
        long musicId = playlistManager.musicList.get(index).getMusicId();
        for (int j = 0; j < playlistManager.playQueue.size(); j++) {
            if (null != playlistManager.playQueue.get(j) &&
                    playlistManager.playQueue.get(j).getMusicId() == musicId) {
                return j;
            }
        }
        return 0;
    }

    /**
     * Starts SuspensionPermissionActivity with the given permissionType; NEW_TASK is needed
     * because a service has no activity task of its own.
     */
    private void openPermissionActivity(int type) {
        Intent intent = IntentFactory.createIntent(MusicService.this, SuspensionPermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("permissionType", type);
        startActivity(intent);
    }

    /**
     * Restores state on a background thread: playback settings, engine, effects, saved index and
     * play mode, playlists and the queue. It then prepares the current song if no identify request
     * is pending and sends message 1 to ServiceHandler.
     */
    private void startInitThread() {
        if (initThread != null && !initThread.isInterrupted()) {
            initThread.interrupt();
        }
        initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PlaybackSettings.getInstance().init(MusicService.this);
                    // The engine must exist before prepareQueuedMusic runs at the end, since that
                    // method calls setDataSource on it.
                    initEngine();
                    boolean hasRecordPermission = PermissionUtils.hasRecordPermission(MusicService.this);
                    // The second initEffect argument is true exactly when record permission is
                    // missing.
                    if (hasRecordPermission) {
                        initEffect(false, false);
                    } else {
                        initEffect(false, true);
                    }
                    initLoudness();
                    // first_set_loud starts true, so on the first run loudness is set to 30 and
                    // the default effects and sound-effect switch are turned off; the flag is then
                    // stored as false so this happens once.
                    boolean isSetLoudness = (boolean) PrefsUtil.get(MusicService.this, "first_set_loud", true);
                    if (isSetLoudness) {
                        PrefsUtil.put(MusicService.this, "first_set_loud", false);
                        EffectPrefs.setLoudness(MusicService.this, 30);
                        EffectDefaults.setDefaultEnabled(false);
                        EffectSettings.getInstance().setSoundEffectEnabled(MusicService.this, false);
                    }
                    int currentPosition = (int) PrefsUtil.get(MusicService.this, "key_current_music_position", 0);
                    playlistManager.currentIndex = currentPosition;
                    // Play mode defaults to 1 when nothing is stored.
                    playlistManager.playMode = (int) PrefsUtil.get(MusicService.this, "play_mode", 1);
                    cutSongs = (boolean) PrefsUtil.get(MusicService.this, "key_cut_songs", false);
                    PlaylistUtils.instance.refreshPlaylists(playlistManager);
                    playlistManager.defaultPlaylist = PlaylistUtils.instance.getPlaylistsOrderedById(playlistManager);
                    List<Music> itemFavorites = null;
                    boolean hasStoragePermission = AppUtils.hasStoragePermission(MusicService.this);
                    if (hasStoragePermission) {
                        itemFavorites = MusicQueries.getFavoriteMusic(MusicService.this);
                    }
                    // Favorites become the library only when the query ran and returned songs;
                    // without storage permission itemFavorites stays null and the library is left
                    // as it was.
                    if (itemFavorites != null) {
                        if (!itemFavorites.isEmpty()) {
                            playlistManager.musicLibrary.clear();
                            playlistManager.musicLibrary.addAll(itemFavorites);
                            String str = (String) PrefsUtil.get(MusicService.this, "key_music_list", null);
                            if (str != null && !str.isEmpty()) {
                                // rebuild the saved queue from its stored music ids
                                String[] splits = str.split(",");
                                int length = splits == null ? 0 : splits.length;
                                for (int i = 0; i < length; i++) {
                                    // onDestroy writes the ids with a trailing comma, such as
                                    // "12,34,"; split drops the trailing empty string and yields
                                    // "12" and "34". Each id is matched against the favorites, and
                                    // an id with no match is left out of the queue.
                                    int musicId = Integer.parseInt(splits[i]);
                                    for (Music music : itemFavorites) {
                                        if (music.getMusicId() == musicId) {
                                            if (playlistManager.playQueue == null) {
                                                playlistManager.playQueue = new ArrayList<>();
                                            }
                                            playlistManager.playQueue.add(music);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                if (playlistManager.playQueue == null) {
                                    playlistManager.playQueue = new ArrayList<>();
                                }
                                // With no saved queue, the whole favorites list becomes the queue.
                                playlistManager.setPlayList(itemFavorites);
                            }
                        }
                    }
                    // A pending identify request will replace the queue through onIdentifyPlay, so
                    // the saved song is prepared only when none is waiting.
                    if (intentHandler.getBundle() == null) {
                        prepareQueuedMusic();
                    }
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Logger.error(e);
                }
            }
        }, "initThread");
        initThread.start();
        // Runs on the calling thread right after the init thread starts, without waiting for it to
        // finish.
        showSuspensionWindowIfAllowed();
    }

    /**
     * Loads and prepares the current queue entry without starting it. Setting mLastMusic and
     * mLastPosition here makes the first play press take playRunnable's resume branch and just
     * start the engine. Errors are logged and leave prepared unchanged.
     */
    private void prepareQueuedMusic() {
        Logger.debug("加载数据完成后初始化mediaPlayer");
        Music queueItem = playlistManager.getCurrentMusic();
        if (null == queueItem) {
            return;
        }
        try {
            Logger.debug("setDataSource");
            if (mediaPlayer != null) {
                if (queueItem.getType() == 7) {
                    mediaPlayer.setDataSource(MusicService.this, queueItem.getContentUri());
                } else {
                    mediaPlayer.setDataSource(MusicService.this, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            queueItem.getMusicId()));
                }
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                mediaPlayer.prepare();
            }
            prepared = true;
            mLastMusic = queueItem;
            mLastPosition = playlistManager.currentIndex;
            prepareSession();
        } catch (Exception e) {
            Logger.info(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts show-pause or show-play to match isPlaying, refreshes the widgets and resets the
     * reverb.
     */
    private void updatePlaybackUi(Music queueItem, boolean stop) {
        Logger.trace();
        if (isPlaying()) {
            sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).showPauseButtonAction()));
        } else {
            sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).showPlayButtonAction()));
        }
        refreshWidgetState();
        if (stop) {
            setEffect(isPlaying());
        }
        resetReverb();
    }

    /**
     * Creates the engine only once, so later calls keep the existing one; the service passes
     * itself to attach.
     */
    private void initEngine() {
        if (mediaPlayer == null) {
            mediaPlayer = new PlayerEngine();
            mediaPlayer.attach(MusicService.this);
        }
    }

    /**
     * Moves currentIndex forward according to the play mode, then calls startPlayback. Modes 2 and
     * 3 step with wrap-around, mode 4 uses getAdjacentPlaylistIndex, and mode 1 also skips over
     * the last-loaded index. Any other mode value changes nothing.
     */
    private void playNextTrack() {
        if (playlistManager == null) {
            return;
        }
        int size = playlistManager.getPlaylistSize();
        if (size <= 0) {
            return;
        }
        int oldPosition = mLastPosition;
        // With one song the index cannot change, so mLastPosition is set to -1 to make
        // playRunnable reload and restart the song instead of toggling pause.
        if (size == 1) {
            mLastPosition = -1;
        }
        switch (playlistManager.playMode) {

            case 1:
                // For example, with 5 songs and currentIndex 4, the step gives 5, which wraps to
                // 0.
                playlistManager.currentIndex++;
                if (playlistManager.currentIndex >= size) {
                    playlistManager.currentIndex = 0;
                } else {
                    // If the new index equals the last-loaded position, one more step is taken;
                    // with 5 songs, currentIndex 1 and mLastPosition 2, the index steps to 2,
                    // matches, and moves on to 3.
                    if (playlistManager.currentIndex == oldPosition) {
                        playlistManager.currentIndex = playlistManager.currentIndex + 1;
                        if (playlistManager.currentIndex >= size) {
                            playlistManager.currentIndex = 0;
                        }
                    }
                }
                startPlayback();
                break;
            case 2:
            case 3:
                playlistManager.currentIndex++;
                if (playlistManager.currentIndex >= size) {
                    playlistManager.currentIndex = 0;
                }
                Logger.info("play");
                startPlayback();
                break;
            case 4:
                playlistManager.currentIndex = getAdjacentPlaylistIndex(true);
                Logger.info("play");
                startPlayback();
                break;
        }
    }

    /**
     * Ignored until a track is prepared; after seeking, the state is republished so controllers
     * see the new position.
     */
    private void seekToPosition(long pos) {
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.seekTo((int) pos);
                Logger.debug("setNewState");
                updatePlayerStateInternal(playerState);
            }
        }
    }

    /**
     * Stops the progress ticks, then pauses. While playing, the engine pause is asynchronous and
     * state, widgets and broadcasts update in its onDone callback; when already paused they update
     * at once, so both paths end in the same paused state.
     */
    private void pausePlaybackInternal() {
        Logger.debug("暂停播放");
        try {
            if (handler != null) {
                handler.removeCallbacks(progressUpdater);
            }
            if (isPlaying()) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause(new PlayerEngine.StateCallback() {
                        @Override
                        public void onDone() {
                            refreshWidgetState();
                            Logger.warn("");
                            Logger.debug("setNewState");
                            updatePlayerStateInternal(PlaybackStateCompat.STATE_PAUSED);
                            sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()));
                            if (playlistManager != null && playlistManager.getCurrentMusic() != null) {
                                // The true flag makes sendEqBroadcast2 send session id 0 once
                                // playback has stopped.
                                sendEqBroadcast2(playlistManager.getCurrentMusic(), MusicActions.getInstance(AppSettings.getInstance()).eqPauseAction(), true);
                            }
                        }
                    });
                }
            } else {
                refreshWidgetState();
                Logger.warn("");
                Logger.debug("setNewState");
                updatePlayerStateInternal(PlaybackStateCompat.STATE_PAUSED);
                sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()));
                if (playlistManager != null && playlistManager.getCurrentMusic() != null) {
                    sendEqBroadcast2(playlistManager.getCurrentMusic(), MusicActions.getInstance(AppSettings.getInstance()).eqPauseAction(), true);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            e.printStackTrace();
        }
    }

    /**
     * Schedules playRunnable on the main handler. Removing any pending copy first means rapid
     * presses collapse into one run. Without record-audio permission the run is delayed by 180 ms.
     */
    private void startPlayback() {
        Logger.debug("播放");
        if (handler != null) {
            handler.removeCallbacks(playRunnable);
            boolean hasRecordAudioPermission = PermissionUtils.hasRecordPermission(MusicService.this);
            if (hasRecordAudioPermission) {
                handler.post(playRunnable);
            } else {
                handler.postDelayed(playRunnable, 180);
            }
        }
    }

    /**
     * Used for the entry prepared at init: fills in a missing duration from the engine, then loads
     * the cover and metadata. Its callback seeks to 0, counts a play and binds lyrics.
     */
    private void prepareSession() {
        Music music = playlistManager.getCurrentMusic();
        if (music == null) {
            return;
        }
        // A stored duration of 0 is replaced with the engine's duration once the file is prepared.
        if (mediaPlayer != null && music.getDuration() == 0) {
            music.setDuration(mediaPlayer.getDuration());
            Logger.notice("the music duration is 0 !");
        }
        if (mediaSessionHelper != null) {
            mediaSessionHelper.loadCover(playlistManager, mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0L, new SimpleCallback() {
                @Override
                public void perform() {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(0);
                    }
                    if (music != null) {
                        new PlayCounter(getApplicationContext()).increment(music.getMusicId());
                    }
                    autoBindLyricsInternal(false);
                    createDesktopLyric();
                }
            });
        }

    }

    /**
     * Called on playThread after a successful prepare. It starts the engine if it is not already
     * playing, then in the cover callback sets the playing state, starts the progress ticks,
     * records the last-loaded track and saves the index.
     */
    private void startPlaybackSession() {
        Music music = playlistManager.getCurrentMusic();
        if (music == null) {
            return;
        }
        if (mediaPlayer != null && music.getDuration() == 0) {
            music.setDuration(mediaPlayer.getDuration());
            Logger.notice("the music duration is 0 !");
        }
        // Captured before start so the callback knows whether this call began playback and should
        // apply speed, pitch and the playing state.
        final boolean playing = isPlaying();
        if (mediaPlayer != null) {
            if (!playing) {
                startAudioFocusRequest();
                mediaPlayer.start();
            }
        }
        if (mediaSessionHelper != null) {
            mediaSessionHelper.loadCover(playlistManager, mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0L, new SimpleCallback() {
                @Override
                public void perform() {
                    Logger.info("onComplete");
                    if (playlistManager.getCurrentMusic() == null) {
                        return;
                    }
                    if (!playing) {
                        onPlaybackSpeed(PlaybackSettings.getInstance().speed);
                        onPlaybackPitch(PlaybackSettings.getInstance().pitch);
                        updatePlayerStateInternal(PlaybackStateCompat.STATE_PLAYING);
                    }

                    if (music != null && music.getPath() != null) {
                        new PlayCounter(getApplicationContext()).increment(music.getMusicId());
                        Logger.trace();
                        if (handler != null) {
                            handler.post(progressUpdater);
                        }
                        // From here on playRunnable treats this song at this index as loaded, so
                        // the next play press pauses instead of reloading.
                        mLastMusic = music;
                        mLastPosition = playlistManager.currentIndex;
                        // Saved so the init thread can restore the same index on the next start.
                        PrefsUtil.put(MusicService.this, "key_current_music_position", playlistManager.currentIndex);
                        sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()));
                        sendEqBroadcast2(music, MusicActions.getInstance(AppSettings.getInstance()).toggleEqPlayAction(), false);
                    }
                    updatePlaybackUi(music, false);
                    if (mediaSessionHelper != null) {
                        mediaSessionHelper.refreshPlaybackState(createPlaybackState());
                    }
                    autoBindLyricsInternal(false);
                    createDesktopLyric();
                }
            });
        }
    }

    /**
     * Mirror of playNextTrack. In mode 3, MusicConstants.singleLoopPreviousForward turns
     * "previous" into a forward step. A forward step past the end wraps to 0, and a step below
     * 0 wraps to the last item.
     */
    private void playPreviousTrack() {
        Logger.info("上一首");
        if (playlistManager == null) {
            return;
        }
        int size = playlistManager.getPlaylistSize();
        if (size <= 0) {
            return;
        }
        int oldPosition = mLastPosition;
        if (size == 1) {
            mLastPosition = -1;
        }
        switch (playlistManager.playMode) {
            case 1:
                playlistManager.currentIndex--;
                if (playlistManager.currentIndex < 0) {
                    playlistManager.currentIndex = size - 1;
                } else {
                    if (playlistManager.currentIndex == oldPosition) {
                        playlistManager.currentIndex = playlistManager.currentIndex - 1;
                        if (playlistManager.currentIndex < 0) {
                            playlistManager.currentIndex = size - 1;
                        }
                    }
                }
                startPlayback();
                break;
            case 2:
                playlistManager.currentIndex--;
                if (playlistManager.currentIndex < 0) {
                    playlistManager.currentIndex = size - 1;
                }
                Logger.info("play");
                startPlayback();
                break;
            case 3:
                if (MusicConstants.singleLoopPreviousForward) {
                    playlistManager.currentIndex++;
                } else {
                    playlistManager.currentIndex--;
                }
                if (playlistManager.currentIndex >= size) {
                    playlistManager.currentIndex = 0;
                }
                if (playlistManager.currentIndex < 0) {
                    playlistManager.currentIndex = size - 1;
                }
                Logger.info("play");
                startPlayback();
                break;
            case 4:
                playlistManager.currentIndex = getAdjacentPlaylistIndex(false);
                Logger.info("play");
                startPlayback();
                break;
        }
    }

    /**
     * Registers actionReceiver for every action it handles. On API 33 and up it is registered as
     * not exported, so broadcasts from other apps do not reach it, while system broadcasts still
     * do.
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).changeLyricAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).nextAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).previousAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).stopAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).pauseAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).createLyricsWindowAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).removeLyricsWindowAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).wakeupExitAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).changeFavoriteAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateNotificationAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).cancelRequestPermissionAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).createFloatingAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).removeFloatingAction());
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).changeModeAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateDefaultPlaylistAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateNotificationWidgetAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateWidgetListViewAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).sensitivityAdjustAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).cutSongAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateMessageAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateFavoriteListAction());
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction("com.kuxun.equalizer.or.musicplayer.eq.status");
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).loadDataAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).executeStartForegroundAction());
        filter.addAction(LyricActions.getLyricUpdateAction(this));
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            return;
        }
        registerReceiver(actionReceiver, filter);
    }

    /**
     * Registers the accelerometer listener once; the sensorManager null check prevents a second
     * registration.
     */
    private void registerSensorListener() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Requests full music-stream focus with audioFocusListener; an IllegalArgumentException is
     * logged and playback continues.
     */
    private void startAudioFocusRequest() {
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
        try {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (IllegalArgumentException e) {
            Logger.info(e.getMessage());
        }
    }

    /**
     * Sends track info plus an audio session id to equalizer listeners. While playing, the id is
     * the engine's session; when not playing, isReceiver true sends 0 and false still sends the
     * session. The pause path passes true, so a paused track reports id 0.
     */
    private void sendEqBroadcast2(Music music, String action, boolean isReceiver) {
        Logger.verbose("setBroadcastEq_isReceiver=" + isReceiver);
        if (music == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra("artist", music.getArtistName());
        intent.putExtra("track", music.getTitle());
        if (mediaPlayer != null) {
            Logger.verbose("setBroadcastEq_isPlaying()=" + isPlaying());
            boolean playing = isPlaying();
            int sessionId = 0;
            if (playing) {
                if (mediaPlayer != null) {
                    sessionId = mediaPlayer.getAudioSessionId();
                }
                intent.putExtra("id", sessionId);
            } else {
                Logger.verbose("setBroadcastEq_isReceiver=" + isReceiver);
                if (isReceiver) {
                    intent.putExtra("id", 0);
                } else {
                    if (mediaPlayer != null) {
                        sessionId = mediaPlayer.getAudioSessionId();
                    }
                    intent.putExtra("id", sessionId);
                }
            }
            Logger.verbose("Music send Eq SessionId = " + sessionId);
        }
        sendBroadcast(intent);
    }

    private void setEffect(boolean isPlaying) {
        Logger.debug("setEffect");
    }

    /**
     * Stores the new state and publishes it with position, speed and an elapsedRealtime timestamp,
     * which lets media controllers extrapolate the position between updates. It also notifies
     * ListenerRegistry and broadcasts the state change.
     */
    private void updatePlayerStateInternal(int newPlayerState) {
        Logger.debug("setNewState_newPlayerState=" + newPlayerState);
        playerState = newPlayerState;
        long position = mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        float playbackSpeed = mediaPlayer == null ? 1.0f : mediaPlayer.getSpeed();
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        stateBuilder.setActions(getPlaybackActions());
        stateBuilder.setState(playerState, position, playbackSpeed, SystemClock.elapsedRealtime());
        ListenerRegistry.getInstance().notifyListeners(isPlaying());
        if (mediaSessionHelper != null) {
            mediaSessionHelper.updatePlaybackState(stateBuilder);
        }
        try {
            Intent intent = IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(this).playbackStateChangeAction());
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e);
        }
    }

    /**
     * Refreshes the notification on a new thread through loadCover, then resends the playback
     * state; an earlier thread is only flagged by interrupt.
     */
    private void startNotiThread() {
        if (notificationThread != null && !notificationThread.isInterrupted()) {
            notificationThread.interrupt();
        }
        notificationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mediaSessionHelper != null) {
                    mediaSessionHelper.loadCover(playlistManager, mediaPlayer != null ?
                            mediaPlayer.getAudioSessionId() : 0L, new SimpleCallback() {
                        @Override
                        public void perform() {
                            if (mediaSessionHelper != null) {
                                mediaSessionHelper.refreshPlaybackState(createPlaybackState());
                            }
                        }
                    });
                }
            }
        }, "notiThread");
        notificationThread.start();
    }

    /**
     * Asks LyricApi to show lyrics for the current song, passing its id, title and artist, and
     * reports the outcome to analytics.
     */
    private void autoBindLyricsInternal(boolean showToast) {
        Music music = getCurrentMusic();
        if (music == null) {
            return;
        }
        long id = music.getMusicId();
        String title = music.getTitle();
        String artists = music.artistName;
        if (null == artists) {
            artists = "";
        }
        // The Function1 callback receives the lyric status. Only failed downloads are deduplicated
        // through notifiedSongIds, while successes are logged every time.
        LyricApi.showLyricNotification(this, id, title, artists, showToast, false, new Function1() {
            public Unit onStatus(LyricStatus status) {
                try {
                    Bundle bundle = new Bundle();
                    if (status == LyricStatus.DOWNLOAD_FAILED) {
                        if (notifiedSongIds.contains(music.getMusicId())) {
                            return null;
                        }
                        notifiedSongIds.add(Long.valueOf(music.getMusicId()));
                        bundle.putString("status", "download_failed");
                        AnalyticsTracker.instance.logEvent("automatically_bind_lyrics", bundle);
                    } else if (status == LyricStatus.COPY_SUCCEED) {
                        bundle.putString("status", "search_local_succeed");
                        AnalyticsTracker.instance.logEvent("automatically_bind_lyrics", bundle);
                    } else if (status == LyricStatus.DOWNLOAD_SUCCEED) {
                        bundle.putString("status", "download_succeed");
                        AnalyticsTracker.instance.logEvent("automatically_bind_lyrics", bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(e);
                }
                return null;
            }

            @Override
            public Object invoke(Object o) {
                return onStatus((LyricStatus) o);
            }
        }, 0L);
    }

    /**
     * Runs a widget update directly on a new thread, without the main-handler coalescing that
     * refreshWidgetState uses.
     */
    public void initWidget() {
        if (widgetThread2 != null && !widgetThread2.isInterrupted()) {
            widgetThread2.interrupt();
        }
        widgetThread2 = new Thread(new Runnable() {
            @Override
            public void run() {
                WidgetUpdater.updateWidgets(MusicService.this);
            }
        }, "widgetThread2");
        widgetThread2.start();
    }

    /**
     * Removing and then posting means several refresh requests made before the main looper runs
     * collapse into one widget update.
     */
    private void refreshWidgetState() {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(widgetRunnable);
            mainHandler.post(widgetRunnable);
        }
    }

    /**
     * Called from each progress tick: refreshes the widgets while an engine exists, and without
     * one only removes the pending tick.
     */
    private void stopProgressTimer() {
        if (mediaPlayer == null) {
            if (handler != null) {
                handler.removeCallbacks(progressUpdater);
            }
            return;
        }
        WidgetUpdater.refreshWidgets(this);
    }

    public static synchronized MusicService getInstance() {
        return instance;
    }

    /**
     * Returns the running service, or builds one with new when none exists; an object built that
     * way has not gone through onCreate.
     */
    public static MusicService getInstance2() {
        if (instance == null) {
            synchronized (MusicService.class) {
                if (instance == null) {
                    Logger.info("MusicService is null!");
                    instance = new MusicService();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the same state as updatePlayerStateInternal without storing or broadcasting it; used
     * when the notification is redrawn.
     */
    private PlaybackStateCompat.Builder createPlaybackState() {
        long position = mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        float playbackSpeed = mediaPlayer == null ? 1.0f : mediaPlayer.getSpeed();
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        stateBuilder.setActions(getPlaybackActions());
        stateBuilder.setState(playerState, position, playbackSpeed, SystemClock.elapsedRealtime());
        return stateBuilder;
    }

    /**
     * Entries of type 7 only show a toast and stop. Others go through
     * PlaylistUtils.showMusicToast, after which the music info, notification, widgets and favorite
     * list are refreshed.
     */
    private void favoriteCurrent() {
        if (playlistManager != null) {
            Music music = playlistManager.getCurrentMusic();
            if (null != music) {
                if (music.getType() == 7) {
                    ToastUtils.showToast(playlistManager);
                    return;
                }
                PlaylistUtils.instance.showMusicToast(playlistManager, music);
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_from_favorite", true);
                sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()).putExtras(bundle));
                startNotiThread();
                refreshWidgetState();
                sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).refreshFavoriteAction()));
            }
        }
    }

    /**
     * Cycles the play mode in AppSettings, then refreshes the widgets and the music info.
     */
    private void toggleCurrentState() {
        if (playlistManager != null) {
            playlistManager.togglePlayMode();
            refreshWidgetState();
            sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()));
        }
    }

    /**
     * Pauses if playing, removes the notification and broadcasts the exit action.
     */
    private void stopAllPlayback() {
        if (mediaPlayer != null && isPlaying()) {
            mediaPlayer.pause(new PlayerEngine.StateCallback() {
                @Override
                public void onDone() {
                    refreshWidgetState();
                }
            });
        }
        if (mediaSessionHelper != null) {
            mediaSessionHelper.stopNotification(this);
        }
        sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).exitAppAction()));
    }

    private void updateDesktopLyricState() {
        LyricApi.showDesktopLyric(this, DisplayUtils.isDesktopLyricsLocked(this));
    }

    /**
     * Cycles the desktop lyric through three states: enabled and locked becomes unlocked and
     * released, enabled and unlocked becomes hidden, and disabled becomes shown.
     */
    private void toggleLyricsWindow() {
        if (DisplayUtils.isDesktopLyricsEnabled(MusicService.this)) {
            if (DisplayUtils.isDesktopLyricsLocked(MusicService.this)) {
                DisplayUtils.setDesktopLyricsLocked(MusicService.this, false);
                LyricApi.releaseLyricService();
            } else {
                Logger.info("setShowWindowLyrics");
                DisplayUtils.setShowDesktopLyrics(MusicService.this, false);
                removeDesktopLyric();
            }
        } else {
            Logger.info("setShowWindowLyrics");
            DisplayUtils.setShowDesktopLyrics(MusicService.this, true);
            createDesktopLyric();
        }
        startNotiThread();
        refreshWidgetState();
    }

    /**
     * Makes the next full focus loss keep playing; the focus listener resets the flag after that
     * loss.
     */
    public void abandonBeInFocus() {
        focusGranted = false;
    }

    /**
     * These blue_ callbacks forward to the same internal methods that the broadcast actions use.
     */
    @Override
    public void blue_changeFavorite() {
        favoriteCurrent();
    }

    @Override
    public void blue_createLyricsWindow() {
        toggleLyricsWindow();
    }

    @Override
    public void blue_next() {
        Logger.warn("blue_next");
        Logger.warn("next()");
        playNextTrack();
    }

    @Override
    public void blue_onSeekTo(long pos) {
        seekToPosition(pos);
    }

    @Override
    public void blue_pause() {
        Logger.warn("blue_pause");
        pausePlaybackInternal();
    }

    @Override
    public void blue_play() {
        Logger.warn("blue_play");
        Logger.info("play");
        startPlayback();
    }

    @Override
    public void blue_previous() {
        Logger.warn("blue_previous");
        playPreviousTrack();
    }

    @Override
    public void blue_setPlaybackSpeed(float speed) {
        onPlaybackSpeed(speed);
    }

    /**
     * Shows the desktop lyric when the setting is on and overlay permission is granted, and then
     * only while playing. Without permission the setting is switched off and the permission
     * activity opens with type 101.
     */
    public void createDesktopLyric() {
        if (!DisplayUtils.isDesktopLyricsEnabled(MusicService.this)) {
            return;
        }
        boolean overlayPermission = OverlayPermission.getInstance().isGranted(this);
        if (overlayPermission) {
            if (isPlaying()) {
                updateDesktopLyricState();
            }
            return;
        }
        setShowDesktopLyrics(false);
        openPermissionActivity(101);
    }

    /**
     * Creates the floating window on first use and shows it on every call.
     */
    public void createSwipeWindow(Context context) {
        if (PlayerHelper.getInstance().getWindow() == null) {
            PlayerHelper.getInstance().createWindow(MusicService.this);
        }
        PlayerHelper.getInstance().showWindow(MusicService.this);
    }

    /**
     * Desktop window callbacks: closing turns the lyric setting off, and locking stores the locked
     * flag and shows a toast.
     */
    @Override
    public void desktop_close() {
        setShowDesktopLyrics(false);
        startNotiThread();
        refreshWidgetState();
    }

    @Override
    public long desktop_getCurrentPosition() {
        return getCurrentPlayProgress();
    }

    @Override
    public long desktop_getDuration() {
        return getCurrentPlayDuration();
    }

    @Override
    public String desktop_getTitle() {
        if (AppSettings.getInstance().getCurrentMusic() != null) {
            return AppSettings.getInstance().getCurrentMusic().getTitle();
        }
        return null;
    }

    @Override
    public String desktop_getUpdateMusicInfoAction() {
        return MusicActions.getInstance(this).updateMusicAction();
    }

    @Override
    public String desktop_getUpdatePlayStateAction() {
        return MusicActions.getInstance(this).playbackStateChangeAction();
    }

    @Override
    public boolean desktop_isPlaying() {
        return isPlaying();
    }

    @Override
    public void desktop_lock() {
        Toast.makeText(MusicService.this, StringIds.desktopLyricsLocked, Toast.LENGTH_SHORT).show();
        setLockDesktopLyrics(true);
        startNotiThread();
        refreshWidgetState();
    }

    @Override
    public void desktop_playNext(boolean isNext) {
        if (isNext) {
            playNextTrack();
        } else {
            playPreviousTrack();
        }
    }

    /**
     * Routed through the toggle broadcast, so the press reaches startPlayback by way of
     * actionReceiver.
     */
    @Override
    public void desktop_playOrPause() {
        sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
    }

    @Override
    public void desktop_startMainActivity() {
        Intent intent = IntentFactory.createIntent(MusicService.this, AppSettings.getInstance().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Loads a cover into imageView, trying the cover path from song and album ids first, then
     * ArtworkLookup by song, then the default resource. With cover style 110 the found images also
     * get ArtworkTransform.
     */
    public void displayAlbumImage(Context context, ImageView imageView, long albumId, long songId, int defaltResId) {
        Context applicationContext = context.getApplicationContext();
        if (AppSettings.getInstance().getCoverStyle() == 110) {
            String imagePathStr = MusicUriHelper.instance.getCoverPathByIds(context, songId, albumId);
            if (!TextUtils.isEmpty(imagePathStr)) {
                Glide.with(applicationContext).load(imagePathStr)
                        .error(defaltResId).centerCrop()
                        .placeholder(defaltResId).transform(new ArtworkTransform(applicationContext))
                        .into(imageView);
            } else {
                String imagePathStr2 = ArtworkLookup.findArtwork(applicationContext, songId);
                if (!TextUtils.isEmpty(imagePathStr2)) {
                    Glide.with(applicationContext).load(imagePathStr2).error(defaltResId).centerCrop()
                            .placeholder(defaltResId).transform(new ArtworkTransform(applicationContext)).into(imageView);
                } else {
                    // The default image goes through a CustomTarget that sets the drawable itself,
                    // and sets the error drawable if loading fails.
                    Glide.with(applicationContext).load(defaltResId)
                            .placeholder(defaltResId).into(new CustomTarget() {
                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    if (imageView != null) {
                                        imageView.setImageDrawable(errorDrawable);
                                    }
                                }

                                void setDrawable(Drawable drawable, Transition transition) {
                                    if (imageView != null) {
                                        imageView.setImageDrawable(drawable);
                                    }
                                }

                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    setDrawable((Drawable) resource, transition);
                                }
                            });
                }
            }
        } else {
            String imagePathStr = MusicUriHelper.instance.getCoverPathByIds(context, songId, albumId);
            if (!TextUtils.isEmpty(imagePathStr)) {
                Glide.with(applicationContext).load(imagePathStr).error(defaltResId).centerCrop()
                        .placeholder(defaltResId).into(imageView);
            } else {
                String imagePathStr2 = ArtworkLookup.findArtwork(applicationContext, songId);
                if (!TextUtils.isEmpty(imagePathStr2)) {
                    Glide.with(applicationContext).load(imagePathStr2).error(defaltResId).centerCrop()
                            .placeholder(defaltResId).into(imageView);
                } else {
                    Glide.with(applicationContext).load(defaltResId).error(defaltResId)
                            .placeholder(defaltResId).into(new CustomTarget() {
                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    if (imageView != null) {
                                        imageView.setImageDrawable(errorDrawable);
                                    }
                                }

                                void setDrawable(Drawable drawable, Transition transition) {
                                    if (imageView != null) {
                                        imageView.setImageDrawable(drawable);
                                    }
                                }

                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    setDrawable((Drawable) resource, transition);
                                }
                            });
                }
            }
        }
    }

    /**
     * Effect hooks go straight to the engine; with no engine the session id is 0.
     */
    @Override
    public void effect_attachAuxEffect(int auxEffectId) {
        if (mediaPlayer != null) {
            mediaPlayer.attachAuxEffect(auxEffectId);
        }
    }

    @Override
    public int effect_getSessionId() {
        if (mediaPlayer != null) {
            return mediaPlayer.getSessionId();
        }
        return 0;
    }

    /**
     * Works through broadcasts, so actionReceiver cycles the mode and listeners refresh the track
     * info.
     */
    @Override
    public void float_changePlayMode() {
        sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).changeModeAction()));
        sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()));
    }

    @Override
    public List<Music> float_getAllMusicList() {
        return AppSettings.getInstance().musicLibrary;
    }

    @Override
    public Music float_getCurrentMusic() {
        return AppSettings.getInstance().getCurrentMusic();
    }

    @Override
    public long float_getCurrentPosition() {
        return getCurrentPlayProgress();
    }

    @Override
    public long float_getDuration() {
        return getCurrentPlayDuration();
    }

    @Override
    public List<Music> float_getFavoriteList() {
        return PlaylistUtils.instance.getFavoriteSongs(MusicService.this);
    }

    /**
     * Maps the stored 1-based mode to 0..3; for example, mode 4 gives 3, and any value outside
     * 1..4 gives 0.
     */
    @Override
    public int float_getPlayMode() {
        if (playlistManager != null) {
            int playMode = playlistManager.playMode - 1;
            if (playMode >= 0 && playMode < 4) {
                return playMode;
            }
            return 0;
        }
        return 0;
    }

    @Override
    public List<Music> float_getQueueList() {
        return AppSettings.getInstance().playQueue;
    }

    @Override
    public int float_getQueuePosition() {
        return AppSettings.getInstance().currentIndex;
    }

    @Override
    public List<Music> float_getRecentlyList() {
        return MusicQueries.getQueueMusic(MusicService.this);
    }

    @Override
    public String float_getUpdateMusicInfoAction() {
        return MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction();
    }

    @Override
    public String float_getUpdatePlayStateAction() {
        return MusicActions.getInstance(this).playbackStateChangeAction();
    }

    @Override
    public String float_getUpdatePlaylistAction() {
        return MusicActions.getInstance(this).updatePlaylistAction();
    }

    @Override
    public boolean float_isFavorite() {
        if (AppSettings.getInstance().getCurrentMusic() != null) {
            return PlaylistUtils.instance.isFavorite(MusicService.this, AppSettings.getInstance().getCurrentMusic().getMusicId());
        }
        return false;
    }

    @Override
    public boolean float_isPlaying() {
        return isPlaying();
    }

    @Override
    public void float_loadItemCover(ImageView imageView, long songId, long albumId) {
        displayAlbumImage(MusicService.this, imageView, albumId, songId, IconResolver.getFavoriteIcon(MusicService.this));
    }

    /**
     * Replaces the queue, sets the index and sends the toggle broadcast; the receiver then calls
     * startPlayback, which loads the new entry when it differs from the last-loaded one.
     */
    @Override
    public void float_playList(List data, int position) {
        AppSettings.getInstance().setPlayList(data);
        AppSettings.getInstance().currentIndex = position;
        sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
    }

    @Override
    public void float_playNext(boolean isNext) {
        if (isNext) {
            playNextTrack();
        } else {
            playPreviousTrack();
        }
    }

    @Override
    public void float_playOrPause() {
        sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
    }

    /**
     * Clears open_floating so the window is not shown again, then asks listeners to remove it.
     */
    @Override
    public void float_removeSlide() {
        PrefsUtil.put(MusicService.this, "open_floating", false);
        Toast.makeText(this, getString(StringIds.floatingWindowClosed), Toast.LENGTH_SHORT).show();
        sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).removeFloatingViewAction()));
    }

    @Override
    public void float_seekTo(long progress) {
        seekToPosition(progress);
    }

    @Override
    public void float_startMainActivity() {
        Intent intent = IntentFactory.createIntent(MusicService.this, AppSettings.getInstance().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Calls reloadPlaylist with the current song id, then refreshes the music info, playlists,
     * notification and widgets.
     */
    @Override
    public void float_toggleFavorite() {
        if (AppSettings.getInstance().getCurrentMusic() != null) {
            PlaylistUtils.instance.reloadPlaylist(AppSettings.getInstance(), AppSettings.getInstance().getCurrentMusic().getMusicId());
            sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()));
            sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updatePlaylistAction()));
            startNotiThread();
            refreshWidgetState();
        }
    }

    /**
     * Returns 0, and logs, when no engine exists.
     */
    public int getAudioSessionIdFromEq() {
        if (mediaPlayer == null) {
            Logger.info("mMediaPlayer is Null !");
        }
        if (mediaPlayer != null) {
            return mediaPlayer.getAudioSessionId();
        } else {
            return 0;
        }
    }

    public Music getCurrentMusic() {
        return playlistManager.getCurrentMusic();
    }

    public int getCurrentPlayDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public int getCurrentPlayProgress() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getMediaPlayerDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Every playing check in the service goes through here, so a missing engine counts as not
     * playing.
     */
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Records a listen, then picks the next index by play mode. Mode 1 stops at the end, modes 2
     * and 4 advance with wrap-around, and mode 3 replays the same index. A pending
     * finish-after-song sleep timer pauses instead.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.info("onCompletion");
        Music current = getCurrentMusic();
        if (current != null) {
            new ListeningRepository(MusicService.this).recordListen(current.getMusicId());
            sendBroadcast(IntentFactory.createActionIntent(MusicService.this, MusicActions.getInstance(this).updateRecentlyPlayedAction()));
        }
        // The finished song is no longer recorded as loaded, so the startPlayback below goes
        // through a fresh load.
        mLastMusic = null;
        if (playlistManager.getPlaylistSize() <= 0) {
            return;
        }
        if (skipOnComplete) {
            skipOnComplete = false;
            Logger.trace();
            pausePlaybackInternal();
            return;
        }
        int position = 0;
        final int queueSize = playlistManager.getPlaylistSize();
        switch (playlistManager.playMode) {
            case 1:
                playlistManager.currentIndex++;
                // For example, with 5 songs and currentIndex 4, the step gives 5; the index moves
                // to the last queue slot and playback pauses instead of wrapping.
                if (playlistManager.currentIndex >= queueSize) {
                    position = playlistManager.playQueue.size() - 1;
                    playlistManager.currentIndex = position;
                    pausePlaybackInternal();
                    Logger.warn("");
                    startNotiThread();
                    refreshWidgetState();
                } else {
                    Logger.info("play");
                    startPlayback();
                }
                break;
            case 2:
                playlistManager.currentIndex += 1;
                position = playlistManager.currentIndex < queueSize ? playlistManager.currentIndex : 0;
                playlistManager.currentIndex = position;
                Logger.info("play");
                startPlayback();
                break;
            case 4:
                playlistManager.currentIndex = getAdjacentPlaylistIndex(true);
                Logger.info("play");
                startPlayback();
                break;
            case 3:
                // Repeat-one keeps the index, falling back to 0 only when it is past the end.
                position = playlistManager.currentIndex < queueSize ? playlistManager.currentIndex : 0;
                playlistManager.currentIndex = position;
                Logger.info("play");
                startPlayback();
                break;
        }
    }

    /**
     * Sets the singleton, AppSettings, audio manager, progress task and intent handler before
     * registerActionReceiver, so the receiver callbacks find them in place. Without storage
     * permission the init thread is not started and the service leaves the foreground.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (resetThread != null && !resetThread.isInterrupted()) {
            resetThread.interrupt();
        }
        instance = this;
        playlistManager = AppSettings.getInstance();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        progressUpdater = new ProgressRunnable(this);
        intentHandler = new IntentMusicResolver(this);
        registerSensorListener();
        registerActionReceiver();
        mediaSessionHelper = new PlaybackSessionController(this, this);
        boolean hasStoragePermission = AppUtils.hasStoragePermission(MusicService.this);
        if (hasStoragePermission) {
            startInitThread();
        } else {
            Logger.info("stopForeground");
            stopForeground(true);
        }
        showSuspensionWindowIfAllowed();
        createDesktopLyric();
        WidgetUpdater.registerWidgetService(new WidgetService());
        LyricApi.attachMusicService(this);
    }

    /**
     * Stores the identify bundle. If the library is loaded, identification starts now; otherwise
     * ServiceHandler message 1 starts it after init.
     */
    @Override
    public void onCustomAction(String action, Bundle extras, MediaBrowserServiceCompat.Result result) {
        super.onCustomAction(action, extras, result);
        Logger.info("onCustomAction");
        if (action.equals("bundle_intent_music_action") && extras != null) {
            intentHandler.setBundle(extras);
            if (playlistManager.musicLibrary != null) {
                intentHandler.startIdentify(MusicService.this, intentHandler.getBundle());
            }
        }
    }

    /**
     * Tears down in order: closes the Bluetooth proxy, cancels identify, flags the worker threads,
     * leaves the foreground, unregisters the receiver, drops handler messages, abandons focus,
     * releases the session, saves the queue and index, and releases the engine on resetThread.
     */
    @Override
    public void onDestroy() {
        Logger.info("MusicService onDestroy");
        try {
            if (bluetoothAdapter != null && bluetoothProfile != null) {
                bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, bluetoothProfile);
            }
            if (intentHandler != null) {
                intentHandler.cancel();
            }
            if (notificationThread != null && !notificationThread.isInterrupted()) {
                notificationThread.interrupt();
            }
            if (initThread != null && !initThread.isInterrupted()) {
                initThread.interrupt();
            }
            if (widgetThread != null && !widgetThread.isInterrupted()) {
                widgetThread.interrupt();
            }
            if (widgetThread2 != null && !widgetThread2.isInterrupted()) {
                widgetThread2.interrupt();
            }
            if (playThread != null && !playThread.isInterrupted()) {
                playThread.interrupt();
            }
            if (mainHandler != null) {
                mainHandler.removeCallbacks(widgetRunnable);
            }
            Logger.info("stopForeground");
            stopForeground(true);
            if (actionReceiver != null) {
                unregisterReceiver(actionReceiver);
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (audioManager != null && audioFocusListener != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
            removeDesktopLyric();
            if (mediaSessionHelper != null) {
                mediaSessionHelper.release();
            }
            try {
                if (playlistManager != null) {
                    // Saves the queue ids as, for example, "12,34," with a trailing comma, which
                    // the init thread splits back into ids.
                    StringBuilder musicListStr = new StringBuilder();
                    for (Music music : playlistManager.playQueue) {
                        musicListStr.append(music.getMusicId()).append(",");
                    }
                    PrefsUtil.put(MusicService.this, "key_music_list", musicListStr.toString());
                    ThreadPoolManager.shutdownExecutor();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (sensorManager != null && sensorListener != null) {
                    sensorManager.unregisterListener(sensorListener);
                }
                if (mediaPlayer != null) {
                    if (playlistManager != null) {
                        PrefsUtil.put(MusicService.this, "key_current_music_position", playlistManager.currentIndex);
                    }
                    if (resetThread != null && !resetThread.isInterrupted()) {
                        resetThread.interrupt();
                    }
                    // Reset and release run on a separate thread, and mediaPlayer becomes null
                    // only when that thread finishes.
                    resetThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null) {
                                mediaPlayer.reset();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }, "resetThread");
                    resetThread.start();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Logger.error(e);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            Logger.error(e);
        }

        removeSlideMusic();
        removeDesktopLyric();

        instance = null;
        super.onDestroy();
        System.gc();
    }

    /**
     * Resets the engine and stops. Returning true marks the error as handled, so MediaPlayer does
     * not call onCompletion and the queue does not advance.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.info("onError");
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
        stop(false);
        return true;
    }

    /**
     * Every client gets the same root and an empty child list, so connections succeed but browsing
     * returns nothing.
     */
    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new MediaBrowserServiceCompat.BrowserRoot("root", null);
    }

    /**
     * Replaces the queue with the identified songs and plays from index 0.
     */
    @Override
    public void onIdentifyPlay(List data) {
        if (playlistManager.playQueue == null) {
            playlistManager.playQueue = new ArrayList<>();

        }
        playlistManager.setPlayList(data);
        playlistManager.currentIndex = 0;
        startPlayback();
    }

    @Override
    public void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result result) {
        result.sendResult(new ArrayList<>());
    }

    /**
     * Applies pitch only to a prepared, playing engine; a null params object means nothing is set.
     */
    public void onPlaybackPitch(float pitch) {
        if (null != mediaPlayer && prepared) {
            if (isPlaying()) {
                PlaybackParams playbackParams = mediaPlayer.createPitchParams(pitch);
                if (null != playbackParams) {
                    try {
                        mediaPlayer.setPlaybackParams(playbackParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error(e);

                    }
                }
            }
        }
    }

    /**
     * Applies speed only to a prepared, playing engine, then republishes the state so controllers
     * see the new rate. If the engine rejects the speed, it retries 0.1 lower while the result
     * stays at or above 1.0.
     */
    public void onPlaybackSpeed(float speed) {
        if (null != mediaPlayer && prepared) {
            if (isPlaying()) {
                float oldSpeed=mediaPlayer.getSpeed();
                PlaybackParams playbackParams = mediaPlayer.createSpeedParams(speed);
                try {
                    if (null != playbackParams) {
                        mediaPlayer.setPlaybackParams(playbackParams);
                    }
                    updatePlayerStateInternal(playerState);
                } catch (IllegalArgumentException e) {
                    mediaPlayer.createSpeedParams(oldSpeed);
                    // Decimal arithmetic on the string forms avoids binary rounding tails, so 1.2
                    // minus 0.1 is exactly 1.1. Starting from 1.2, failures try 1.1, then 1.0,
                    // then stop because 0.9 is below 1.
                    BigDecimal b1 = new BigDecimal(Float.toString(speed));
                    BigDecimal b2 = new BigDecimal(Float.toString(0.1f));
                    float result = b1.subtract(b2).floatValue();
                    if (result >= 1f) {
                        onPlaybackSpeed(result);
                    }
                }
            }
        }
    }

    /**
     * Handles the actions a widget or notification intent can carry and returns START_STICKY. The
     * system may then restart the service after a kill with a null intent, which is why a null
     * intent is accepted.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mSessionID = mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
        if (intent != null) {
            if (intent.getExtras() != null) {
                Logger.info("bundle is not null");
            }
            String action = intent.getAction();
            if (null == action) {
                return START_STICKY;
            }
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction())) {
                Logger.info("play");
                startPlayback();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).nextAction())) {
                Logger.warn("NEXT_ACTION");
                playNextTrack();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).previousAction())) {
                playPreviousTrack();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).changeModeAction())) {
                toggleCurrentState();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).changeFavoriteAction())) {
                favoriteCurrent();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateWidgetListViewAction())) {
                refreshWidgetState();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).itemClickAction())) {
                int clickPosition = intent.getIntExtra("LIST_POSITION", 0);
                AppSettings playlistManager = AppSettings.getInstance();
                if (playlistManager.playQueue != null && playlistManager.playQueue.size() > 0) {
                    if (clickPosition >= 0 && playlistManager.getCurrentMusic().getMusicId() != playlistManager.playQueue.get(clickPosition).getMusicId()) {
                        playlistManager.currentIndex = clickPosition;
                        playlistManager.sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
                    }
                }
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).wakeupExitAction())) {
                stopAllPlayback();
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).createLyricsWindowAction())) {
                Logger.info("createLyricWindow");
                toggleLyricsWindow();
            }
        }
        return START_STICKY;
    }

    public void removeDesktopLyric() {
        LyricApi.disconnectLyricService();
    }

    public void removeSlideMusic() {
        PlayerHelper.getInstance().removeWindow();
    }

    @Override
    public void sendEqBroadcast() {
        Music music = getCurrentMusic();
        if (music != null) {
            EffectConstants.sendEqualizerInfo(MusicService.this, music.getTitle(), music.getArtistName(), mediaPlayer != null ?
                    mediaPlayer.getAudioSessionId() : 0, isPlaying());
        }
    }

    /**
     * The offset is used by the next successful load in playRunnable.
     */
    public void setContinuePlay(long time) {
        continuePlayTime = time;
    }

    public void setLockDesktopLyrics(boolean isLockDesktopLyrics) {
        DisplayUtils.setDesktopLyricsLocked(MusicService.this, isLockDesktopLyrics);
    }

    public void setShowDesktopLyrics(boolean isShowDesktopLyrics) {
        Logger.info("setShowWindowLyrics");
        DisplayUtils.setShowDesktopLyrics(MusicService.this, isShowDesktopLyrics);
        // The flag is written both through DisplayUtils and directly as key_desktop_lyrics in
        // preferences_settings.
        getSharedPreferences("preferences_settings", MODE_PRIVATE).edit().putBoolean("key_desktop_lyrics", isShowDesktopLyrics).apply();
    }

    public void setVolumeFromEq(float volume, float volume2) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume2);
        }
    }

    /**
     * Starts a countdown after cancelling any running one; a duration of 0 only cancels. Each
     * second the remaining time is saved. At the end the saved time and mode are cleared, and the
     * player either pauses or waits for the song to finish; for example, 60000 ms gives about 60
     * ticks.
     */
    public void startSleepTimer(long durationMs) {
        stopSleepTimer();
        if (durationMs == 0) {
            return;
        }
        sleepTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onFinish() {
                SleepTimerPrefs.setRemainingMillis(MusicService.this, 0);
                SleepTimerPrefs.setSleepMode(MusicService.this, 0);
                if (SleepTimerPrefs.isFinishAfterSong(MusicService.this)) {
                    skipOnComplete = true;
                } else {
                    pausePlaybackInternal();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                SleepTimerPrefs.setRemainingMillis(MusicService.this, millisUntilFinished);
            }
        };
        sleepTimer.start();
    }

    /**
     * Stops and resets the engine, clears the last-loaded track and publishes STATE_STOPPED; when
     * isSongNull is false the session metadata is also reset to default. A second later it checks
     * again and repeats the stop if the state has moved off STOPPED, as happens when a load
     * already running finishes and starts playing.
     */
    public void stop(boolean isSongNull) {
        Logger.info("停止播放");
        handler.removeCallbacks(playRunnable);
        handler.removeCallbacks(progressUpdater);

        if (mediaPlayer != null) {
            if (isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mLastMusic = null;
        }
        if (!isSongNull) {
            if (mediaSessionHelper != null) {
                mediaSessionHelper.setDefaultMetadata();
            }
        }
        Logger.debug("setNewState");
        updatePlayerStateInternal(PlaybackStateCompat.STATE_STOPPED);
        sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playerState != PlaybackStateCompat.STATE_STOPPED) {
                    if (mediaPlayer != null) {
                        if (isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.reset();
                        mLastMusic = null;
                    }
                    if (!isSongNull) {
                        if (mediaSessionHelper != null) {
                            mediaSessionHelper.setDefaultMetadata();
                        }
                    }
                    Logger.debug("setNewState");
                    updatePlayerStateInternal(PlaybackStateCompat.STATE_STOPPED);
                    sendBroadcast(IntentFactory.createActionIntent(AppSettings.getInstance(), MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction()));
                }
            }
        }, 1000);
    }

    /**
     * Cancels a running timer and zeroes the saved remaining time; does nothing when no timer was
     * started.
     */
    public void stopSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            SleepTimerPrefs.setRemainingMillis(MusicService.this, 0);
        }
    }
}
