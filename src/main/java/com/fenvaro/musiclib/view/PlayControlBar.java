/*
 * Runs a bottom mini-player bar that inflates its own layout, mirrors the playback state held by
 * the AppSettings singleton, and sends toggle-play broadcasts to the service. On attach it
 * registers a receiver for eight music actions. Most of them copy the shared musicList into a
 * local playList, recompute currentPosition and rebind the views through MiniPlayerBinder. A swipe
 * on the MotionLayout ends in onTransitionCompleted, which schedules autoSwitchRunnable to step to
 * the previous or next song with wraparound. A tap within the touch slop opens the player activity
 * instead. Attach and detach must pair, because detaching unregisters the receiver and removes the
 * listeners.
 */
package com.fenvaro.musiclib.view;

import resources.AnimIds;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.music.IntentFactory;
import app.music.MiniPlayerBinder;
import app.music.MusicActions;
import app.music.MusicPlayerBridge;
import app.music.PermissionUtils;
import app.music.PlaybackQueue;

import app.player2.PlaybackControls;

import app.model.Music;

import app.music.AdManager;

import androidx.core.content.ContextCompat;

import app.logging.Logger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.musiclib.service.MusicService;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the click, touch and transition listener for several child views, so
 * downX/downY, startId and motionState are shared across those callbacks.
 */
public class PlayControlBar extends LinearLayoutCompat implements View.OnClickListener, MotionLayout.TransitionListener, View.OnTouchListener {
    private View rootView;
    //容器，点击时用到
    private LinearLayout containerLayout;
    //歌曲名
    private TextView titleText;
    //作者名
    private TextView artistText;
    //播放状态监听
    private PlayControlReceiver receiver;
    //播放动画
    private MotionLayout motionLayout;
    private ConstraintLayout playLayout;
    /**
     * Two overlapping buttons; setPlayBtnDrawable keeps exactly one visible, play when stopped and
     * pause when playing.
     */
    private ImageView playButton, pauseButton;
    private ImageView actionButton;
    private TextView elapsedText;
    private TextView totalText;
    private MediaSeekBar seekBar;
    private ImageView prevButton, nextButton;
    private ImageView loopButton;
    private TextView emptyHintView;
    /**
     * Index into playList of the song shown. It is -1 when playList is empty, is kept in range by
     * refreshCurrentPositionState, and is wrapped by autoSwitchRunnable.
     */
    private int currentPosition;
    /**
     * Local copy of the shared musicList, refreshed by updatePlayList, so a swipe steps through a
     * fixed snapshot.
     */
    private List playList = new ArrayList<>();
    private Activity activity;
    /**
     * The AppSettings singleton, set on attach or lazily in syncWithMusicService; onClick returns
     * early while it is still null.
     */
    private AppSettings musicManager;
    private TextView albumText;
    private TextView durationText;
    /**
     * startId is recorded when a transition starts and motionState when it completes;
     * autoSwitchRunnable switches songs only when the two differ.
     */
    private int startId;
    private int motionState;
    /**
     * Press coordinates that onTouch uses to tell a tap from a swipe; both are reset to 0 after
     * each ACTION_UP.
     */
    float downX = 0;
    float downY = 0;

    /**
     * Only the XML-inflation constructor exists; all child setup happens in initView.
     */
    public PlayControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Shows the empty hint when musicList is null or empty, then copies musicList into playList.
     * When musicList is null, playList keeps its previous contents.
     */
    private void updatePlayList() {
        if (musicManager != null && musicManager.musicList != null && musicManager.musicList.size() > 0) {
            if (emptyHintView != null)
                emptyHintView.setVisibility(GONE);
        } else {
            if (emptyHintView != null)
                emptyHintView.setVisibility(VISIBLE);
        }
        if (musicManager != null && musicManager.musicList != null) {
            playList.clear();
            playList.addAll(musicManager.musicList);
        }
    }

    /**
     * Skipped in the layout editor. The context must be an Activity, or a ContextWrapper whose
     * base context is one; any other type throws ClassCastException on the cast.
     */
    private void initView(Context context) {
        if (!isInEditMode()) {
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = (Activity) ((ContextWrapper) context).getBaseContext();
            }
            // Inflated with a null parent and then added as the only child, so the root's XML
            // layout params are dropped and addView gives it default ones.
            rootView = LayoutInflater.from(activity).inflate(LayoutIds.k0, null, false);
            bindViews();
            addView(rootView);
        }
    }

    //初始化view组件
    private void bindViews() {
        // A tap on the container reaches onClick, which refills the list if needed and toggles
        // play.
        containerLayout = rootView.findViewById(ViewIds.Z2);
        containerLayout.setOnClickListener(this);
        seekBar = rootView.findViewById(ViewIds.t0);
        CardView cvSeek = rootView.findViewById(ViewIds.S);
        CardView cvPre = rootView.findViewById(ViewIds.R);
        CardView cvNext = rootView.findViewById(ViewIds.T);
        // Permission checks choose the look. Under hasWritePermission the seek bar is hidden;
        // otherwise, with read permission, the three cards get radius 26.
        if (PermissionUtils.hasWritePermission(getContext())) {
            seekBar.setVisibility(GONE);
        } else if (PermissionUtils.hasReadPermission(getContext())) {
            cvSeek.setRadius(26);
            cvPre.setRadius(26);
            cvNext.setRadius(26);
        }
        prevButton = rootView.findViewById(ViewIds.B1);
        nextButton = rootView.findViewById(ViewIds.C1);
        loopButton = rootView.findViewById(ViewIds.A1);
        artistText = rootView.findViewById(ViewIds.k5);
        elapsedText = rootView.findViewById(ViewIds.m5);
        totalText = rootView.findViewById(ViewIds.l5);
        playLayout = rootView.findViewById(ViewIds.J);
        playButton = rootView.findViewById(ViewIds.z1);
        pauseButton = rootView.findViewById(ViewIds.x1);
        actionButton = rootView.findViewById(ViewIds.E1);
        playLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        emptyHintView = rootView.findViewById(ViewIds.a5);

        motionLayout = rootView.findViewById(ViewIds.Q2);
        titleText = rootView.findViewById(ViewIds.E);
        albumText = rootView.findViewById(ViewIds.x3);
        durationText = rootView.findViewById(ViewIds.b2);
        motionLayout.setOnTouchListener(this);
        // Removing before adding means bindViews and onAttachedToWindow can both run without this
        // listener being registered twice.
        motionLayout.removeTransitionListener(this);
        motionLayout.addTransitionListener(this);

        // Action button tint: the theme color when hasRecordPermission is true, the ColorIds.l
        // color when only read permission is true, otherwise untinted.
        if (PermissionUtils.hasRecordPermission(getContext())) {
            int color = AppSettings.getInstance().getThemeColor();
            actionButton.setColorFilter(color);
        } else if (PermissionUtils.hasReadPermission(getContext())) {
            int color = ContextCompat.getColor(getContext(), ColorIds.l);
            actionButton.setColorFilter(color);
        }

        // MusicService.getInstance can return null before the service exists, and the button then
        // shows the stopped state.
        MusicService musicService = MusicService.getInstance();
        if (musicService != null) {
            boolean playing = musicService.isPlaying();
            setPlayBtnDrawable(playing);
        } else {
            setPlayBtnDrawable(false);
        }

        // Prefills title and artist so the bar is not blank before the first broadcast arrives.
        Music mCurrentMusic = AppSettings.getInstance().getCurrentMusic();
        if (mCurrentMusic != null) {
            titleText.setText(mCurrentMusic.getTitle());
            artistText.setText(mCurrentMusic.getArtistName());
        }
    }

    /**
     * Swaps in a background, then after 64 ms on the main thread clears it and runs
     * AdManager.showAdThenRun. On completion it starts the activity class from AppSettings with
     * from_bottom_play=true.
     */
    private void launchPlayerActivity() {
        motionLayout.setBackgroundResource(DrawableRes.J0);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed post can outlive the activity, so it stops if the activity is
                // finishing or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                motionLayout.setBackgroundColor(Color.TRANSPARENT);
                AdManager.showAdThenRun(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        if (activity != null) {
                            Intent intent = IntentFactory.createIntent(activity, AppSettings.getInstance().getActivityClass());
                            intent.putExtra("from_bottom_play", true);
                            activity.startActivity(intent);
                            // The hasWritePermission check picks which enter/exit animation pair
                            // is used.
                            if (PermissionUtils.hasWritePermission(activity))
                                activity.overridePendingTransition(AnimIds.j, 0);
                            else
                                activity.overridePendingTransition(AnimIds.e, AnimIds.d);
                        }
                    }
                });
            }
        }, 64);
    }

    /**
     * In playMode 4 the index is looked up by MiniPlayerBinder.indexOfCurrent. In any other mode
     * the saved currentIndex is reused when it is below the list size, else 0 is used: with 5
     * songs, currentIndex 7 gives 0, and with 10 songs it gives 7. Views are rebound in every
     * case.
     */
    private void refreshCurrentPositionState() {
        if (AppSettings.getInstance().playMode == 4) {
            if (playList.isEmpty()) {
                currentPosition = -1;
            } else {
                currentPosition = MiniPlayerBinder.indexOfCurrent(playList);
            }
        } else {
            if (playList.isEmpty()) {
                //如果当前播放列表顺序为空，播放索引为-1
                currentPosition = -1;
            } else {
                if (AppSettings.getInstance().currentIndex < playList.size())
                    //如果当前播放列表顺序不为空，且小于当前播放歌曲列表，播放索引不变
                    currentPosition = AppSettings.getInstance().currentIndex;
                else
                    //如果以上都不满足，播放索引设置为0
                    currentPosition = 0;
            }
        }
        updateViews();
    }

    /**
     * Sets the button from PlaybackControls. When a current song exists it refreshes the list and
     * position; when none exists it hides the MotionLayout and shows the empty hint.
     */
    private void syncWithMusicService() {
        if (musicManager == null) {
            musicManager = AppSettings.getInstance();
        }
        boolean playing = PlaybackControls.instance.isPlaying(activity);
        setPlayBtnDrawable(playing);
        if (musicManager != null) {
            if (musicManager.getCurrentMusic() != null) {
                // An empty musicList is first refilled from playQueue so there are songs to show.
                if (musicManager.musicList != null && musicManager.musicList.size() == 0) {
                    //musicList为空时从播放队列恢复数据
                    if (musicManager != null && musicManager.musicList != null && musicManager.playQueue != null) {
                        musicManager.musicList.clear();
                        musicManager.musicList.addAll(musicManager.playQueue);
                        musicManager.musicList.clear();
                        musicManager.musicList.addAll(musicManager.playQueue);
                        playList.clear();
                        playList.addAll(musicManager.musicList);
                    }
                }
                updatePlayList();
                refreshCurrentPositionState();
            } else {
                // Checking visibility first makes the log line print only when the state changes.
                if (motionLayout.getVisibility() != INVISIBLE) {
                    motionLayout.setVisibility(INVISIBLE);
                    Logger.debug("motion_layout 消失");
                }
                emptyHintView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * MiniPlayerBinder fills every text, the loop/next/prev buttons and the MotionLayout from
     * playList at currentPosition.
     */
    private void updateViews() {
        MiniPlayerBinder.bindMiniPlayer(activity, titleText, albumText, durationText,
                currentPosition, playList, artistText, elapsedText, totalText, loopButton,
                nextButton, prevButton, motionLayout);
    }

    /**
     * Tinting is skipped under hasWritePermission. Otherwise the buttons use the ColorIds.l color
     * with read permission and the theme color without it.
     */
    private void setPlayBtnDrawable(boolean playing) {
        playButton.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        pauseButton.setVisibility(!playing ? View.INVISIBLE : View.VISIBLE);
        if (!PermissionUtils.hasWritePermission(getContext())) {
            int color;
            if (PermissionUtils.hasReadPermission(getContext())) {
                color = ContextCompat.getColor(getContext(), ColorIds.l);
            } else {
                color = AppSettings.getInstance().getThemeColor();
            }
            playButton.setColorFilter(color);
            pauseButton.setColorFilter(color);
        }
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
        Logger.debug("startId=" + startId + "_endId=" + endId);
        this.startId = startId;
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        this.motionState = currentId;
        if (handler != null) {
            handler.removeCallbacks(autoSwitchRunnable);
            handler.postDelayed(autoSwitchRunnable, 200);
        }
    }

    /**
     * Does nothing under hasWritePermission. Expects the seek bar's progress drawable to be a
     * LayerDrawable with at least two layers; layer 1 is tinted in SRC mode, which replaces its
     * pixels with the theme color.
     */
    public void applyThemeColor() {
        if (!PermissionUtils.hasWritePermission(getContext())) {
            int color = PermissionUtils.hasReadPermission(getContext())
                    ? ContextCompat.getColor(getContext(), ColorIds.l)
                    : AppSettings.getInstance().getThemeColor();
            actionButton.setColorFilter(color);
            int oneColor = AppSettings.getInstance().getThemeColor();
            ((LayerDrawable) seekBar.getProgressDrawable()).getDrawable(1).setColorFilter(oneColor, PorterDuff.Mode.SRC);
            seekBar.invalidate();
        }
    }

    /**
     * Called once a MediaControllerCompat is ready: gives it to the seek bar, then syncs with the
     * service and reapplies the colors.
     */
    public void setMediaController(MediaControllerCompat mediaController) {
        seekBar.setMediaController(mediaController);
        syncWithMusicService();
        applyThemeColor();
    }

    /**
     * Counterpart of setMediaController; releases the seek bar's hold on playback.
     */
    public void releaseSeekBar() {
        seekBar.release();
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            musicManager = AppSettings.getInstance();
            if (motionLayout != null) {
                motionLayout.setOnTouchListener(this);
                motionLayout.removeTransitionListener(this);
                motionLayout.addTransitionListener(this);
            }
            receiver = new PlayControlReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction());
            filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction());
            filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updatePlayerViewsAction());
            filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateShuffleListAction());
            filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateMessageAction());
            filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).serviceLoadDataFinishAction());
            filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).onlyUpdateBottomPlayListAction());
            filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).playStatusRightNowAction());
            if (activity != null) {
                // From Android 13 (TIRAMISU) on, registerReceiver requires an explicit export
                // flag; older versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                else
                    activity.registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (activity == null) {
            return;
        }
        int btnId = view.getId();
        if (btnId == ViewIds.J) {
            if (musicManager == null) return;
            if (musicManager.playQueue != null && !musicManager.playQueue.isEmpty()) {
                // The icon flips at once from the current state, before the service handles the
                // broadcast.
                setPlayBtnDrawable(!PlaybackControls.instance.isPlaying(activity));
                activity.sendBroadcast(IntentFactory.createActionIntent(activity, MusicActions.Companion.getInstance(AppSettings.getInstance()).togglePlayAction()));
            } else if (musicManager.musicList != null && !musicManager.musicList.isEmpty()) {
                setPlayBtnDrawable(!PlaybackControls.instance.isPlaying(activity));
                activity.sendBroadcast(IntentFactory.createActionIntent(activity, MusicActions.Companion.getInstance(AppSettings.getInstance()).togglePlayAction()));
            } else {
                Toast.makeText(activity, StringIds.M, Toast.LENGTH_SHORT).show();
            }
        } else if (btnId == ViewIds.E1) {
            MusicPlayerBridge.instance.configureActivity(activity);
        } else if (btnId == ViewIds.Z2) {
            if (musicManager == null || musicManager.musicList == null) return;
            if (musicManager != null && musicManager.musicList != null && musicManager.musicList.size() == 0) {
                //musicList为空时从播放队列恢复数据
                if (musicManager != null && musicManager.musicList != null && musicManager.musicList.size() == 0 && musicManager.playQueue != null) {
                    musicManager.musicList.clear();
                    musicManager.musicList.addAll(musicManager.playQueue);
                    musicManager.musicList.clear();
                    musicManager.musicList.addAll(musicManager.playQueue);
                    playList.clear();
                    playList.addAll(musicManager.musicList);
                }
                if (musicManager.musicList.size() == 0) {
                    emptyHintView.setVisibility(VISIBLE);
                } else {
                    emptyHintView.setVisibility(GONE);
                }
                Logger.info("TOGGLE_PLAY_ACTION");
                if (activity != null) {
                    activity.sendBroadcast(IntentFactory.createActionIntent(activity, MusicActions.Companion.getInstance(AppSettings.getInstance()).togglePlayAction()));
                }
            } else {
                emptyHintView.setVisibility(GONE);
                Logger.info("TOGGLE_PLAY_ACTION");
                if (activity != null) {
                    activity.sendBroadcast(IntentFactory.createActionIntent(activity, MusicActions.Companion.getInstance(AppSettings.getInstance()).togglePlayAction()));
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //解除广播
        if (activity != null)
            activity.unregisterReceiver(receiver);
        if (motionLayout != null) {
            motionLayout.setOnTouchListener(null);
            motionLayout.removeTransitionListener(this);
        }
        if (handler != null) {
            handler.removeCallbacks(autoSwitchRunnable);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(activity);
        int scaledTouchSlop = viewConfiguration.getScaledTouchSlop() * 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                if (Math.pow(x - downX, 2) + Math.pow(y - downY, 2) < Math.pow(scaledTouchSlop, 2)) {
                    //如果触摸位置在误差范围内,认为是点击事件
                    launchPlayerActivity();
                }
                downX = 0;
                downY = 0;
                break;
        }
        return false;
    }

    /**
     * Every action except playStatusRightNow refreshes the list and position. updateMusicAction
     * does a full sync and has no return, but no later branch matches its action.
     */
    private class PlayControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction())) {
                syncWithMusicService();
            }
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction())) {
                updatePlayList();
                refreshCurrentPositionState();
                return;
            }
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updatePlayerViewsAction())) {
                updatePlayList();
                refreshCurrentPositionState();
                return;
            }
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateShuffleListAction())) {
                updatePlayList();
                refreshCurrentPositionState();
                return;
            }
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateMessageAction())) {
                updatePlayList();
                refreshCurrentPositionState();
                return;
            }
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).serviceLoadDataFinishAction())) {
                updatePlayList();
                refreshCurrentPositionState();
                return;
            }
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).onlyUpdateBottomPlayListAction())) {
                updatePlayList();
                refreshCurrentPositionState();
                return;
            }
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).playStatusRightNowAction())) {
                // The play state comes from the isPlayingFake extra and is stopped when the extra
                // is absent.
                boolean fakePlaying = intent.getBooleanExtra("isPlayingFake", false);
                setPlayBtnDrawable(fakePlaying);
            }
        }
    }

    /**
     * Main-thread handler shared by onTransitionCompleted and onDetachedFromWindow.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    //滑动结束后切换到上一首或下一首，并通知服务
    private final Runnable autoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug("currentId=" + motionState + "_startCurrentId=" + startId);
            // Runs only when there are songs and the swipe ended away from its start. State
            // ViewIds.R2 steps back, wrapping 0 to the last index; ViewIds.S2 steps forward,
            // wrapping the last index to 0. Example: with 5 songs at index 4, S2 gives 0.
            if (playList.size() > 0 && startId != motionState) {
                if (motionLayout == null) {
                    return;
                }
                Logger.debug("currentPosition1=" + currentPosition);
                if (motionState == ViewIds.R2) {
                    if (currentPosition > 0) {
                        currentPosition--;
                    } else {
                        currentPosition = playList.size() - 1;
                    }
                    // The transition is reset before the views are rebound to the new song.
                    motionLayout.setProgress(0f);
                    updateViews();
                } else if (motionState == ViewIds.S2) {
                    if (currentPosition < playList.size() - 1) {
                        currentPosition++;
                    } else {
                        currentPosition = 0;
                    }
                    motionLayout.setProgress(0f);
                    updateViews();
                }
                Logger.debug("currentPosition2=" + currentPosition);
                // Saves the position and sends toggle-play through the application context. This
                // also happens when the state is neither R2 nor S2, and the position is then
                // unchanged.
                PlaybackQueue.setCurrentPosition(playList, currentPosition);
                Context context = AppSettings.getInstance();
                context.sendBroadcast(IntentFactory.createActionIntent(context, MusicActions.Companion.getInstance(AppSettings.getInstance()).togglePlayAction()));
            }
        }
    };
}
