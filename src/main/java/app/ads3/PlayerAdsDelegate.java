/*
 * Implements PlayerDelegate. The ad hooks either forward to the interface defaults through
 * PlayerDelegate.super or call AdManager and the AdsHelper singleton, while the other methods
 * drive playback of video lists. playSongs turns a VideoPlaylist into Music entries tagged with
 * source type 7, writes them and the start index into the AppSettings singleton, and broadcasts a
 * toggle-play action. updatePlaylistAfterOperation later edits that same shared list, but only
 * while the current track carries type 7, and keeps AppSettings.currentIndex and MusicService's
 * mLastPosition in step. openVideoEditor passes an edit intent to AppLauncher.launchOrDownload.
 */
package app.ads3;

import app.editor.EditorRes;

import app.launcher.AppLauncher;

import app.model.Music;
import app.model.VideoPlaylist;

import app.music.AdManager;
import app.music.IntentFactory;
import app.music.MusicActions;

import app.player.PlayerDelegate;

import app.resources.AppSettings;
import app.resources.StringIds;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.videoplayer.VideoPlayerActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.media.model.VideoItem;

import app.operations.MusicOperations;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdsDelegate implements PlayerDelegate {

    @Override
    public void initAds(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // The shared helper for this application is initialized before the interface default runs,
        // so the default sees an initialized helper.
        AdsHelper.Companion.getInstance(application).initialize();
        PlayerDelegate.super.initAds(application);
    }

    @Override
    public void showBannerAd(Activity activity, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        AdManager.showBanner(activity, viewGroup);
    }

    @Override
    public int getAdStyle() {
        // A fixed style value that does not depend on any state.
        return 1;
    }

    @Override
    public boolean isAdEnabled() {
        // This body and the other bodies that call PlayerDelegate.super add nothing of their own
        // and keep the interface's default behaviour.
        return PlayerDelegate.super.isAdEnabled();
    }

    @Override
    public void showNativeAd(Activity activity, ViewGroup viewGroup, View view, Function0 callback) {
        PlayerDelegate.super.showNativeAd(activity, viewGroup, view, callback);
    }

    @Override
    public boolean setAdsEnabled(Application application, boolean enabled) {
        Intrinsics.checkNotNullParameter(application, "application");
        // The helper's flag is updated first, but the result returned comes from the interface
        // default, not from the helper.
        AdsHelper.Companion.getInstance(application).setAdsEnabled(enabled);
        return PlayerDelegate.super.setAdsEnabled(application, enabled);
    }

    @Override
    public void showAdView(Activity activity, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        AdManager.showAdView(activity, viewGroup, true);
    }

    @Override
    public boolean isAdLoaded() {
        return PlayerDelegate.super.isAdLoaded();
    }

    @Override
    public void hideBanner(Activity activity, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // The activity is only null-checked; hideBanner receives just the container.
        AdManager.hideBanner(viewGroup);
    }

    @Override
    public void loadBannerAd(Activity activity, ViewGroup viewGroup) {
        PlayerDelegate.super.loadBannerAd(activity, viewGroup);
    }

    @Override
    public void setAdVisible(boolean visible) {
        PlayerDelegate.super.setAdVisible(visible);
    }

    @Override
    public void addToQueue(Context context, Parcelable parcelable) {
        PlayerDelegate.super.addToQueue(context, parcelable);
    }

    @Override
    public void showAdList(Activity activity, List list, Function1 callback) {
        PlayerDelegate.super.showAdList(activity, list, callback);
    }

    @Override
    public void showAdThenRun(Activity activity, Function0 showAd) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(showAd, "showAd");
        // showAd runs as soon as showInterstitial returns, and nothing here waits for the
        // interstitial to be dismissed.
        AdManager.showInterstitial(activity);
        showAd.invoke();
    }

    @Override
    public boolean handleAdIntent(Context context, Intent intent) {
        return PlayerDelegate.super.handleAdIntent(context, intent);
    }

    @Override
    public void showAdPlaceholder(Activity activity, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // This does the same as showBannerAd.
        AdManager.showBanner(activity, viewGroup);
    }

    @Override
    public void playSongs(Context context, Parcelable parcelable) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parcelable, "p");
        // Any other Parcelable is ignored without an error, and playback state is left untouched.
        if (parcelable instanceof VideoPlaylist) {
            VideoPlaylist playlist = (VideoPlaylist) parcelable;
            List<VideoItem> songs = playlist.getVideos();
            List<Music> musicList = new ArrayList<>();
            for (VideoItem videoItem : songs) {
                Music music = new Music();
                music.setId(videoItem.getId());
                music.setTitle(videoItem.getTitle());
                music.setPath(videoItem.getPath());
                music.setDuration((int) videoItem.getDuration());
                music.setSize(videoItem.getSize());
                // TextUtils.isEmpty is also true for null, so the Uri stays unset when the string
                // is null or empty.
                if (!TextUtils.isEmpty(videoItem.getUriString())) {
                    Uri parse = Uri.parse(videoItem.getUriString());
                    Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
                    music.setUri(parse);
                }
                // A record is saved for each video as it is converted, so this runs once per item
                // before any playback state changes.
                MusicOperations.saveRecord(context, videoItem.getId(), 0, videoItem.getRecordInfo());
                // This is the same 7 that updatePlaylistAfterOperation requires of the current
                // track before it will edit the list.
                music.setSourceType(7);
                musicList.add(music);
            }
            AppSettings.getInstance().setPlayListType(1);
            MusicService musicService = MusicService.getInstance();
            // When the service instance is null, the continue-play flag is skipped and the rest
            // still runs.
            if (musicService != null) {
                musicService.setContinuePlay(playlist.isContinuePlay());
            }
            AppSettings.getInstance().setPlayList(musicList);
            // The playlist's position is stored as given and is not checked against the size of
            // musicList here.
            AppSettings.getInstance().currentIndex = playlist.getPosition();
            // The broadcast is sent only after the list and index are stored, so a receiver that
            // reads AppSettings sees the new ones.
            Intent createActionIntent = IntentFactory.companion.createActionIntent(context, MusicActions.companion.getInstance(AppSettings.getInstance()).togglePlayAction());
            context.sendBroadcast(createActionIntent);
        }
    }

    @Override
    public void showAdThenCallback(Activity activity, ViewGroup viewGroup, Function0 showAd) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Intrinsics.checkNotNullParameter(showAd, "showAd");
        // showAd runs only when showBanner returns true, and otherwise nothing further happens.
        if (AdManager.showBanner(activity, viewGroup)) {
            showAd.invoke();
        }
    }

    @Override
    public void openVideoPlayer(Context context, Parcelable parcelable) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parcelable, "p");
        // Other Parcelable types do not open the player.
        if (parcelable instanceof VideoPlaylist) {
            VideoPlayerActivity.Companion.start(context, (VideoPlaylist) parcelable);
        }
    }

    @Override
    public void updatePlaylistAfterOperation(Context context, int type, List operateList, List videoList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(operateList, "operateList");
        Intrinsics.checkNotNullParameter(videoList, "videoList");
        Music currentMusic = AppSettings.getInstance().getCurrentMusic();
        // With no current track, or with one that did not come from a source-type-7 list, nothing
        // is edited and no broadcast is sent.
        if (currentMusic == null || currentMusic.getSourceType() != 7) {
            return;
        }
        // The list is edited in place and then written back with savePlayList.
        List<Music> playList = AppSettings.getInstance().getPlayList();
        Intrinsics.checkNotNullExpressionValue(playList, "getPlayList(...)");
        // Types 0 and 2 remove entries, type 1 updates titles, and any other type returns without
        // broadcasting.
        if (type == 0 || type == 2) {
            boolean currentPlaying = false;
            for (Object obj : operateList) {
                if (obj instanceof VideoItem) {
                    VideoItem videoItem = (VideoItem) obj;
                    // currentPlaying becomes true if any operated video is the current track, and
                    // it stays true for the rest of the loop.
                    if (currentMusic.getMusicId() == videoItem.getId()) {
                        currentPlaying = true;
                    }
                    // The index is re-read for each video, so shifts from earlier videos, written
                    // back below, add up across the loop.
                    int position = AppSettings.getInstance().currentIndex;
                    int index = 0;
                    // Every matching entry is removed, not just the first, and index-- rechecks
                    // the slot the next element shifted into. position drops by one for each
                    // removed entry before it. For example, position 3 with the entry at index 1
                    // removed becomes 2. If the entry at position itself is removed, position is
                    // unchanged and now points at the following track, or at the first when the
                    // last entry went.
                    while (index < playList.size()) {
                        if (((Music) playList.get(index)).getMusicId() == videoItem.getId()) {
                            if (position > index) {
                                position--;
                            }
                            playList.remove(index);
                            index--;
                        }
                        index++;
                    }
                    // An emptied list also yields 0, for example removing the only entry leaves
                    // size 0 and position 0.
                    if (position >= playList.size()) {
                        position = 0;
                    }
                    // The list and index are saved after each video, even when no entry matched
                    // it.
                    AppSettings.getInstance().savePlayList(playList);
                    AppSettings.getInstance().currentIndex = position;
                    if (MusicService.getInstance() != null) {
                        // The running service's last position is kept equal to currentIndex
                        // whenever the service exists.
                        MusicService.getInstance().mLastPosition = position;
                    }
                }
            }
            // A toggle-play action is sent when the current track was among the operated videos,
            // and an update-music action otherwise.
            if (currentPlaying) {
                Intent toggleIntent = IntentFactory.companion.createActionIntent(context,
                        MusicActions.companion.getInstance(AppSettings.getInstance()).togglePlayAction());
                context.sendBroadcast(toggleIntent);
            } else {
                Intent updateMusicIntent = IntentFactory.companion.createActionIntent(context,
                        MusicActions.companion.getInstance(AppSettings.getInstance()).updateMusicAction());
                context.sendBroadcast(updateMusicIntent);
            }
            // The list view refresh is sent in both cases.
            Intent updateListIntent = IntentFactory.companion.createActionIntent(context,
                    MusicActions.companion.getInstance(AppSettings.getInstance()).updateListViewAction());
            context.sendBroadcast(updateListIntent);
        } else if (type == 1) {
            for (Object obj : operateList) {
                if (obj instanceof VideoItem) {
                    // Every playlist entry whose id matches takes the video's title, not just the
                    // first one.
                    for (Music music : playList) {
                        if (music.getMusicId() == ((VideoItem) obj).getId()) {
                            music.setTitle(((VideoItem) obj).getTitle());
                        }
                    }
                }
            }
            // Four actions are broadcast in this order: message, list view, music and
            // notification.
            Intent updateMessageIntent = IntentFactory.companion.createActionIntent(context,
                    MusicActions.companion.getInstance(AppSettings.getInstance()).updateMessageAction());
            context.sendBroadcast(updateMessageIntent);
            Intent updateListIntent = IntentFactory.companion.createActionIntent(context,
                    MusicActions.companion.getInstance(AppSettings.getInstance()).updateListViewAction());
            context.sendBroadcast(updateListIntent);

            Intent updateMusicIntent = IntentFactory.companion.createActionIntent(context,
                    MusicActions.companion.getInstance(AppSettings.getInstance()).updateMusicAction());
            context.sendBroadcast(updateMusicIntent);

            Intent updateNotificationIntent = IntentFactory.companion.createActionIntent(context,
                    MusicActions.companion.getInstance(AppSettings.getInstance()).updateNotificationAction());
            context.sendBroadcast(updateNotificationIntent);
        }
    }

    @Override
    public int isAdSupported() {
        return PlayerDelegate.super.isAdSupported();
    }

    @Override
    public boolean isAdReady() {
        return PlayerDelegate.super.isAdReady();
    }

    @Override
    public void openVideoEditor(Activity activity, String videoPath) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(videoPath, "path");
        // This value is used when the package name is null or matches none of the three cases.
        String mFrom = "MusicPlayer";
        String packageName = activity.getPackageName();
        // A switch on a null String throws NullPointerException, so the null check must come
        // before it.
        if (packageName != null) {
            switch (packageName) {
                case "musicplayer.eq.mp3player":
                    mFrom = "MusicPlayer9";
                    break;
                case "audioplayer.musicplayer.bassboost":
                    mFrom = "MusicPlayer11";
                    break;
                case "musicplayer.audio":
                    mFrom = "MusicPlayer12";
                    break;
            }
        }
        // The intent carries only an action and extras, while the target package name and the
        // mFrom tag are passed to launchOrDownload separately.
        Intent intent = new Intent();
        intent.setAction("com.fenvaro.videoeditor.action.MOVIE_EDIT");
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("isNeedTransCode", true);
        AppLauncher.launchOrDownload(activity, intent, "videoeditor.effect.videomaker", mFrom, EditorRes.editorIcon, StringIds.editorDialogTitle, StringIds.editorDialogMessage);
    }

    @Override
    public void showAdPrivacy(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // This only requests an interstitial, the same call that showAdThenRun makes before its
        // callback.
        AdManager.showInterstitial(activity);
    }
}
