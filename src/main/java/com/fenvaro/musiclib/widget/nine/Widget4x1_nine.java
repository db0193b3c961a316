/*
 * Home-screen widget provider for the 4x1 layout. It renders the current track's title, artist,
 * cover, play state and lyric toggle, wires taps for previous, next, the lyrics window, favorite
 * and opening the app, and can update just its progress bar. updateWidget builds a fresh
 * RemoteViews from MusicService state and hands it, with the stored ids, to pushUpdate from
 * BaseNineWidget. Play/pause goes through this provider's own "play_music" broadcast, which
 * onReceive forwards as the toggle action only while the service runs. An update broadcast
 * triggers onUpdate through the superclass and then a direct redraw with the lyric icon off.
 */
package com.fenvaro.musiclib.widget.nine;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.logging.Logger;
import app.resources.AppSettings;
import lib.music.core.R;
import app.music.AppUtils;
import app.music.MusicActions;
import lib.music.core.artwork.ArtworkUtils;
import app.skin.imageload.PreferenceStore;
import app.model.Music;

import com.fenvaro.musiclib.service.MusicService;

public class Widget4x1_nine extends BaseNineWidget {
    public static final String TAG = Widget4x1_nine.class.getSimpleName();
    private static Widget4x1_nine instance = null;
    /**
     * Overwritten on each updateWidget call with the last built views and track.
     */
    private RemoteViews views;
    private Music currentSong;
    /**
     * Set by onUpdate on the object that received it and passed through to pushUpdate.
     */
    private int[] appWidgetIds=null;

    public static synchronized Widget4x1_nine getInstance() {
        if (instance == null) {
            instance = new Widget4x1_nine();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Cases match exact action strings; other actions are handled only by the superclass call
        // above.
        switch (action) {
            case "play_music":
                // Tapping play while MusicService isn't running does nothing.
                if(AppUtils.isServiceRunning(context, MusicService.class.getName())){
                    context.sendBroadcast(new Intent(MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
                }
                break;
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                if(AppUtils.isServiceRunning(context, MusicService.class.getName())){
                    // This path draws the lyric button in its off state.
                    updateWidget(MusicService.getInstance(), AppSettings.getInstance().getMainActivityName(), false);
                }
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        try {
            this.appWidgetIds=appWidgetIds;

            // Limited to receivers registered at runtime that listen for TAG.
            Intent updatePlayerStatus=new Intent(TAG);
            updatePlayerStatus.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            context.sendBroadcast(updatePlayerStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public void updateWidget(MusicService service, String APP_PACKAGE_NAME, boolean isLyricOn) {
        try {
            Context context = service.getApplicationContext();
            views = new RemoteViews(service.getPackageName(), R.layout.widget_4x1_nine);
            currentSong = service.getCurrentMusic();
            // With no current track, the widget is left unchanged.
            if (currentSong == null || context == null || views == null)
                return;

                // A null title or artist is shown as an empty string.
                views.setTextViewText(R.id.tv_widget_nine_title, currentSong.getTitle() == null ? "" : currentSong.getTitle());
                views.setTextViewText(R.id.tv_widget_nine_artist, currentSong.getArtistName() == null ? "" : currentSong.getArtistName());
                // Cover lookup order: a path stored under the track id, then the album artwork
                // path, then the bundled widget_4x1_icon drawable.
                String artPath = (String) PreferenceStore.getPreference(service, String.valueOf(currentSong.getId()), "");
                if (TextUtils.isEmpty(artPath)) {
                    artPath = ArtworkUtils.getArtworkPath(service, currentSong.getAlbumId());
                }
                Bitmap cover = null;
                if (!TextUtils.isEmpty(artPath)) {
                    cover = ArtworkUtils.loadArtwork(service, artPath);
                }
                if (cover == null) {
                    cover = BitmapFactory.decodeResource(service.getResources(), R.drawable.widget_4x1_icon);
                }
                views.setImageViewBitmap(R.id.iv_widget_nine_icon, cover);

                updateTrackViews(views, currentSong);

                views.setImageViewResource(R.id.ib_widget_nine_play, service.isPlaying() ?
                        R.drawable.widget_play : R.drawable.widget_pause);

                views.setImageViewResource(R.id.ib_widget_nine_lyric, isLyricOn ? R.drawable.widget_lyric_on : R.drawable.widget_lyric);


                // Explicit broadcast to this class, so the tap lands in onReceive's "play_music"
                // case instead of going to the service directly.
                Intent playpause_intent = new Intent(context, Widget4x1_nine.class);
                playpause_intent.setAction("play_music");
                playpause_intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                PendingIntent playpause_pendingIntent = PendingIntent.getBroadcast(context, 0, playpause_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.ib_widget_nine_play, playpause_pendingIntent);


                // The remaining buttons target MusicService; they all use request code 0 but
                // differ by action, so FLAG_UPDATE_CURRENT keeps each one separate.
                Intent previous_intent = new Intent(context, MusicService.class);
                previous_intent.setAction(MusicActions.getInstance(AppSettings.getInstance()).previousAction());
                previous_intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                PendingIntent previous_pendingIntent = PendingIntent.getService(context, 0, previous_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.ib_widget_nine_previous, previous_pendingIntent);

                Intent next_intent = new Intent(context, MusicService.class);
                next_intent.setAction(MusicActions.getInstance(AppSettings.getInstance()).nextAction());
                next_intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                PendingIntent next_pendingIntent = PendingIntent.getService(context, 0, next_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.ib_widget_nine_next, next_pendingIntent);

                Intent lyric_intent = new Intent(context, MusicService.class);
                lyric_intent.setAction(MusicActions.getInstance(AppSettings.getInstance()).createLyricsWindowAction());
                lyric_intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                PendingIntent mDesktopLyricsPendingIntent = PendingIntent.getService(context, 0, lyric_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.ib_widget_nine_lyric, mDesktopLyricsPendingIntent);

                Intent favorite_intent = new Intent(context, MusicService.class);
                favorite_intent.setAction(MusicActions.getInstance(AppSettings.getInstance()).changeFavoriteAction());
                favorite_intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                PendingIntent favorite_pendingIntent = PendingIntent.getService(context, 0, favorite_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.ib_widget_nine_favorite, favorite_pendingIntent);

                Intent i = new Intent().setComponent(new ComponentName(context, APP_PACKAGE_NAME));
                // APP_PACKAGE_NAME is taken as the activity class name within this package.
                i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                PendingIntent c = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.ll_widget_nine, c);

                pushUpdate(context, views, appWidgetIds);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    /**
     * Builds views that set only the progress bar; e.g. currentPosition 60000 with totalPostion
     * 240000 fills a quarter of the bar.
     */
    public void updateProgress(MusicService service, int currentPosition, int totalPostion) {
        RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.widget_4x1_nine);
        views.setProgressBar(R.id.pb_widget_nine, totalPostion, currentPosition, false);
        pushUpdate(service, views, appWidgetIds);
    }
}
