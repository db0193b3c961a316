package app.resources;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.Music;
import app.skin.imageload.PreferenceStore;
import audioplayer.musicplayer.bassboost.activity.MainActivity;

/**
 * The application object. It holds the player state that screens, the service and the widgets
 * share: the play queue and its index, the play mode, the song library, and the theme colours.
 * The same object is reached as MusicApplication, AbstractApplication and StatisticsApplication
 * in older parts of the code.
 *
 * Play modes: 1 plays the queue once, 2 repeats the queue, 3 repeats one song, 4 shuffles.
 */
public class AppSettings extends Application implements listeners.ProgressListener {
    /** Preference keys, shared with MusicService, which saves and restores the queue with them. */
    private static final String KEY_PLAY_MODE = "play_mode";
    private static final String KEY_POSITION = "key_current_music_position";
    private static final String KEY_MUSIC_LIST = "key_music_list";
    private static final String KEY_FILTER_DURATION = "filter_duration";

    private static AppSettings instance;

    /** The dialog colours; the same object as getInstance(). */
    public static AppSettings theme;

    /** Share of the screen width that the music library dialogs take. */
    public static float dialogWidthRatio = 0.85f;

    /** Spectrum style of the player page, 0 to 3, kept while the process lives. */
    public static int spectrumStyleIndex;

    /** The play queue; currentIndex points into it. */
    public List<Music> playQueue = new ArrayList<>();

    /**
     * The queue in play order: the same songs as playQueue, shuffled in play mode 4. The service
     * steps through it to find the next song when shuffling.
     */
    public List<Music> musicList = new ArrayList<>();

    /** Every song of the device library, loaded by the service. */
    public List<Music> musicLibrary = new ArrayList<>();

    /** Index of the current song in playQueue. */
    public int currentIndex;

    public int playMode = 1;

    /** The playlists, ordered by id, that the service loads at start. */
    public List<?> defaultPlaylist;

    public boolean headsetConnected;

    /** Set when the song list must be loaded again the next time it is shown. */
    public boolean needRefresh;

    /** Cleared once the player page has shown an ad, so it shows no second one. */
    public boolean adEnabled = true;

    /** Page transformer of the library pager; 0 is the default slide. */
    public int transformMode;

    /** Songs shorter than this many seconds are filtered out of the library. */
    public int filterTime = 30;

    /** 1 when the queue holds videos. */
    private int playListType;

    /** Cover style: 110 draws covers through ArtworkTransform, 112 gives a transparent status bar. */
    private int coverStyle;

    private int listStyle;

    private boolean tenBandEqualizer;

    public static AppSettings getInstance() {
        return instance;
    }

    public static AppSettings get() {
        return instance;
    }

    public static AppSettings getAppContext() {
        return instance;
    }

    public static AppSettings getContext() {
        return instance;
    }

    public static AppSettings theme() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        theme = this;
        playMode = (Integer) PreferenceStore.getPreference(this, KEY_PLAY_MODE, 1);
        currentIndex = (Integer) PreferenceStore.getPreference(this, KEY_POSITION, 0);
        filterTime = (Integer) PreferenceStore.getPreference(this, KEY_FILTER_DURATION, 30);
        // The skin follows the system's night mode; ThemeManager registers the activities' theme callbacks.
        app.theme2.ThemeManager.instance.init(this, -1);
        com.fenvaro.promotion.ads.helper.AdsHelper.getInstance(this).initialize();
        app.music.AdsController.setAdLoader(new app.music.AdManagerLoader());
        com.fenvaro.promotion.statistics.StatisticsReporter.start(this);
        app.music.AnalyticsTracker.instance.init(this);
        app.music.MusicPlayerBridge.instance.setLoader(new app.music.AppPlayerLoader(this));
    }

    /** Ad configuration the ad loaders read: the ad unit id of a key type. */
    @Override
    public String getAdsKey(int slot, int keyType) {
        return getString(R.string.area5_ads_unit_prefix) + keyType;
    }

    @Override
    public boolean isAdsEnabled() {
        return com.fenvaro.promotion.ads.helper.AdsHelper.getInstance(this).isEnabled();
    }

    // ---- activities ----

    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    public Class<?> getMainActivity() {
        return getMainActivityClass();
    }

    public String getMainActivityName() {
        return getMainActivityClass().getName();
    }

    /** The player pages are tabs of the main activity ("tab_position"). */
    public Class<?> getPlayActivity() {
        return getMainActivityClass();
    }

    public Class<?> getPlayerActivityClass() {
        return getPlayActivity();
    }

    public Class<?> getActivityClass() {
        return getPlayActivity();
    }

    // ---- queue ----

    /** The song at currentIndex, or null when the queue is empty or the index is out of range. */
    public Music getCurrentMusic() {
        if (playQueue == null || currentIndex < 0 || currentIndex >= playQueue.size()) {
            return null;
        }
        return playQueue.get(currentIndex);
    }

    public Music currentMusic() {
        return getCurrentMusic();
    }

    public Music getCurrentSong() {
        return getCurrentMusic();
    }

    public Music getSelectedSong() {
        return getCurrentMusic();
    }

    public Music getCurrentTrack() {
        return getCurrentMusic();
    }

    public Music getTrack() {
        return getCurrentMusic();
    }

    public List<Music> getPlayList() {
        return playQueue;
    }

    public int getPlaylistSize() {
        return playQueue == null ? 0 : playQueue.size();
    }

    public boolean isQueueEmpty() {
        return getPlaylistSize() == 0;
    }

    /** True when music is the current song (same id). */
    public boolean isSameMusic(Music music) {
        Music current = getCurrentMusic();
        return music != null && current != null && current.getMusicId() == music.getMusicId();
    }

    /** Shuffling needs at least two songs. */
    public boolean shouldSkipShuffle() {
        return getPlaylistSize() <= 1;
    }

    /**
     * Replaces the queue with a copy of list and rebuilds the play order. The index is left for
     * the caller to set.
     */
    public void setPlayList(List<? extends Music> list) {
        List<Music> songs = list == null ? new ArrayList<Music>() : new ArrayList<Music>(list);
        if (playQueue == null) {
            playQueue = new ArrayList<>();
        }
        playQueue.clear();
        playQueue.addAll(songs);
        rebuildPlayOrder();
    }

    public void updatePlaylist(List<? extends Music> list) {
        setPlayList(list);
    }

    public void setPlayQueue(List<? extends Music> list) {
        setPlayList(list);
    }

    public void setQueue(List<? extends Music> list) {
        setPlayList(list);
    }

    public void setPlayingTracks(List<? extends Music> list) {
        setPlayList(list);
    }

    public void updatePlayingList(List<? extends Music> list) {
        setPlayList(list);
    }

    public void savePlayList(List<? extends Music> list) {
        setPlayList(list);
        savePlayList();
    }

    /** Saves the queue ids and the current index, in the form MusicService reads back. */
    public void savePlayList() {
        StringBuilder ids = new StringBuilder();
        for (Music music : playQueue) {
            ids.append(music.getMusicId()).append(",");
        }
        PreferenceStore.putPreference(this, KEY_MUSIC_LIST, ids.toString());
        PreferenceStore.putPreference(this, KEY_POSITION, currentIndex);
    }

    /**
     * Removes songs (by id) from the queue and the play order. An index behind a removed song
     * moves back one, so it stays on the same song; if the current song goes, the index stays
     * on the song that took its place.
     */
    public void removeSongs(List<? extends Music> songs) {
        if (songs == null || playQueue == null) {
            return;
        }
        for (Music song : songs) {
            if (song == null) {
                continue;
            }
            for (int i = playQueue.size() - 1; i >= 0; i--) {
                if (playQueue.get(i).getMusicId() == song.getMusicId()) {
                    playQueue.remove(i);
                    if (i < currentIndex) {
                        currentIndex--;
                    }
                }
            }
            for (int i = musicList.size() - 1; i >= 0; i--) {
                if (musicList.get(i).getMusicId() == song.getMusicId()) {
                    musicList.remove(i);
                }
            }
        }
        if (currentIndex >= playQueue.size()) {
            currentIndex = playQueue.isEmpty() ? 0 : playQueue.size() - 1;
        }
    }

    public void setPlayListType(int type) {
        playListType = type;
    }

    public int getCurrentPlayMode() {
        return playMode;
    }

    /** Steps to the next play mode (1, 2, 3, 4, then 1) and saves it. */
    public void togglePlayMode() {
        playMode = playMode % 4 + 1;
        PreferenceStore.putPreference(this, KEY_PLAY_MODE, playMode);
        rebuildPlayOrder();
    }

    private void rebuildPlayOrder() {
        musicList = new ArrayList<>(playQueue);
        if (playMode == 4) {
            Collections.shuffle(musicList);
        }
    }

    // ---- settings ----

    public int getCoverStyle() {
        return coverStyle;
    }

    public int getListStyle() {
        return listStyle;
    }

    public Boolean isTenBandEqualizer() {
        return tenBandEqualizer;
    }

    /** The id the statistics service knows the app by. */
    public String appId() {
        return getPackageName();
    }

    public boolean isStatisticsEnabled() {
        return true;
    }

    public boolean isDebugMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // ---- colours ----

    /** The theme colour: the colorAccent of the app theme. */
    public int getThemeColor() {
        return themeAttrColor(this, android.R.attr.colorAccent, Color.parseColor("#fac314"));
    }

    public int getAccentColor() {
        return getThemeColor();
    }

    public int getPrimaryColor() {
        return getThemeColor();
    }

    public int getPrimaryColor(Context context) {
        return getThemeColor();
    }

    public int getHighlightColor() {
        return getThemeColor();
    }

    public int getButtonTextColor() {
        return getThemeColor();
    }

    public int buttonTextColor() {
        return getButtonTextColor();
    }

    /** Background colour of dialogs: the window background colour of the context's theme. */
    public int getDialogBackgroundColor(Context context) {
        int fallback = ContextCompat.getColor(this, isNight() ? android.R.color.background_dark : android.R.color.background_light);
        return themeAttrColor(context == null ? this : context, android.R.attr.colorBackground, fallback);
    }

    public int getBackgroundColor(Context context) {
        return getDialogBackgroundColor(context);
    }

    public int backgroundColor(Context context) {
        return getDialogBackgroundColor(context);
    }

    /** Colour resource of primary text, for the light or dark theme. */
    public int getPrimaryTextColorRes() {
        return isNight() ? android.R.color.primary_text_dark : android.R.color.primary_text_light;
    }

    public int getPrimaryTextColor() {
        return getPrimaryTextColorRes();
    }

    public int getTextColor() {
        return getPrimaryTextColorRes();
    }

    public int getTextColorResId() {
        return getPrimaryTextColorRes();
    }

    public int getTitleColorId() {
        return getPrimaryTextColorRes();
    }

    public int getTitleColorRes() {
        return getPrimaryTextColorRes();
    }

    public int getEditTextColorRes() {
        return getPrimaryTextColorRes();
    }

    public int getThemeMode() {
        return getPrimaryTextColorRes();
    }

    /** Colour resource of secondary text. */
    public int getSecondaryColorRes() {
        return isNight() ? android.R.color.secondary_text_dark : android.R.color.secondary_text_light;
    }

    public int getSubtitleColorId() {
        return getSecondaryColorRes();
    }

    public int getSubtitleColorRes() {
        return getSecondaryColorRes();
    }

    /** Colour resource of hints. */
    public int getHintTextColorRes() {
        return isNight() ? android.R.color.tertiary_text_dark : android.R.color.tertiary_text_light;
    }

    public int getHintTextColor() {
        return getHintTextColorRes();
    }

    public int getHintColor() {
        return getHintTextColorRes();
    }

    /** Dividers: the primary text colour at 12% alpha. */
    public int getDividerColor() {
        return ColorUtils.setAlphaComponent(ContextCompat.getColor(this, getPrimaryTextColorRes()), 0x1F);
    }

    /** Drawable resource for dialog buttons: the theme's pressed-state background. */
    public int getButtonBackgroundRes() {
        TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int res = a.getResourceId(0, 0);
        a.recycle();
        return res;
    }

    public int buttonBackground() {
        return getButtonBackgroundRes();
    }

    /** Icon of the "locate the current song" button. */
    public int getLocateIcon() {
        return android.R.drawable.ic_menu_mylocation;
    }

    private boolean isNight() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private static int themeAttrColor(Context context, int attr, int fallback) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, fallback);
        a.recycle();
        return color;
    }

    // The library panel's header and footer pictures: no skin picture is set, so they show the
    // theme's primary colour and the dialog background colour.

    public void setHeaderImage(Context context, android.widget.ImageView view) {
        if (view != null) {
            view.setBackgroundColor(getPrimaryColor());
        }
    }

    public void setFooterImage(android.widget.ImageView view) {
        if (view != null) {
            view.setBackgroundColor(getDialogBackgroundColor(view.getContext()));
        }
    }

    // The screens' background picture: the app keeps no chosen picture, so every flag is false
    // and the loaders fill the view with the dialog background colour; the cover overlay stays hidden.

    public boolean hasBackground;
    public boolean hasBackgroundImage;
    public boolean useBackgroundImage;
    public boolean coverEnabled;
    /** How opaque the cover overlay of the library screens is drawn (song filter screens). */
    public float coverAlpha = 1f;

    public void loadBackground(Context context, android.widget.ImageView view) {
        if (view != null) {
            view.setBackgroundColor(getDialogBackgroundColor(context));
        }
    }

    public void applyBackground(Context context, android.widget.ImageView view) {
        loadBackground(context, view);
    }

    public void applyCover(android.widget.ImageView view) {
        if (view != null) {
            view.setVisibility(android.view.View.GONE);
        }
    }

    public void loadOverlay(android.widget.ImageView view) {
        applyCover(view);
    }

    /** How strongly the background picture shows, 0..1. */
    public float backgroundAlpha = 1.0f;

    /** A screen's background view (car mode): filled as loadBackground fills it. */
    public void applyBackgroundView(android.widget.ImageView view) {
        if (view != null) {
            loadBackground(view.getContext(), view);
        }
    }

    /** The cover shown when the song has no picture. */
    public void loadDefaultArt(Context context, android.widget.ImageView view) {
        if (view != null) {
            view.setImageResource(ColorIds.defaultCover);
        }
    }

    /** The lock screen's cover view: filled like the screens' background until the cover loads. */
    public void bindAlbumArt(android.widget.ImageView view) {
        if (view != null) {
            loadBackground(view.getContext(), view);
        }
    }
}
