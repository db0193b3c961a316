/*
 * Runs a music panel over the system lock screen. It shows the clock, weekday, date, current track
 * title and artist, the album cover with a blurred copy as the background, and play, previous,
 * next and favorite buttons. onCreate finds the views and calls initialize, which registers a
 * Home-key receiver and a receiver for track-update, minute-tick and toggle broadcasts, then arms
 * a one-shot alarm for the next minute and loads the track. Playback commands go out as
 * broadcasts, while progress is polled through a Handler runnable. A rightward swipe past half the
 * screen width closes the panel; a shorter swipe springs back.
 */
package com.fenvaro.musiclib.activity;

import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.AppSettings;
import c.a.d.AnimRes;
import c.a.d.ArrayRes;
import c.a.d.DrawableRes;
import c.a.d.IdRes;
import c.a.d.LayoutRes;
import c.a.d.StringRes;
import app.music.MusicActions;
import c.a.d.b0.ScreenUtils;
import c.a.d.b0.DpUtils;
import c.a.d.v.AlbumArtUtils;
import app.skin.imageload.PreferenceStore;
import c.a.d.x.FavoriteStore;
import c.a.d.x.PlaylistInfo;
import app.model.Music;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvaro.musiclib.service.MediaSessionHelper;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.service.PlaybackHelper;
import com.fenvaro.musiclib.view.RoundProgressBar;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements MediaSessionHelper.Listener so that screenHelper can call onMediaControllerReady once
 * the media controller is available, which sets up the screen again.
 */
public class ScreenLockActivity extends BaseActivity implements View.OnClickListener, MediaSessionHelper.Listener {

    private TextView timeView, weekView, dateView, songNameView, artistNameView;
    private ImageView albumView, favoriteButton, previousButton, playButton, nextButton, lockButton, bgView;
    private RoundProgressBar progressBar;
    private Handler handler;
    private AppSettings app;
    private MusicService musicService;
    private MediaSessionHelper screenHelper;
    /**
     * X position of the previous touch event, so each ACTION_MOVE adds only the change since that
     * event.
     */
    private float lastTouchX;
    private RelativeLayout mainLayout;
    /**
     * Horizontal drag so far, kept at zero or above and reset to 0 on ACTION_UP.
     */
    private float dragOffset;
    /**
     * Both alarm fields are set in initDateTime, reused by the minute-tick branch of
     * actionReceiver to re-arm the alarm, and cancelled in onDetachedFromWindow.
     */
    private AlarmManager alarmManager = null;
    private PendingIntent alarmIntent = null;

    static {
        // A failure to read the font file is caught and printed, so loading the class still
        // succeeds.
        try{
            Typeface.createFromFile("/system/fonts/AndroidClock.ttf");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the shared time to now and pads hour and minute to two digits, so 9:05 gives
     * "09:05" and 14:30 gives "14:30"; time must already exist, which initDateTime ensures.
     */
    private String formatTime() {
        time.setToNow();
        int hour = time.hour;
        int minute = time.minute;

        StringBuilder builder = new StringBuilder();

        if (hour < 10) {
            builder.append("0");
        }
        builder.append(hour);
        builder.append(":");
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);

        return builder.toString();
    }

    /**
     * After formatTime runs, callers read time.second to work out how long it is until the next
     * minute.
     */
    private Time time;

    /**
     * Runs from onCreate and again from onMediaControllerReady; findViews must already have run,
     * because the steps below write to the views.
     */
    private void initialize() {
        app = (AppSettings) getApplication();
        musicService = MusicService.instance;

        // Listen for the Home key to close the lock screen
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, homeFilter);
        // Stays false while this window is up; onDetachedFromWindow sets it back to true.
        ScreenUtils.screenLockHidden = false;
        ScreenUtils.applyFullScreen(this);
        // Only on API levels above KitKat is the statusBar view shown and given the height
        // ScreenUtils.statusBarHeight.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            ImageView statusBar = findViewById(IdRes.statusBar);
            statusBar.setVisibility(View.VISIBLE);
            statusBar.getLayoutParams().height = ScreenUtils.statusBarHeight;
        }

        Intent serviceIntent = new Intent(this, MusicService.class);


        handler = new Handler();
        updateFavoriteIcon();


        hideSystemUi();
        // One receiver handles three actions: track updates, the custom minute tick fired by the
        // alarm, and toggle-play; actionReceiver dispatches on the action string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction());
        intentFilter.addAction("fenvaro.time.minute");
        intentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction());
        registerReceiver(actionReceiver, intentFilter);
        // initDateTime creates the Time object, so it must run before anything that calls
        // formatTime.
        initDateTime();
        updateProgress();
        loadTrackInfo();
        updatePlayButtonUI();
    }

    private void findViews() {
        timeView = findViewById(IdRes.tv_time);
        weekView = findViewById(IdRes.tv_week);
        dateView = findViewById(IdRes.tv_date);
        albumView = findViewById(IdRes.iv_album);
        songNameView = findViewById(IdRes.tv_songName);
        artistNameView = findViewById(IdRes.tv_artistName);
        favoriteButton = findViewById(IdRes.iv_favorite);
        favoriteButton.setOnClickListener(this);
        previousButton = findViewById(IdRes.iv_previous);
        previousButton.setOnClickListener(this);
        playButton = findViewById(IdRes.iv_play);
        playButton.setOnClickListener(this);
        nextButton = findViewById(IdRes.iv_next);
        nextButton.setOnClickListener(this);
        lockButton = findViewById(IdRes.iv_lock);
        lockButton.setOnClickListener(this);
        progressBar = findViewById(IdRes.playProgress);
        bgView = findViewById(IdRes.iv_bg);
        mainLayout = findViewById(IdRes.mainLayout);
    }

    private boolean isPlaying() {
        return PlaybackHelper.Playback.isPlaying(this);

    }

    /**
     * Needs a current track and a non-empty favoriteLists, and uses the first list's id as the
     * target. It flips the track's membership in FavoriteStore and its favorite flag, changes the
     * first list's count by one, shows a toast with $title replaced by the track title, and sets
     * the icon to screen_favorite after a removal or screen_favorite_on after an addition.
     */
    private void toggleFavorite() {
        if (app.favoriteLists == null) {
            return;
        }
        FavoriteStore favoriteStore = new FavoriteStore(this);
        Drawable drawable;
        Music track = app.getTrack();

        if (app.favoriteLists.size() == 0) {
            return;
        }
        long id = app.favoriteLists.get(0).getId();

        if (track == null) {
            return;
        }


        // Membership is read from FavoriteStore rather than from track.isFavorite(), so the store
        // decides which branch runs.
        if (FavoriteStore.isFavorite(ScreenLockActivity.this, track.getId())) {
            //已经收藏
            drawable = getResources().getDrawable(DrawableRes.screen_favorite);
            favoriteStore.remove(track.getId(), id);

            track.setFavorite(false);

            if (app.favoriteLists.size() > 0) {
                int count = app.favoriteLists.get(0).getCount();
                app.favoriteLists.get(0).setCount(count - 1);
            }

            Toast.makeText(this, getResources().getString(StringRes.remove_favorite_success).replace("$title", track.getTitle()), Toast.LENGTH_SHORT).show();
        } else {
            drawable = getResources().getDrawable(DrawableRes.screen_favorite_on);
            favoriteStore.add(track.getId(), id);

            track.setFavorite(true);

            int count = app.favoriteLists.get(0).getCount();
            app.favoriteLists.get(0).setCount(count + 1);
            Toast.makeText(this, getResources().getString(StringRes.add_favorite_success).replace("$title", track.getTitle()), Toast.LENGTH_SHORT).show();
        }
        //更新ui
        favoriteButton.setImageDrawable(drawable);
    }

    /**
     * Picks the icon from the track's own favorite flag and starts the frame animation of
     * lock_screen_left_tips on the lock button; any exception, including a failed
     * AnimationDrawable cast, is caught and printed.
     */
    private void updateFavoriteIcon() {
        try{
            if (app == null) {
                app = (AppSettings) getApplication();
            }
            Music track = app.getTrack();

            if (track == null) {
                return;
            }
            Drawable drawable;
            if (!track.isFavorite()) {
                drawable = getResources().getDrawable(DrawableRes.screen_favorite);
            } else {
                drawable = getResources().getDrawable(DrawableRes.screen_favorite_on);

            }

            favoriteButton.setImageDrawable(drawable);

            lockButton.setImageDrawable(getResources().getDrawable(DrawableRes.lock_screen_left_tips));
            AnimationDrawable rocketAnimation = (AnimationDrawable) lockButton.getDrawable();
            rocketAnimation.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows play_screen_on while playing and play_screen while paused.
     */
    private void updatePlayButtonUI() {
        int resource = isPlaying() ? DrawableRes.play_screen_on : DrawableRes.play_screen;
        playButton.setBackgroundResource(resource);
    }

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            // On a track change it reloads the title, artist and art, then, if the equalizer
            // exists and is enabled, applies the preset stored under "eq_room" (default 0) again,
            // cast to short.
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction())) {
                if (app == null) {
                    app = (AppSettings) getApplication();
                }
                loadTrackInfo();
                if (musicService != null && musicService.equalizer != null) {
                    if (!musicService.equalizer.isEnabled()) {
                        // Returning here skips only the equalizer step; the track info has already
                        // been reloaded.
                        return;
                    }
                    int room = (int) PreferenceStore.getPreference(ScreenLockActivity.this, "eq_room", 0);
                    musicService.equalizer.setPreset((short) room);
                }

            } else if (action.equals("fenvaro.time.minute")) {

                timeView.setText(formatTime());
                // At second 20 this gives 40, so the next broadcast is due about 40 seconds later,
                // at the start of the next minute.
                long s = 60 - time.second;
                long l = System.currentTimeMillis() + s * 1000;
                // AlarmManager.set is one-shot, so each tick must arm the next one; the RTC type
                // does not wake a sleeping device.
                alarmManager.set(AlarmManager.RTC, l, alarmIntent);

            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction())) {
            }
        }
    };

    /**
     * Creates the shared Time, shows the clock, arms the first minute alarm, then fills in the
     * date and the weekday once.
     */
    private void initDateTime() {
        time = new Time();
        timeView.setText(formatTime());

        // Example: at second 20 this is 39, so the first tick comes 39 seconds later.
        long time = 59 - this.time.second;// 59秒-当前秒数，即距离下一分钟剩余的秒数
        long l = System.currentTimeMillis() + time * 1000;//当前时间毫秒数+距离下一分钟前剩余的时长(毫秒)
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);//通过Context.getSystemService(Context.ALARM_SERVICE)获得AlarmManager的实例
        Intent intent = new Intent("fenvaro.time.minute");
        // The same PendingIntent object is reused by the receiver to re-arm the alarm and by
        // onDetachedFromWindow to cancel it.
        alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        alarmManager.set(AlarmManager.RTC, l, alarmIntent);


        //date
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.US);
        String date = format.format(new Date());
        dateView.setText(date);

        //week
        String[] weeks = getResources().getStringArray(ArrayRes.weeks);
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so day - 1 indexes 0 to 6; the weeks
        // array needs seven entries starting with Sunday.
        int day = c.get(Calendar.DAY_OF_WEEK);
        weekView.setText(weeks[day - 1]);


    }


    /**
     * The isDestroyed check comes first because Glide.with refuses a destroyed activity, and this
     * also runs from broadcasts and async callbacks.
     */
    private void loadTrackInfo() {
        if (isDestroyed())
            return;
        Music track = app.getTrack();

        if (track == null) {
            return;
        }
        songNameView.setText(track.getTitle());
        artistNameView.setText(track.getArtistName());

        // The cover lookup prefers a path saved in PreferenceStore under the track id, then falls back
        // to the MediaStore album art path. If both are empty, the art is fetched by album and
        // artist.
        String path = (String) PreferenceStore.getPreference(getApplication(), String.valueOf(track.getId()), "");

        if (!TextUtils.isEmpty(path)) {
            // The cover is requested at 200dp square, with the default icon as both placeholder
            // and error image.
            Glide.with(this)
                    .load(path)
                    .override(DpUtils.dpToPx(this, 200.0F), DpUtils.dpToPx(this, 200.0F))
                    .error(DrawableRes.all_default_icon)
                    .placeholder(DrawableRes.all_default_icon)
                    .into(albumView);
        } else {
            path = AlbumArtUtils.getAlbumArtPath(this, track.getAlbumId());
            if (!TextUtils.isEmpty(path)) {
                Glide.with(this)
                        .load(path)
                        .override(DpUtils.dpToPx(this, 200.0F), DpUtils.dpToPx(this, 200.0F))
                        .error(DrawableRes.all_default_icon)
                        .placeholder(DrawableRes.all_default_icon)
                        .into(albumView);
            }
        }

        // path now holds whichever source was found, and the blurred background loads from the
        // same file; BlurTransformation takes a radius of 23 and a sampling of 4.
        if (!TextUtils.isEmpty(path)) {
            RequestOptions originOptions = new RequestOptions()
                    .dontAnimate();
            RequestOptions blurOption = RequestOptions.bitmapTransform(new BlurTransformation(23, 4));
            Glide.with(this)
                    .load(path)
                    .placeholder(new ColorDrawable(Color.parseColor("#CACACA")))
                    .override(DpUtils.dpToPx(this, 200.0F), DpUtils.dpToPx(this, 200.0F))
                    .apply(blurOption)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            bgView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                        }
                    });
        }else {
            // When no local path exists, art is fetched by album and artist names; only the cover
            // view is set from the result, not the blurred background.
            AlbumArtUtils.fetchAlbumArt(this, track.getAlbumName(), track.getArtistName(), new AlbumArtUtils.Callback() {
                @Override
                public void onArtLoaded(String fileLoc) {
                    Glide.with(ScreenLockActivity.this)
                            .asBitmap()
                            .load(fileLoc)
                            .override(DpUtils.dpToPx(ScreenLockActivity.this, 200.0F), DpUtils.dpToPx(ScreenLockActivity.this, 200.0F))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap != null) {
                                        albumView.setImageBitmap(bitmap);
                                    }
                                }
                            });
                }
            });

        }

    }

    // update the progress bar.
    private void updateProgress() {
        // The maximum is the track duration and the progress is the current position, both read
        // from PlaybackHelper.
        progressBar.setMax(PlaybackHelper.Playback.duration(this));
        progressBar.setProgress(PlaybackHelper.Playback.position(this));
    }

    /**
     * Re-posts itself with no delay, so it runs again on every pass of the main loop until
     * onPause, the Home key, a finishing swipe or onDestroy removes it.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.post(progressUpdater);
        }
    };

    /**
     * 隐藏系统UI
     */
    protected void hideSystemUi() {
        //兼容安卓4.0和安卓4.4不同的api。
        int currentApiVersion = Build.VERSION.SDK_INT;
        // API 12 to 18 passes View.GONE to setSystemUiVisibility; API 19 and up uses sticky
        // immersive mode with the navigation bar hidden, so an edge swipe shows the bar only
        // briefly.
        if (currentApiVersion > 11 && currentApiVersion < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * Example: down at x=100, then a move to 160 gives dragOffset 60 and shifts the layout 60px.
     * On a 1080px-wide screen the threshold is 540, so releasing at offset 300 animates back to 0
     * over 500ms, while releasing at 600 finishes the activity with slide_right_out.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset = dragOffset + (x - lastTouchX);
                if (dragOffset >= 0) {
                    mainLayout.setTranslationX(dragOffset);
                } else {
                    dragOffset = 0;
                }
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (dragOffset <= ScreenUtils.screenWidth / 2) {

                    ValueAnimator animator = ValueAnimator.ofFloat(dragOffset, 0);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(500);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            mainLayout.setTranslationX(value);
                        }
                    });
                    animator.start();
                } else {
                    ScreenLockActivity.this.finish();
                    overridePendingTransition(0, AnimRes.slide_right_out);
                    handler.removeCallbacks(progressUpdater);
                }
                dragOffset = 0;
                break;
        }

        // Every event still reaches super, so the buttons keep getting clicks during and after a
        // drag.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // FLAG_SHOW_WHEN_LOCKED lets the window show above the keyguard, and FLAG_DISMISS_KEYGUARD
        // dismisses a keyguard that has no security.
        final int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        this.getWindow().setFlags(flags, flags);
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        int id = v.getId();
        if (id == IdRes.iv_play) {//Play/Pause

            // The icon is set to the opposite of the current state before the toggle broadcast, so
            // it changes without waiting for the playback side.
            playButton.setBackgroundResource(isPlaying() ? DrawableRes.play_screen : DrawableRes.play_screen_on);
            intent = new Intent(MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction());
            this.sendBroadcast(intent);

            // Follows the toggle with a playStatusRightNow broadcast; previous and next send only
            // their own action.
            intent = new Intent(MusicActions.getInstance(AppSettings.getInstance()).playStatusRightNowAction());
            this.sendBroadcast(intent);
        } else if (id == IdRes.iv_previous) {//Previous
            intent = new Intent(MusicActions.getInstance(AppSettings.getInstance()).previousAction());

            this.sendBroadcast(intent);
        } else if (id == IdRes.iv_next) {//Next
            intent = new Intent(MusicActions.getInstance(AppSettings.getInstance()).nextAction());

            this.sendBroadcast(intent);
        } else if (id == IdRes.iv_favorite) {//Favorite
            //更新ui
            toggleFavorite();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and findViews run before initialize, which writes to the views;
        // screenHelper is created last and started in onStart.
        setContentView(LayoutRes.activity_screen_lock);
        findViews();
        initialize();
        screenHelper = new MediaSessionHelper(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops progressUpdater; setting handler to null makes the later
        // null checks in onPause, onResume and onMediaControllerReady skip posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        unregisterReceiver(homeKeyReceiver);
        unregisterReceiver(actionReceiver);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try{
            super.onDetachedFromWindow();
            // Marks the panel hidden and cancels the pending minute alarm so no more ticks are
            // scheduled; every exception in this block is caught and printed.
            ScreenUtils.screenLockHidden = true;
            if (alarmManager != null && alarmIntent != null) {
                alarmManager.cancel(alarmIntent);
            }
            unregisterReceiver(homeKeyReceiver);
            unregisterReceiver(actionReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Polling stops while the panel is paused; onResume restarts it after 500ms.
            handler.removeCallbacks(progressUpdater);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            handler.postDelayed(progressUpdater, 500);
        }
        // System bars can return while paused, so they are hidden again on every resume.
        hideSystemUi();

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (screenHelper != null) {
            // start and stop are paired with onStart and onStop, so the helper is active only
            // while the panel is visible.
            screenHelper.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (screenHelper != null) {
            screenHelper.stop();
        }
    }


    BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra; a null reason is ignored,
                // "homekey" closes the panel and stops polling, and "recentapps" does nothing.
                String reason = intent.getStringExtra("reason");
                if (reason == null) {
                    return;
                }

                if (reason.equals("homekey")) {
                    finish();
                    handler.removeCallbacks(progressUpdater);
                } else if (reason.equals("recentapps")) {
                }
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns, the favorite icon is synced again from FavoriteStore, but only if
        // there is a track and a non-empty favoriteLists; updateFavoriteIcon uses the track's own
        // flag instead.
        if (hasFocus) {
            FavoriteStore favoriteStore = new FavoriteStore(this);
            if (app == null) {
                return;
            }
            Music track = app.getTrack();
            List<PlaylistInfo> favoriteLists = app.favoriteLists;
            if (favoriteLists == null || track == null) {
                return;
            }
            if (favoriteLists.size() == 0) {
                return;
            }
            Drawable drawable = !favoriteStore.isFavorite(track.getId()) ? getResources().getDrawable(DrawableRes.screen_favorite) :
                    getResources().getDrawable(DrawableRes.screen_favorite_on);
            favoriteButton.setImageDrawable(drawable);
        }
    }

    @Override
    public void onPlaybackChanged() {

    }

    @Override
    public void onSessionDestroyed() {

    }

    @Override
    public void onMediaControllerReady(MediaControllerCompat mController) {
        // Runs initialize again now that the controller exists, starts progress polling after
        // 500ms, then applies the stored "eq_room" preset again if the equalizer is enabled, as
        // actionReceiver does.
        initialize();
        if (handler != null) {
            handler.postDelayed(progressUpdater, 500);
        }

        if (musicService != null && musicService.equalizer != null) {
            if (!musicService.equalizer.isEnabled()) {
                return;
            }
            int room = (int) PreferenceStore.getPreference(this, "eq_room", 0);
            musicService.equalizer.setPreset((short) room);
        }
    }


}
