/*
 * Drives a now-playing screen: a rotating cover image, an audio visualizer tinted from the cover's
 * dominant colour, two lyric views that follow playback position, and an ad slot that temporarily
 * replaces the lyrics. A media session connection is opened in onStart and closed in onStop.
 * Metadata callbacks load the cover and derive the tint. A dynamically registered broadcast
 * receiver routes lyric, music-change and pause actions to refresh methods. A main-looper handler
 * repeats a lyric-progress runnable every 100 ms while playing and can delay a spectrum reload.
 * Visualizer start depends on the record-audio permission and runs in background tasks that share
 * the running flag. Views must be bound before initFragment runs, and both do so from
 * onCreateView.
 */
package app.equalizer;

import app.resources.AnimRes;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.animation.RotationTimer;

import app.lyric.LyricApi;

import app.player.PlaybackCallback;

import app.model.MediaItem;
import app.model.Music;

import app.player2.MediaConnector;
import app.player2.PlaybackControls;

import app.music.AdManager;
import app.music.DimenUtils;
import app.music.DisplayUtils;
import app.music.IntentFactory;
import app.music.MusicActions;

import app.ads.AdCallback;

import app.logging.Logger;

import app.prefs.PrefsUtil;

import app.dialog.ConfirmDialog;

import app.imaging.CoverTransformation;

import app.media.model.VideoItem;

import app.videoplayer.VideoPlayerProvider;
import app.videoplayer.VideoPlayerService;

import app.videorequest.PlayRequest;

import com.fenvaro.musiclib.view.dialog.SongOptionsDialog;
import com.fenvaro.promotion.ads.helper.AdsHelper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.palette.graphics.Palette;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvaro.lyriclibrary.view.LyricView;
import com.fenvaro.lyriclibrary.view.TwoLyricView;
import com.fenvaro.musiclib.renderer.VisualizerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The one instance serves as click listener for several views, media-session state and connection
 * callback, rotation tick receiver and visualizer size listener, so each of those callbacks lands
 * in a method below.
 */
public class HomePlayFragment extends Fragment implements View.OnClickListener,
        MediaConnector.MusicStateListener, MediaConnector.ConnectionCallback, RotationTimer.ValueListener,
        VisualizerView.OnSizeChangedListener {

    private final String tag = "HomePlayFragment";
    /**
     * Created in onCreate with this fragment as listener, so each tick arrives in onProgress; its
     * playing flag is set by updateAnimation and cleared in onPause.
     */
    private RotationTimer discAnimator;
    /**
     * Kept across onCreateView calls so the layout is inflated only once; bindViews and
     * initFragment still run on every call.
     */
    private View rootView;
    private ImageView queueButton;
    private ImageView lyricSettingsButton;
    private ImageView coverImage;
    /**
     * Registered in onAttach with a raw callback type, so the granted flag arrives as an Object
     * and is cast to Boolean.
     */
    private ActivityResultLauncher audioPermissionLauncher;
    /**
     * Launches the system app-details screen; its callback rechecks the permission rather than
     * reading the activity result.
     */
    private ActivityResultLauncher settingsLauncher;
    private VisualizerView visualizer;
    private ConstraintLayout lyricPanel, lyricLayout;
    private FrameLayout adContainer;
    /**
     * Replaced by registerPlaybackReceiver after the previous instance is unregistered, and
     * unregistered again in onDestroy.
     */
    private PlaybackReceiver playbackReceiver;
    private ImageView playlistButton;
    /**
     * Posts to the main looper; set to null in onDestroy, so every user checks it for null before
     * posting.
     */
    private RefreshHandler refreshHandler;
    private int defaultStyle = 1;
    private VisualizerRenderers spectrumRenderer;
    private LyricView lyricView;
    private LyricUpdater lyricUpdater;
    private TwoLyricView twoLyricView;
    private boolean visibleFlag = false;
    private MediaConnector mediaController;
    /**
     * Cycles through 0 to 3 and is mirrored into AppSettings.spectrumStyleIndex, from which
     * initFragment restores it.
     */
    private int spectrumStyle = 0;
    /**
     * Dominant RGB of the current cover, or white when there is no cover or no dominant swatch;
     * passed to every renderer setup.
     */
    private int coverColor = Color.WHITE;
    private Activity activity;
    /**
     * resumed is true after initFragment or when the fragment becomes visible, and false when
     * hidden; it gates the first-connection visualizer start, restartVisualizer and delayed
     * spectrum reloads.
     */
    private boolean adShown, resumed = false;
    /**
     * Assigned the AppSettings singleton in initFragment; until then it is null, and renderer
     * setup calls check it before running.
     */
    private AppSettings player;
    /**
     * Set to true by RecordTask and SpectrumTask on their worker thread and back to false in
     * onPostExecute; initFragment and setUserVisibleHint skip starting another task while it is
     * true.
     */
    private boolean running = false;
    /**
     * Measured width of the cover image, used as the spectrum width; stays 0 until layout has
     * happened.
     */
    private int spectrumWidth = 0;
    /**
     * Id of the song whose lyrics were last requested; starts at 0 and decides in updateLyrics
     * whether a new lyric load is needed.
     */
    private long lastSongId;
    private boolean adLoading;
    /**
     * True when the visualizer was started while nothing was playing; restartVisualizer uses it to
     * start recording once playback is running.
     */
    private boolean pendingStart;
    private boolean pendingRefresh = false;
    /**
     * Set just before launching the permission request so the result callback only acts on
     * requests started by this fragment.
     */
    private boolean requestingPermission = false;
    /**
     * Makes onControllerReady do the visualizer start and animation update only on the first
     * controller connection.
     */
    private boolean firstConnect = true;

    /**
     * Called from onViewCreated and by the visualizer's size listener. Posting to the cover's
     * message queue reads the width after layout, and the renderer is reconfigured only when the
     * width is positive and the renderer exists.
     */
    @Override
    public void onVisualizerSizeChanged() {
        coverImage.post(new Runnable() {
            @Override
            public void run() {
                spectrumWidth = coverImage.getWidth();
                if (spectrumRenderer != null && spectrumWidth > 0) {
                    spectrumRenderer.setRendererType(visualizer, spectrumStyle, coverColor, spectrumWidth);
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog. On confirm, DisplayUtils.hasAudioPermission decides the branch:
     * true launches the runtime request and flags requestingPermission, false opens the app
     * settings screen. Both buttons dismiss the dialog.
     */
    private void requestRecordPermission() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        ConfirmDialog layout = new ConfirmDialog(getActivity(), ColorIds.ACCENT_COLOR, getString(StringIds.RECORD_PERMISSION_TITLE));

        layout.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                if (DisplayUtils.hasAudioPermission(getActivity())) {
                    requestingPermission = true;
                    audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
                } else {
                    openAppSettings(getActivity());
                }
                layout.cancel();
            }

            @Override
            public void onCancel() {
                layout.cancel();
            }
        });

        // The activity is checked again here so the dialog is never shown on an activity that is
        // finishing or destroyed.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            layout.show();
        }
    }

    /**
     * Receives the angle from RotationTimer and applies it directly as the cover's rotation; the
     * null check covers ticks that arrive before the views are bound.
     */
    @Override
    public void onProgress(float value) {
        if (coverImage != null) {
            coverImage.setRotation(value);
        }
    }

    /**
     * Advances the style with wrap-around, for example 3 becomes 4 and is reset to 0, so styles 0,
     * 1, 2 and 3 repeat in turn. The visualizer's renderers are cleared before the new style is
     * set up. The value is stored in AppSettings so a later initFragment starts with it.
     */
    private void switchSpectrum() {
        spectrumStyle++;
        if (spectrumStyle > 3) {
            spectrumStyle = 0;
        }
        AppSettings.spectrumStyleIndex = spectrumStyle;
        if (visualizer != null) {
            visualizer.clearRenderers();
        }
        if (player != null) {
            Logger.debug("addSpectrum");
            spectrumRenderer.setRendererType(visualizer, spectrumStyle, coverColor, spectrumWidth);
        }
    }

    /**
     * Does nothing unless ads are enabled. onAdLoaded hides the lyric layout and slides in the ad
     * container. onAdShown swaps them back with animations and turns adEnabled off, so later
     * initFragment calls no longer request an ad. A failure only clears adLoading.
     */
    private void loadAd() {
        if (!AppSettings.getInstance().adEnabled) {
            return;
        }
        AdsHelper.getInstance(getActivity().getApplication()).showAd(getActivity(), adContainer, "", 0, true, new AdCallback() {
            @Override
            public void onAdShown() {
                adShown = true;
                AppSettings.getInstance().adEnabled = false;
                lyricLayout.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                Animation hideAnim = AnimationUtils.loadAnimation(getActivity(), AnimRes.AD_HIDE);
                adContainer.startAnimation(hideAnim);
                Animation showAnim = AnimationUtils.loadAnimation(getActivity(), AnimRes.LYRIC_SHOW);
                lyricLayout.startAnimation(showAnim);
            }

            @Override
            public void onAdLoaded(Object ignored) {
                adLoading = true;
                adShown = false;
                lyricLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getActivity(), AnimRes.AD_SHOW);
                adContainer.startAnimation(anim);
            }

            @Override
            public void onAdFailed(String message) {
                adLoading = false;
            }
        });
    }

    /**
     * Returns 0 when detached; RecordTask and SpectrumTask treat 0 as no session and skip starting
     * the visualizer.
     */
    private int getAudioSessionId() {
        if (getActivity() != null) {
            return PlaybackControls.Companion.getAudioSessionId(getActivity());
        }
        return 0;
    }

    /**
     * With a bitmap, the palette is generated asynchronously and the listener sets the dominant
     * swatch colour, or white if there is none. Without a bitmap, white is set immediately. Either
     * way the renderer is reconfigured with the new colour, but only after initFragment has set
     * player and created the renderer.
     */
    private void updateCoverColor(Bitmap coverBitmap) {
        if (coverBitmap != null) {
            Palette.from(coverBitmap).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    Palette.Swatch prominentSwatch = palette.getDominantSwatch();
                    if (prominentSwatch != null) {
                        coverColor = prominentSwatch.getRgb();
                    } else {
                        coverColor = Color.WHITE;
                    }
                    if (spectrumRenderer != null && player != null) {
                        spectrumRenderer.setRendererType(visualizer, spectrumStyle, coverColor, spectrumWidth);
                    }
                }
            });
        } else {
            coverColor = Color.WHITE;
            if (spectrumRenderer != null && player != null) {
                spectrumRenderer.setRendererType(visualizer, spectrumStyle, coverColor, spectrumWidth);
            }
        }

    }

    /**
     * Ads are destroyed before leaving for settings. The package: URI targets this app's details
     * page, and the launcher's callback in onAttach rechecks the record permission when the user
     * returns.
     */
    private void openAppSettings(final Activity activity) {
        AdManager.destroyAds(activity);
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            final Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            settingsLauncher.launch(intent);
        }
    }

    /**
     * The list handed to the video player holds only type-7 items, so index is the playing item's
     * position in that filtered list. For example, [audio, video A, audio, video B (playing)]
     * gives [A, B] with index 1. If the playing id is not found, index stays 0. Failures from the
     * provider or player are caught and printed.
     */
    private void openPlaylist() {
        Music playing = AppSettings.getInstance().currentMusic();
        // media type 7 items are handed to the video player
        if (playing != null && playing.getType() == 7) {
            List<Music> musicList = AppSettings.getInstance().musicList;
            if (musicList != null && !musicList.isEmpty()) {
                List<VideoItem> songList = new ArrayList<>();
                int index = 0;
                for (int i = 0; i < musicList.size(); i++) {
                    Music item = musicList.get(i);
                    if (item.getType() == 7) {
                        VideoItem song = new VideoItem();
                        song.setId(item.getMusicId());
                        song.setUri(item.getContentUri().toString());
                        song.setTitle(item.getTitle());
                        song.setDuration(item.getDuration());
                        song.setSize(item.getSize());
                        songList.add(song);
                        if (item.getMusicId() == playing.getMusicId()) {
                            index = songList.size() - 1;
                        }
                    }
                }
                try {
                    VideoPlayerService playRequest = VideoPlayerProvider.get();
                    Objects.requireNonNull(playRequest);
                    playRequest.getPlayer().play(requireContext(), new PlayRequest.Builder().setShuffle(false).setItems(songList).setIndex(index).build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs from onCreateView after bindViews, so every view field is set. It marks the fragment
     * resumed even when detached, then creates the handler, renderer and lyric updater. Because
     * onCreateView can run again on the cached root view, each call replaces these objects and
     * re-registers the receiver. A SpectrumTask starts only if no task is running.
     */
    private void initFragment() {
        resumed = true;
        if (getActivity() == null) {
            return;
        }
        player = AppSettings.getInstance();
        refreshHandler = new RefreshHandler(this);
        spectrumRenderer = new VisualizerRenderers(getActivity());
        lyricUpdater = new LyricUpdater(this);
        spectrumStyle = AppSettings.spectrumStyleIndex;
        registerPlaybackReceiver();
        updateLyricStyle();
        if (!running) {
            new SpectrumTask().execute(new String[0]);
        }
        updatePlaylistButton();
        loadAd();
    }

    /**
     * Reads the lyric colour from DisplayUtils and the text size from the same preference key the
     * lyric-settings dialog writes, defaulting to 13, and applies both to the two lyric views. It
     * returns early before initFragment has set player.
     */
    private void updateLyricStyle() {
        if (getActivity() == null) {
            return;
        }
        if (player == null) {
            return;
        }
        int color = DisplayUtils.getLyricColor(getActivity());
        float textSize = (float) PrefsUtil.get(getActivity(), "key_desktop_lyric_size", 13f);
        lyricView.setLightColor(color);
        lyricView.setTextSize(textSize);
        twoLyricView.setLightColor(color);
        twoLyricView.setTextSize(textSize);
    }

    /**
     * The previous receiver is unregistered first; the exception thrown when it was not registered
     * is ignored. Ten actions are listened for. On API 33 and later, the overload taking an export
     * flag is used and the receiver is marked exported.
     */
    private void registerPlaybackReceiver() {
        if (getActivity() == null) {
            return;
        }
        if (playbackReceiver != null) {
            try {
                getActivity().unregisterReceiver(playbackReceiver);
            } catch (Exception ignored) {
            }
        }
        playbackReceiver = new PlaybackReceiver(this);
        IntentFilter IntentFilter = new IntentFilter();
        IntentFilter.addAction(MusicActions.Companion.getInstance(AppSettings.getInstance()).replaceLyricAction());
        IntentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).changeLyricAction());
        IntentFilter.addAction(MusicActions.Companion.getInstance(AppSettings.getInstance()).updateMusicAction());
        IntentFilter.addAction(MusicActions.Companion.getInstance(AppSettings.getInstance()).playbackStateChangeAction());
        IntentFilter.addAction(MusicActions.Companion.getInstance(AppSettings.getInstance()).stopAction());
        IntentFilter.addAction(MusicActions.Companion.getInstance(AppSettings.getInstance()).pauseAction());
        IntentFilter.addAction(MusicActions.Companion.getInstance(AppSettings.getInstance()).togglePlayAction());
        IntentFilter.addAction(MusicActions.Companion.getInstance(AppSettings.getInstance()).updateMessageAction());
        IntentFilter.addAction(MusicActions.Companion.getInstance(AppSettings.getInstance()).lyricSettingAction());
        IntentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).homePlayFragmentUpdateAction());
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(playbackReceiver, IntentFilter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(playbackReceiver, IntentFilter);
        }
    }

    /**
     * Every click listener is this fragment, so onClick dispatches on the view id. The lyric
     * callbacks below switch between the full and folded lyric modes and handle seeks.
     */
    private void bindViews(View rootView) {
        adContainer = rootView.findViewById(ViewIds.AD_CONTAINER);
        playlistButton = rootView.findViewById(ViewIds.PLAYLIST_BUTTON);
        playlistButton.setOnClickListener(this);
        lyricView = rootView.findViewById(ViewIds.LYRIC_VIEW);
        twoLyricView = rootView.findViewById(ViewIds.TWO_LYRIC_VIEW);
        lyricPanel = rootView.findViewById(ViewIds.LYRIC_PANEL);
        lyricLayout = rootView.findViewById(ViewIds.LYRIC_LAYOUT);
        coverImage = rootView.findViewById(ViewIds.COVER_IMAGE);
        visualizer = rootView.findViewById(ViewIds.VISUALIZER);
        lyricSettingsButton = rootView.findViewById(ViewIds.LYRIC_SETTINGS_BUTTON);
        queueButton = rootView.findViewById(ViewIds.QUEUE_BUTTON);
        coverImage.setOnClickListener(this);
        lyricSettingsButton.setOnClickListener(this);
        queueButton.setOnClickListener(this);
        visualizer.setOnClickListener(this);
        visualizer.setOnSizeChangedListener(this);
        // isSeekableAt handles only state 0: it seeks to the position and, if playback is paused,
        // broadcasts a toggle-play action so playback resumes there. It returns true for that
        // state and false otherwise. A playing change on the full view switches to folded mode.
        lyricView.setOnPlayClickListener(new PlaybackCallback() {
            @Override
            public boolean isSeekableAt(long position, int state) {
                if (state == 0) {
                    if (getActivity() != null) {
                        try {
                            PlaybackControls.Companion.seekTo(getActivity(), position);
                            if (!PlaybackControls.Companion.isPlaying(getActivity())) {
                                getActivity().sendBroadcast(
                                        IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
                            }
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                setLyricMode(true);
            }
        });
        // On the folded view, a true flag switches back to the full view and a false flag opens
        // the song options dialog.
        twoLyricView.setOnLyricListener(new PlaybackCallback() {

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    setLyricMode(false);
                } else {
                    showSongDialog();
                }
            }
        });
    }

    /**
     * The rotation timer and media connector are created once per fragment instance; the connector
     * is only created when an activity is attached, and its connect and disconnect calls happen in
     * onStart and onStop.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("activity=" + activity);
        discAnimator = new RotationTimer(this);
        if (getActivity() != null) {
            mediaController = new MediaConnector(getActivity(), this, this);
        }
    }

    /**
     * Visibility from a pager marks the fragment resumed and starts a RecordTask if none is
     * running and the views exist. Hiding disables the visualizer and clears resumed, which stops
     * restartVisualizer and delayed spectrum reloads from acting.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resumed = true;
            if (!running && visualizer != null) {
                new RecordTask().execute(new String[0]);
            }
        } else {
            resumed = false;
            if (visualizer != null) {
                visualizer.setVisualizerEnable(false);
            }
        }
    }

    /**
     * Both launchers are registered here because activity-result launchers have to be registered
     * before the fragment is started; the activity reference is cached for the permission
     * callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        audioPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object o) {
                onActivityResult((Boolean) o);
            }

            // Acts only on requests this fragment started. If permission is granted, it shows and
            // starts the visualizer and sets up the renderer. If it is denied, it hides the
            // visualizer and stores through DisplayUtils whether the system would show a
            // rationale.
            private void onActivityResult(Boolean result) {
                if (requestingPermission) {
                    requestingPermission = false;
                    Logger.info("result=" + result);
                    if (result) {
                        HomePlayFragment.this.setVisualizerVisible(true);
                        startVisualizer();
                        if (player != null) {
                            Logger.debug("addSpectrum");
                            spectrumRenderer.setRendererType(visualizer, spectrumStyle, coverColor, spectrumWidth);
                        }
                    } else {
                        HomePlayFragment.this.setVisualizerVisible(false);
                        boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO);
                        DisplayUtils.saveRationaleState(activity, showRequestPermissionRationale);
                    }
                }
            }
        });
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object o) {
                onActivityResult((ActivityResult) o);
            }

            // The result code is ignored; the permission is checked directly, since the user may
            // or may not have granted it in the settings screen.
            private void onActivityResult(ActivityResult result) {
                if (HomePlayFragment.this.hasRecordPermission()) {
                    HomePlayFragment.this.setVisualizerVisible(true);
                    startVisualizer();
                    if (player != null) {
                        Logger.debug("addSpectrum");
                        spectrumRenderer.setRendererType(visualizer, spectrumStyle, coverColor, spectrumWidth);
                    }
                }
            }
        });
    }

    /**
     * When the metadata carries album art, the icon bitmap is loaded by Glide at 150 dp square
     * through CoverTransformation, with the default cover as placeholder and on error. The colour
     * is taken from the untransformed icon bitmap. Otherwise the default cover is shown and the
     * colour falls back to white. In both cases the playlist button is re-evaluated for the new
     * item.
     */
    @Override
    public void onMetadataChanged(final MediaMetadataCompat metadata) {
        MediaDescriptionCompat description = metadata.getDescription();
        if (PlaybackControls.Companion.isAlbumPicture(metadata)) {
            if (getActivity() != null) {
                int artSize = DimenUtils.dpToPx(getActivity(), 150);
                Glide.with(AppSettings.getInstance())
                        .asBitmap()
                        .load(description.getIconBitmap())
                        .override(artSize, artSize)
                        .error(DrawableRes.DEFAULT_COVER)
                        .placeholder(DrawableRes.DEFAULT_COVER)
                        .transform(new CoverTransformation(getActivity()))
                        .into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                if (coverImage != null) {
                                    coverImage.setImageResource(DrawableRes.DEFAULT_COVER);
                                }
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (coverImage != null) {
                                    coverImage.setImageBitmap(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            }
            updateCoverColor(description.getIconBitmap());
        } else {
            Glide.with(AppSettings.getInstance())
                    .load(DrawableRes.DEFAULT_COVER)
                    .placeholder(DrawableRes.DEFAULT_COVER)
                    .into(coverImage);
            updateCoverColor(null);
        }
        updatePlaylistButton();
    }

    /**
     * Teardown unregisters the launchers, destroys the ad, stops the rotation and unregisters the
     * receiver. It then removes all pending handler work and nulls the handler, so the lyric
     * runnable and receiver stop scheduling, and finally releases the visualizer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPermissionLauncher != null) {
            audioPermissionLauncher.unregister();
        }
        if (settingsLauncher != null) {
            settingsLauncher.unregister();
        }
        if (getActivity() != null && adContainer != null) {
            AdsHelper.getInstance(getActivity().getApplication()).destroyAd(adContainer);
        }
        if (discAnimator != null) {
            discAnimator.stop();
        }
        try {
            if (playbackReceiver != null) {
                if (getActivity() != null) {
                    getActivity().unregisterReceiver(playbackReceiver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        if (visualizer != null) {
            visualizer.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Stops the cover rotation while paused; onResume recomputes it from the player state.
     */
    @Override
    public void onPause() {
        super.onPause();
        discAnimator.setPlaying(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("startOrStopAnimation");
        updateAnimation();
    }

    /**
     * Paired with disconnect in onStop, so the controller is only connected while the fragment is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mediaController != null) {
            mediaController.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaController != null) {
            mediaController.disconnect();
        }
    }

    /**
     * The cached root view is reused if present, but views are rebound and initFragment runs again
     * on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.FRAGMENT_HOME_PLAY, container, false);
        }
        bindViews(rootView);
        initFragment();
        return rootView;
    }

    /**
     * Triggers the first width measurement, since the size listener may not fire before the cover
     * is laid out.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onVisualizerSizeChanged();
    }

    /**
     * Rotation runs only while the player reports playback.
     */
    private void updateAnimation() {
        discAnimator.setPlaying(PlaybackControls.Companion.isPlaying(getActivity()));
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
    }

    @Override
    public void onSuspended() {
    }

    @Override
    public void onFailed() {
    }

    /**
     * On the first connection, and only if the fragment is resumed: without permission the
     * visualizer is hidden. With permission, a plain thread waits 500 ms and then starts the
     * visualizer; setVisualizerVisible moves the view change onto the main thread. The lyric
     * progress loop is restarted on every connection, without a forced reload.
     */
    @Override
    public void onControllerReady(MediaControllerCompat controller) {
        if (firstConnect) {
            firstConnect = false;
            if (resumed) {
                if (!hasRecordPermission()) {
                    setVisualizerVisible(false);
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            HomePlayFragment.this.setVisualizerVisible(true);
                            startVisualizer();
                            if (player != null) {
                                spectrumRenderer.setRendererType(visualizer, spectrumStyle, coverColor, spectrumWidth);
                            }
                        }
                    }).start();
                }
                Logger.info("startOrStopAnimation");
                updateAnimation();
            }
        }
        updateLyrics(false);
    }

    /**
     * Returns false when detached, which keeps the visualizer hidden.
     */
    private boolean hasRecordPermission() {
        if (getActivity() == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The progress runnable is removed and posted again so only one copy is pending, and it runs
     * right away. The lyric list is reloaded only when the song id changed or a reload is forced.
     * For example, with lastSongId 12 and current id 12, only a forced call reloads; the
     * replace-lyric broadcast forces it.
     */
    public void updateLyrics(boolean forceRefresh) {
        Logger.verbose("updateLyrics_force=" + forceRefresh);
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(lyricUpdater);
            refreshHandler.post(lyricUpdater);
        }
        if (player != null && player.currentMusic() != null) {
            Music currentSong = player.currentMusic();
            if (currentSong != null && (lastSongId != currentSong.getMusicId() || forceRefresh)) {
                lastSongId = currentSong.getMusicId();
                twoLyricView.reset();
                lyricView.reset();
                Logger.verbose("music.getTitle()=" + currentSong.getTitle());
                new LyricLoadTask(this).execute(new String[]{currentSong.getTitle()});
            }
        }
    }

    /**
     * Returns silently when the activity is gone or closing; the dialog receives the current music
     * and a listener with no overrides.
     */
    private void showSongDialog() {
        if (getActivity() != null) {
            if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            SongOptionsDialog songDetail = new SongOptionsDialog(getActivity(), player.currentMusic(), ColorIds.ACCENT_COLOR);
            songDetail.setListener(new SongOptionsDialog.OnActionListener() {

            });
            songDetail.show();
        }
    }

    @Override
    public void onMetadataUpdated(MediaMetadataCompat metadata) {
    }

    /**
     * The button is shown only for type-7 items, matching what openPlaylist can hand to the video
     * player.
     */
    private void updatePlaylistButton() {
        Music mediaItem = AppSettings.getInstance().currentMusic();
        if (mediaItem != null && mediaItem.getType() == 7) {
            playlistButton.setVisibility(View.VISIBLE);
        } else {
            playlistButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called from RecordTask's worker thread. Without permission it only hides the visualizer.
     * Otherwise pendingStart records whether nothing is playing, and startRecord receives the
     * opposite, meaning whether playback is running now.
     */
    public void startRecording() {
        try {
            if (getActivity() != null) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    setVisualizerVisible(false);
                    return;
                }
                Logger.logStartRecording();
                setVisualizerVisible(true);
                pendingStart = !PlaybackControls.Companion.isPlaying(getActivity());
                visualizer.startRecord(getAudioSessionId(), !pendingStart);
            }
        } catch (Exception e) {
            Logger.error(e);
            e.printStackTrace();
        }
    }

    /**
     * Same permission gate and pendingStart rule as startRecording, but starts the visualizer on
     * the session with start instead of startRecord. It is called from SpectrumTask, the
     * first-connection thread and the permission callbacks.
     */
    public void startVisualizer() {
        try {
            if (getActivity() != null) {
                if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    setVisualizerVisible(false);
                    return;
                }
                setVisualizerVisible(true);
                pendingStart = !PlaybackControls.Companion.isPlaying(getActivity());
                visualizer.start(getAudioSessionId());
            }
        } catch (Exception e) {
            Logger.error(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs on music-update broadcasts. If playing, resumed and pendingStart is set, it clears the
     * flag and starts a RecordTask. If nothing is playing, it sets pendingStart and disables the
     * visualizer, whether resumed or not. If playing but not resumed, or playing with no pending
     * start, it does nothing.
     */
    private void restartVisualizer() {
        if (getActivity() != null) {
            boolean playing = PlaybackControls.Companion.isPlaying(getActivity());
            if (resumed || !playing) {
                if (playing) {
                    if (pendingStart) {
                        pendingStart = false;
                        new RecordTask().execute(new String[0]);
                    }
                } else {
                    if (visualizer != null) {
                        pendingStart = true;
                        visualizer.setVisualizerEnable(playing);
                    }
                }
            }
        }
    }

    /**
     * View changes must happen on the main thread, so calls from worker threads are posted to a
     * main-looper handler. INVISIBLE keeps the visualizer's layout space, unlike GONE.
     */
    private void setVisualizerVisible(boolean show) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (visualizer != null) {
                visualizer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (visualizer != null) {
                        visualizer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Folded mode shows the two-line view together with the lyric panel; otherwise only the full
     * lyric view is visible.
     */
    private void setLyricMode(boolean isFoldMode) {
        if (isFoldMode) {
            twoLyricView.setVisibility(View.VISIBLE);
            lyricView.setVisibility(View.GONE);
            lyricPanel.setVisibility(View.VISIBLE);
        } else {
            twoLyricView.setVisibility(View.GONE);
            lyricView.setVisibility(View.VISIBLE);
            lyricPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The lyric-settings dialog saves size changes under the key that updateLyricStyle reads,
     * while colour changes are only applied to the views. A cover tap asks for the record
     * permission when it is missing, and otherwise moves to the next spectrum style.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.LYRIC_SETTINGS_BUTTON) {
            DesktopLyricDialog dialog = new DesktopLyricDialog();
            dialog.setListener(new DesktopLyricDialog.LyricSizeListener() {
                @Override
                public void onTextSizeChanged(float textSize) {
                    twoLyricView.setTextSize(textSize);
                    lyricView.setTextSize(textSize);
                    PrefsUtil.put(getActivity(), "key_desktop_lyric_size", textSize);
                }

                @Override
                public void onColorChanged(int lightColor) {
                    if (player != null) {
                        twoLyricView.setLightColor(lightColor);
                        lyricView.setLightColor(lightColor);
                    }
                }
            });
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // 4099: fade transition
            transaction.setTransition(4099);
            dialog.show(transaction, "LyricSettingDialog");
        } else if (id == ViewIds.QUEUE_BUTTON) {
            if (player != null && player.currentMusic() != null) {
                showSongDialog();
            }
        } else if (id == ViewIds.COVER_IMAGE) {
            if (getActivity() != null) {
                if (!hasRecordPermission()) {
                    setVisualizerVisible(false);
                    requestRecordPermission();
                } else {
                    setVisualizerVisible(true);
                    switchSpectrum();
                }
            }
        } else if (id == ViewIds.PLAYLIST_BUTTON) {
            openPlaylist();
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment alive; message
     * 55 starts a new SpectrumTask through the outer instance.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference fragmentRef;

        public RefreshHandler(HomePlayFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomePlayFragment fragment = (HomePlayFragment) fragmentRef.get();
            // 55 is posted by PlaybackReceiver to reload the spectrum
            if (fragment != null && msg.what == 55) {
                fragment.new SpectrumTask().execute(new String[0]);
            }
        }
    }

    /**
     * Holds the fragment weakly and checks actions in order, returning after the first match.
     * Playback-state and stop actions are matched and ignored.
     */
    private static class PlaybackReceiver extends BroadcastReceiver {
        private final WeakReference fragmentRef;

        public PlaybackReceiver(HomePlayFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            HomePlayFragment fragment = (HomePlayFragment) fragmentRef.get();
            if (fragment != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals(MusicActions.Companion.getInstance(AppSettings.getInstance()).replaceLyricAction())) {
                        fragment.updateLyrics(true);
                        return;
                    }
                    if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).changeLyricAction())) {
                        fragment.twoLyricView.refreshLyric();
                        fragment.lyricView.refreshLyric();
                        return;
                    }
                    // Lyrics are refreshed only while playing, but the animation and visualizer
                    // state are updated in every case.
                    if (action.equals(MusicActions.Companion.getInstance(AppSettings.getInstance()).updateMusicAction())) {
                        if (fragment.getActivity() != null && PlaybackControls.Companion.isPlaying(fragment.getActivity())) {
                            if (PlaybackControls.Companion.isPlaying(fragment.getActivity())) {
                                fragment.updateLyrics(false);
                            }
                        }
                        fragment.updateAnimation();
                        fragment.restartVisualizer();
                        return;
                    }
                    if (action.equals(MusicActions.Companion.getInstance(AppSettings.getInstance()).playbackStateChangeAction()) ||
                            action.equals(MusicActions.Companion.getInstance(AppSettings.getInstance()).stopAction())) {
                        return;
                    }
                    // A pause only updates the cover rotation; the lyric loop stops by itself
                    // because LyricUpdater reschedules only while playing.
                    if (action.equals(MusicActions.Companion.getInstance(AppSettings.getInstance()).pauseAction())) {
                        fragment.updateAnimation();
                    } else {
                        // Clears both lyric views and the visualizer display without reloading
                        // anything.
                        if (action.equals(MusicActions.Companion.getInstance(AppSettings.getInstance()).updateMessageAction())) {
                            fragment.lyricView.reset();
                            fragment.twoLyricView.reset();
                            fragment.visualizer.reset();
                            return;
                        }
                        if (action.equals(MusicActions.Companion.getInstance(AppSettings.getInstance()).lyricSettingAction())) {
                            fragment.updateLyricStyle();
                            return;
                        }
                        // Schedules a spectrum reload one second later via message 55, only while
                        // resumed and before the handler is nulled in onDestroy.
                        if (action.equals(MusicActions.getInstance(context).homePlayFragmentUpdateAction())) {
                            if (fragment.resumed && fragment.refreshHandler != null) {
                                fragment.refreshHandler.sendEmptyMessageDelayed(55, 1000);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each run starts a thread that reads duration and position, then posts both lyric views'
     * progress updates to the UI thread. If playback is still running, it re-posts itself after
     * 100 ms, so the views update about ten times a second. It stops when playback stops or the
     * handler is gone, and is restarted by updateLyrics or a finished lyric load.
     */
    private static final class LyricUpdater implements Runnable {
        private final WeakReference fragmentRef;

        public LyricUpdater(HomePlayFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void run() {
            HomePlayFragment fragment = (HomePlayFragment) fragmentRef.get();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (fragment != null) {
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            final int duration = PlaybackControls.Companion.getDuration(activity);
                            final long position = PlaybackControls.Companion.getActivityPosition(activity);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (fragment.lyricView != null) {
                                        fragment.lyricView.updateProgress(position, duration);
                                    }
                                    if (fragment.twoLyricView != null) {
                                        fragment.twoLyricView.updateProgress(position, duration);
                                    }
                                }
                            });
                        }
                    }
                }
            }).start();
            if (fragment != null && fragment.refreshHandler != null) {
                if (PlaybackControls.Companion.isPlaying(fragment.getActivity())) {
                    fragment.refreshHandler.removeCallbacks(fragment.lyricUpdater);
                    fragment.refreshHandler.postDelayed(fragment.lyricUpdater, 100L);
                }
            }
        }
    }

    /**
     * Loads the saved lyric list on a background thread, giving null when the fragment is gone or
     * detached. On completion it hands the list to both views and restarts the progress loop, so
     * the current line is shown without waiting for the next tick.
     */
    private static class LyricLoadTask extends AsyncTask {
        private WeakReference fragmentRef;

        public LyricLoadTask(HomePlayFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        protected List loadLyrics(String... params) {
            HomePlayFragment fragment = (HomePlayFragment) fragmentRef.get();
            if (fragment != null && fragment.getActivity() != null) {
                return LyricApi.getSavedLyrics();
            }
            return null;
        }

        protected void onLyricsLoaded(List result) {
            super.onPostExecute(result);
            HomePlayFragment fragment = (HomePlayFragment) fragmentRef.get();
            if (fragment != null && result != null) {
                if (fragment.twoLyricView != null) {
                    fragment.twoLyricView.setLyricList(result);
                }
                if (fragment.lyricView != null) {
                    fragment.lyricView.setLyricList(result);
                }
                if (fragment.refreshHandler != null) {
                    fragment.refreshHandler.removeCallbacks(fragment.lyricUpdater);
                    fragment.refreshHandler.post(fragment.lyricUpdater);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] strings) {
            return loadLyrics((String[]) strings);
        }

        @Override
        protected void onPostExecute(Object object) {
            onLyricsLoaded((List) object);
        }
    }

    /**
     * Inner task tied to the fragment. It sets running on the worker thread, starts recording only
     * when an activity and a non-zero audio session exist, and clears running on the main thread
     * afterwards.
     */
    class RecordTask extends AsyncTask {
        protected String recordInBackground(String... params) {
            running = true;
            synchronized (this) {
                if (getActivity() != null) {
                    if (getAudioSessionId() != 0) {
                        startRecording();
                    }
                }
            }
            return null;
        }

        protected void finishRecord(String result) {
            super.onPostExecute(result);
            running = false;
        }

        @Override
        protected Object doInBackground(Object[] strings) {
            return recordInBackground((String[]) strings);
        }

        @Override
        protected void onPostExecute(Object object) {
            finishRecord((String) object);
        }
    }

    /**
     * Stores the style, starts the visualizer and sets up the renderer on the worker thread. It
     * skips all of that when detached, when the session id is 0 or before initFragment has set
     * player, and clears running when done.
     */
    class SpectrumTask extends AsyncTask {
        protected String loadSpectrum(String... params) {
            running = true;
            synchronized (this) {
                if (getActivity() != null) {
                    if (getAudioSessionId() != 0) {
                        if (player != null) {
                            AppSettings.spectrumStyleIndex = spectrumStyle;
                            startVisualizer();
                            Logger.debug("addSpectrum");
                            spectrumRenderer.setRendererType(visualizer, spectrumStyle, coverColor, spectrumWidth);
                        }
                    }
                }
            }
            return null;
        }

        protected void finishSpectrum(String result) {
            super.onPostExecute(result);
            running = false;
        }

        @Override
        protected Object doInBackground(Object[] strings) {
            return loadSpectrum((String[]) strings);
        }

        @Override
        protected void onPostExecute(Object object) {
            finishSpectrum((String) object);
        }
    }
}
