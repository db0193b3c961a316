/*
 * Builds the expanded floating music panel: it inflates the layout, wires its buttons to the
 * controller returned by PlayerHelper, and keeps the title, icons, seek bar and a four-group
 * playlist in step with that controller. Controller broadcasts drive the updates. A track change
 * refreshes the UI and marks the queue and recent lists stale, and a playlist change marks the
 * favorites stale; each then starts a PlaylistLoadTask that rebuilds the groups off the main
 * thread and hands them to the adapter. ProgressHandler polls the position once a second while
 * playback runs. A horizontal swipe slides the content right, and the FloatMusicListener is asked
 * to animate the panel away or spring it back.
 */
package floating.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Music;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FloatPlayerView extends LinearLayout implements View.OnClickListener {

    /**
     * Ticks the seek bar and time labels on the main looper and holds the view only weakly, so a
     * pending delayed message does not keep a removed panel reachable.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference viewRef;

        public ProgressHandler(FloatPlayerView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FloatPlayerView view = (FloatPlayerView) viewRef.get();
            if (view != null) {
                // Message 0 is the only case handled. It reads the position and duration and
                // updates the widgets, then reposts itself after 1000 ms only while the controller
                // reports playing, so the loop stops by itself on pause and is restarted by
                // updatePlayPauseIcon.
                switch (msg.what) {
                    case 0:
                        if (view.getService() != null) {
                            // Values are narrowed to int for SeekBar, and the max is set to the
                            // duration so progress equals the position directly; e.g. 95000 of
                            // 240000 puts the thumb near 40%.
                            int currentPosition = (int) view.getService().float_getCurrentPosition();
                            int totalDuration = (int) view.getService().float_getDuration();
                            if (view.seekBar != null && view.elapsedText != null && view.durationText != null) {
                                view.seekBar.setMax(totalDuration);
                                view.seekBar.setProgress(currentPosition);
                                view.elapsedText.setText(PlayerHelper.formatTime(currentPosition));
                                view.durationText.setText(PlayerHelper.formatTime(totalDuration));
                            }
                            if (view.getService().float_isPlaying()) {
                                sendEmptyMessageDelayed(0, 1000);
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    private RelativeLayout panelRoot;
    private LinearLayout contentLayout;
    private ImageView closeButton;
    private ImageView artwork;
    private TextView titleText;
    private TextView elapsedText;
    private TextView durationText;
    private SeekBar seekBar;
    private ImageView playModeButton;
    private ImageView nextButton;
    private ImageView prevButton;
    private ImageView playPauseButton;
    private ImageView favoriteButton;
    private RecyclerView playlistView;

    private Context context;
    private FloatMusicAdapter playlistAdapter;
    private FloatWindowHelper floatWindowManager;

    // Gesture
    private float touchDownX;
    /**
     * Pixels of horizontal travel needed before onInterceptTouchEvent takes a move away from the
     * child views.
     */
    private int touchSlop;
    /**
     * Last rightward drag distance, clamped to be non-negative; used as the start offset when the
     * release animation is requested.
     */
    private float slideOffset = 0.0f;

    private FloatMusicListener floatMusicListener;
    /**
     * Cached group contents reused across loads; PlaylistLoadTask refills each one only when it is
     * null or flagged stale.
     */
    private List queueList;
    private List allList;
    private List recentList;
    private List favoriteList;
    /**
     * Set by a track-change broadcast to force the queue and recent lists to reload; cleared only
     * after a load delivers its result.
     */
    private boolean needsReload;
    /**
     * Same role as needsReload but for the favorites list, set by a playlist-change broadcast.
     */
    private boolean favoritesDirty;
    /**
     * Records that onDetachedFromWindow unregistered the receivers, so onAttachedToWindow
     * re-registers only after a real detach and not on the first attach, which the constructor
     * already covered.
     */
    private boolean receiversReleased;
    private ProgressHandler progressHandler;

    /**
     * Hides the panel when the system closes dialogs for the home key, recent apps, lock screen or
     * assistant; other reasons are ignored.
     */
    private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason) ||
                        "recentapps".equals(reason) ||
                        "lock".equals(reason) ||
                        "assist".equals(reason)) {
                    hideWithAnimation();
                }
            }
        }
    };

    private BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Action names come from the controller itself, so with no controller every broadcast
            // is ignored.
            FloatPlayerController service = getService();
            if (service != null) {
                if (service.float_getUpdateMusicInfoAction().equals(action)) {
                    refreshUi();
                    // The flag is set before refreshPlaylist so that the new task sees it and
                    // reloads the queue and recent lists.
                    needsReload = true;
                    refreshPlaylist();
                } else if (service.float_getUpdatePlayStateAction().equals(action)) {
                    updatePlayPauseIcon();
                } else if (service.float_getUpdatePlaylistAction().equals(action)) {
                    // Only the favorites list is marked stale here; the queue, all and recent
                    // lists stay cached.
                    updateFavoriteIcon();
                    favoritesDirty = true;
                    refreshPlaylist();
                }
            }
        }
    };

    /**
     * Order matters. findViews needs the window helper for the screen width, and the handler must
     * exist before findViews calls refreshUi, otherwise the first progress tick is skipped.
     * Receivers are registered last, once all widgets exist.
     */
    public FloatPlayerView(Context context) {
        super(context);
        this.context = context;
        floatWindowManager = new FloatWindowHelper(context);
        progressHandler = new ProgressHandler(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        findViews();
        setListeners();
        registerReceivers();
    }

    private void setListeners() {
        panelRoot.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        artwork.setOnClickListener(this);
        titleText.setOnClickListener(this);
        playModeButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        // A long press tears the floating player down instead of hiding it: the controller drops
        // the slide icon and the float service is stopped. Returning true consumes the press so
        // the plain click does not also fire.
        closeButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getService() != null) {
                    getService().float_removeSlide();
                }
                PlayerHelper.instance().stopFloatService();
                return true;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking happens only on release. setProgress calls from ProgressHandler also reach
            // onProgressChanged, which is empty, so these ticks never cause a seek.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (getService() != null) {
                    getService().float_seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Shows four empty placeholder groups at once: ids 1 to 4 for queue, all, recent and
     * favorites, each with count 0. The group at the stored selected index (0 to 3) is flagged. It
     * then starts the async load that replaces them with real contents.
     */
    private void setupPlaylist() {
        playlistAdapter = new FloatMusicAdapter(context);
        playlistView.setAdapter(playlistAdapter);
        int selectedIndex = PlayerHelper.getSelectedIndex(context);
        FloatMusicGroup queueGroup = new FloatMusicGroup(1, getResources().getString(StringIds.QUEUE), new ArrayList(), 0, selectedIndex == 0);
        FloatMusicGroup allGroup = new FloatMusicGroup(2, getResources().getString(StringIds.ALL_MUSIC), new ArrayList(), 0, selectedIndex == 1);
        FloatMusicGroup recentGroup = new FloatMusicGroup(3, getResources().getString(StringIds.RECENT), new ArrayList(), 0, selectedIndex == 2);
        FloatMusicGroup favoriteGroup = new FloatMusicGroup(4, getResources().getString(StringIds.FAVORITES), new ArrayList(), 0, selectedIndex == 3);
        List groups = new ArrayList();
        groups.add(queueGroup);
        groups.add(allGroup);
        groups.add(recentGroup);
        groups.add(favoriteGroup);
        playlistAdapter.setGroups(groups);
        refreshPlaylist();
    }

    /**
     * The dialog receiver is always registered, but the player receiver only when a controller
     * exists, because its action names come from the controller. From API 33 the overload that
     * takes flags is used.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33) {
            context.registerReceiver(closeDialogReceiver, intentFilter, 2);
        } else {
            context.registerReceiver(closeDialogReceiver, intentFilter);
        }
        FloatPlayerController service = getService();
        if (service != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(service.float_getUpdateMusicInfoAction());
            filter.addAction(service.float_getUpdatePlayStateAction());
            filter.addAction(service.float_getUpdatePlaylistAction());
            if (sdkInt >= 33) {
                context.registerReceiver(playerReceiver, filter, 2);
            } else {
                context.registerReceiver(playerReceiver, filter);
            }
        }
    }

    private void findViews() {
        // Inflates into this view itself and then looks up every widget; this must finish before
        // setListeners and registerReceivers use them.
        LayoutInflater.from(context).inflate(LayoutIds.FLOAT_PLAYER, this, true);
        panelRoot = (RelativeLayout) findViewById(ViewIds.PANEL_ROOT);
        contentLayout = (LinearLayout) findViewById(ViewIds.CONTENT_LAYOUT);
        closeButton = (ImageView) findViewById(ViewIds.CLOSE_BUTTON);
        artwork = (ImageView) findViewById(ViewIds.ARTWORK);
        titleText = (TextView) findViewById(ViewIds.TITLE_TEXT);
        elapsedText = (TextView) findViewById(ViewIds.ELAPSED_TEXT);
        durationText = (TextView) findViewById(ViewIds.DURATION_TEXT);
        seekBar = (SeekBar) findViewById(ViewIds.SEEK_BAR);
        playModeButton = (ImageView) findViewById(ViewIds.PLAY_MODE_BUTTON);
        nextButton = (ImageView) findViewById(ViewIds.NEXT_BUTTON);
        prevButton = (ImageView) findViewById(ViewIds.PREV_BUTTON);
        playPauseButton = (ImageView) findViewById(ViewIds.PLAY_PAUSE_BUTTON);
        favoriteButton = (ImageView) findViewById(ViewIds.FAVORITE_BUTTON);
        playlistView = (RecyclerView) findViewById(ViewIds.PLAYLIST_VIEW);
        // Indents the content by a quarter of the screen width, e.g. 270 px on a 1080 px screen,
        // leaving part of panelRoot uncovered on the left; clicks that reach panelRoot hide the
        // panel.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.setMargins(floatWindowManager.getScreenWidth() / 4, 0, 0, 0);
        contentLayout.setLayoutParams(layoutParams);
        setupPlaylist();
        refreshUi();
    }

    private PlaylistLoadTask loadTask;

    /**
     * Only a task already in the RUNNING state is cancelled before the replacement starts. The new
     * task reads the stale flags afresh.
     */
    private void refreshPlaylist() {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new PlaylistLoadTask(this);
        loadTask.execute();
    }

    private void updateFavoriteIcon() {
        if (favoriteButton != null && getService() != null) {
            favoriteButton.setImageResource(getService().float_isFavorite()
                    ? DrawableIds.FAVORITE_ON : DrawableIds.FAVORITE_OFF);
        }
    }

    private void refreshUi() {
        updateTitle();
        updateFavoriteIcon();
        updatePlayModeIcon();
        updatePlayPauseIcon();
    }

    /**
     * Maps the controller's modes 0 to 3 to the sequential, repeat-all, shuffle and repeat-one
     * icons; any other value leaves the icon unchanged.
     */
    private void updatePlayModeIcon() {
        if (getService() != null) {
            int playMode = getService().float_getPlayMode();
            if (playMode == 0) {
                playModeButton.setImageResource(DrawableIds.PLAY_MODE_SEQUENTIAL);
            } else if (playMode == 1) {
                playModeButton.setImageResource(DrawableIds.PLAY_MODE_REPEAT_ALL);
            } else if (playMode == 2) {
                playModeButton.setImageResource(DrawableIds.PLAY_MODE_SHUFFLE);
            } else if (playMode == 3) {
                playModeButton.setImageResource(DrawableIds.PLAY_MODE_REPEAT_ONE);
            }
        }
    }

    /**
     * Besides the icon, this always posts a progress tick, so the seek bar catches up at once and,
     * if playback has just resumed, the one-second loop starts again.
     */
    private void updatePlayPauseIcon() {
        if (playPauseButton != null && getService() != null) {
            playPauseButton.setImageResource(getService().float_isPlaying()
                    ? DrawableIds.PAUSE : DrawableIds.PLAY);
        }
        if (progressHandler != null) {
            progressHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Builds the four groups off the main thread and holds the view only weakly. The cancel checks
     * between groups let a superseded load stop early and return null.
     */
    private static class PlaylistLoadTask extends AsyncTask {
        private WeakReference viewRef;

        public PlaylistLoadTask(FloatPlayerView view) {
            viewRef = new WeakReference(view);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadLists();
        }

        @Override
        protected void onPostExecute(Object result) {
            onListsLoaded((List) result);
        }

        /**
         * Lists are fetched from the controller on the worker thread and stored straight into the
         * view's cache fields. Queue and recent reload when missing or when needsReload is set,
         * favorites when missing or when favoritesDirty is set, and the all-music list only when
         * missing, so it loads once per view. Ids, titles and selection mirror setupPlaylist, but
         * the counts are now the list sizes.
         */
        protected List loadLists(Void... voids) {
            FloatPlayerView view = (FloatPlayerView) viewRef.get();
            if (view == null || view.context == null) {
                return null;
            }
            int selectedIndex = PlayerHelper.getSelectedIndex(view.context);
            if (isCancelled()) {
                return null;
            }
            if (view.queueList == null || view.needsReload) {
                view.queueList = view.getQueueList();
            }
            FloatMusicGroup queueGroup = new FloatMusicGroup(1, view.getResources().getString(StringIds.QUEUE),
                    view.queueList, view.queueList.size(), selectedIndex == 0);
            if (isCancelled()) {
                return null;
            }
            if (view.allList == null) {
                view.allList = view.getAllMusicList();
            }
            FloatMusicGroup allGroup = new FloatMusicGroup(2, view.getResources().getString(StringIds.ALL_MUSIC),
                    view.allList, view.allList.size(), selectedIndex == 1);
            if (isCancelled()) {
                return null;
            }
            if (view.recentList == null || view.needsReload) {
                view.recentList = view.getRecentlyList();
            }
            FloatMusicGroup recentGroup = new FloatMusicGroup(3, view.getResources().getString(StringIds.RECENT),
                    view.recentList, view.recentList.size(), selectedIndex == 2);
            if (isCancelled()) {
                return null;
            }
            if (view.favoriteList == null || view.favoritesDirty) {
                view.favoriteList = view.getFavoriteList();
            }
            FloatMusicGroup favoriteGroup = new FloatMusicGroup(4, view.getResources().getString(StringIds.FAVORITES),
                    view.favoriteList, view.favoriteList.size(), selectedIndex == 3);
            List list = new ArrayList();
            list.add(queueGroup);
            list.add(allGroup);
            list.add(recentGroup);
            list.add(favoriteGroup);
            return list;
        }

        /**
         * Runs on the main thread via onPostExecute. A null result from a cancelled or orphaned
         * load is ignored, which leaves the stale flags set for the next load. Playing state is
         * passed before setGroups, so rows bind with the current track id (-1 if none) and queue
         * position (-1 if there is no controller).
         */
        protected void onListsLoaded(List list) {
            super.onPostExecute(list);
            FloatPlayerView view = (FloatPlayerView) viewRef.get();
            if (view != null && list != null) {
                if (view.playlistAdapter != null) {
                    FloatMusicAdapter adapter = view.playlistAdapter;
                    long currentMusicId = view.getCurrentMusicId();
                    adapter.setPlayingState(currentMusicId, view.getQueuePosition());
                    view.playlistAdapter.setGroups(list);
                }
                // The flags are cleared only here, after a successful delivery, so a load that was
                // cut short does not lose a pending reload.
                view.needsReload = false;
                view.favoritesDirty = false;
            }
        }
    }

    /**
     * Returns a new list holding the controller's entries. With no controller, or if the call
     * throws, the list is empty; this includes a null result, which makes addAll throw. So the
     * size() calls in loadLists never see null.
     */
    private List<Music> getAllMusicList() {
        List list = new ArrayList();
        try {
            if (getService() != null) {
                list.addAll(getService().float_getAllMusicList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private Music getCurrentMusic() {
        if (getService() != null) {
            return getService().float_getCurrentMusic();
        }
        return null;
    }

    private long getCurrentMusicId() {
        Music music = getCurrentMusic();
        // -1 tells the adapter there is no current track.
        return music != null ? music.getMusicId() : -1L;
    }

    /**
     * Same empty-on-failure pattern as getAllMusicList.
     */
    private List<Music> getFavoriteList() {
        List list = new ArrayList();
        try {
            if (getService() != null) {
                list.addAll(getService().float_getFavoriteList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private List<Music> getQueueList() {
        List list = new ArrayList();
        try {
            if (getService() != null) {
                list.addAll(getService().float_getQueueList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private int getQueuePosition() {
        if (getService() != null) {
            return getService().float_getQueuePosition();
        }
        return -1;
    }

    private List<Music> getRecentlyList() {
        List list = new ArrayList();
        try {
            if (getService() != null) {
                list.addAll(getService().float_getRecentlyList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Looked up anew on every call and can be null whenever PlayerHelper has no float service, so
     * every caller checks it first.
     */
    private FloatPlayerController getService() {
        return PlayerHelper.instance().getFloatService();
    }

    public void removeFromWindow() {
        if (floatWindowManager != null) {
            floatWindowManager.removeView(this);
        }
    }

    /**
     * With a listener, asks it to animate from 0 to the view's width with no springback, i.e.
     * fully out to the right. Without a listener the view is removed at once.
     */
    public void hideWithAnimation() {
        if (floatMusicListener != null) {
            floatMusicListener.onPositionChanged(this, 0, getWidth(), false);
        } else {
            removeFromWindow();
        }
    }

    /**
     * If the view was attached, this detach and reattach also cycles the receivers through
     * onDetachedFromWindow and onAttachedToWindow.
     */
    public void reattachToWindow() {
        if (floatWindowManager != null) {
            floatWindowManager.removeView(this);
            floatWindowManager.addView(this);
        }
    }

    public void updateTitle() {
        if (titleText != null && getCurrentMusic() != null) {
            titleText.setText(getCurrentMusic().getTitle());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back hides the panel, but the event is still dispatched normally and its result
        // returned.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            hideWithAnimation();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each branch hides the panel or acts through the controller. Only the play-mode branch
     * redraws its own icon; the play/pause and favorite icons change in playerReceiver when the
     * matching broadcasts arrive.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.PANEL_ROOT) {
            hideWithAnimation();
            return;
        }
        if (id == ViewIds.CLOSE_BUTTON) {
            hideWithAnimation();
            return;
        }
        if (id == ViewIds.TITLE_TEXT || id == ViewIds.ARTWORK) {
            if (getService() != null) {
                getService().float_startMainActivity();
            }
            hideWithAnimation();
            return;
        }
        if (id == ViewIds.PLAY_MODE_BUTTON) {
            if (getService() != null) {
                getService().float_changePlayMode();
                updatePlayModeIcon();
                return;
            }
            return;
        }
        if (id == ViewIds.PLAY_PAUSE_BUTTON) {
            if (getService() != null) {
                getService().float_playOrPause();
                return;
            }
            return;
        }
        if (id == ViewIds.NEXT_BUTTON) {
            if (getService() != null) {
                // true steps forward; the previous button passes false.
                getService().float_playNext(true);
                return;
            }
            return;
        }
        if (id == ViewIds.PREV_BUTTON) {
            if (getService() != null) {
                getService().float_playNext(false);
                return;
            }
            return;
        }
        if (id == ViewIds.FAVORITE_BUTTON && getService() != null) {
            getService().float_toggleFavorite();
        }
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Hides the panel when the device turns to landscape.
        if (orientation != Configuration.ORIENTATION_PORTRAIT && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideWithAnimation();
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers only after an earlier detach; the constructor handles the first
        // registration.
        if (receiversReleased) {
            receiversReleased = false;
            registerReceivers();
        }
    }

    /**
     * Marks the receivers released, unregisters both and cancels a running load, so no result
     * reaches a detached panel. Exceptions from unregistering are logged.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        receiversReleased = true;
        try {
            context.unregisterReceiver(closeDialogReceiver);
            context.unregisterReceiver(playerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    /**
     * Records the down position for both gesture paths. The event stream is stolen only once
     * horizontal travel in either direction exceeds touchSlop, so the child buttons still receive
     * taps and short moves.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getRawX();
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float deltaX = event.getRawX() - touchDownX;
            return Math.abs(deltaX) > (float) touchSlop;
        }
        return false;
    }

    /**
     * A move shifts only the content layout rightward and fades the whole view; e.g. a 250 px drag
     * gives alpha 0.75, and a leftward drag clamps to 0. On up or cancel, a raw drag of over 200
     * px asks the listener to finish from the current offset to three quarters of the screen width
     * (810 px on a 1080 px screen) without springback. Otherwise it asks for a springback to 0.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_MOVE) {
                float deltaX = event.getRawX() - touchDownX;
                slideOffset = deltaX < 0 ? 0 : deltaX;
                setViewTranslationX(slideOffset);
                setAlpha(1.0f - slideOffset / 1000.0f);
            }
        } else if (floatMusicListener != null) {
            float finalX = event.getRawX() - touchDownX;
            if (finalX > 200.0f) {
                FloatWindowHelper windowManager = floatWindowManager;
                if (windowManager != null) {
                    floatMusicListener.onPositionChanged(this, slideOffset, windowManager.getScreenWidth() * 0.75f, false);
                }
            } else {
                floatMusicListener.onPositionChanged(this, slideOffset, 0, true);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnFloatMuiscListener(FloatMusicListener listener) {
        floatMusicListener = listener;
    }

    /**
     * Receives the start and end horizontal offsets for the panel animation; springback is true
     * only for the short-drag return to 0.
     */
    public interface FloatMusicListener {
        void onPositionChanged(FloatPlayerView view, float fromX, float toX, boolean springback);
    }

    /**
     * Moves only the content, not the full-width root, so the uncovered strip of panelRoot stays
     * in place during a drag.
     */
    public void setViewTranslationX(float translationX) {
        if (contentLayout != null) {
            contentLayout.setTranslationX(translationX);
        }
    }
}
