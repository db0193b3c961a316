/*
 * Home-screen widget provider for the 2x2 layout that shows the current track's title, artist,
 * cover and play state. Its buttons send play/pause, previous and next actions straight to
 * MusicService, and a tap area opens the main activity. updateWidget reads state from a running
 * MusicService, fills a RemoteViews and hands it to pushUpdate. An update broadcast reaches it in
 * two ways: onReceive redraws directly when the service runs, and onUpdate stores the ids and
 * broadcasts the TAG action to registered receivers.
 */
package com.fenvaro.musiclib.widget.nine;

import android.app.PendingIntent;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

public class Widget2x2_nine extends AppWidgetProvider {

    public static final String TAG=Widget2x2_nine.class.getSimpleName();
    /**
     * Lazily created shared object for callers outside the broadcast path; the system delivers
     * widget broadcasts to provider objects it creates itself.
     */
    private static Widget2x2_nine instance=null;
    /**
     * Set only on the object whose onUpdate ran; when null, pushUpdate updates every instance of
     * this provider instead.
     */
    private int[] appWidgetIds=null;

    public static synchronized Widget2x2_nine getInstance(){
        if(instance==null){
            instance=new Widget2x2_nine();
        }
        return instance;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Runs when the first instance of this widget is placed, broadcasting the widget list
        // update action.
        Intent intent = new Intent(MusicActions.getInstance(AppSettings.getInstance()).updateWidgetListViewAction());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // AppWidgetProvider.onReceive has already dispatched the update broadcast to onUpdate; the
        // redraw here is skipped unless MusicService is running, since it reads state from the
        // service instance.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
                && AppUtils.isServiceRunning(context, MusicService.class.getName())) {
            updateWidget(MusicService.getInstance(), AppSettings.getInstance().getMainActivityName());
        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.appWidgetIds=appWidgetIds;

        new AppWidgetHost(context,1024);

        // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime, so
        // only a live component listening for TAG gets it.
        Intent updatePlayerStatus=new Intent(TAG);
        updatePlayerStatus.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(updatePlayerStatus);
    }
    public void updateWidget(MusicService service, String APP_PACKAGE_NAME) {
        try {

            final RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.widget_2x2_nine);

            Context context = service.getApplicationContext();

            Music track = service.getCurrentMusic();

            // With no current track, nothing is changed and the widget keeps its previous content.
            if(track == null)
                return;
            if(context==null){
                return;
            }

                views.setTextViewText(R.id.tv_widget_nine_title, track.getTitle());
                views.setTextViewText(R.id.tv_widget_nine_artist,track.getArtistName());

                // Cover lookup order: a path stored in PreferenceStore under the track id, then
                // the album artwork path, then the bundled widget_4x2_icon drawable when neither
                // yields a bitmap.
                String artPath = (String) PreferenceStore.getPreference(service, String.valueOf(track.getId()), "");
                if (TextUtils.isEmpty(artPath)) {
                    artPath = ArtworkUtils.getArtworkPath(service, track.getAlbumId());
                }
                Bitmap cover=null;
                if (!TextUtils.isEmpty(artPath)) {
                    cover = ArtworkUtils.loadArtwork(service,artPath);
                }
                if (cover == null) {
                    cover=BitmapFactory.decodeResource(service.getResources(), R.drawable.widget_4x2_icon);
                }
                views.setImageViewBitmap(R.id.iv_widget_nine_icon, cover);

                views.setImageViewResource(R.id.ib_widget_nine_play, service.isPlaying() ?
                        R.drawable.widget_play : R.drawable.widget_pause);

                // Every PendingIntent here uses request code 0 with FLAG_UPDATE_CURRENT; they stay
                // separate because their actions or components differ, so each button keeps its
                // own target.
                Intent playpause_intent=new Intent(context, MusicService.class);
                playpause_intent.setAction(MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction());
                playpause_intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                PendingIntent playpause_pendingIntent= PendingIntent.getService(context,0,playpause_intent,PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.ib_widget_nine_play, playpause_pendingIntent);

                Intent previous_intent=new Intent(context, MusicService.class);
                previous_intent.setAction(MusicActions.getInstance(AppSettings.getInstance()).previousAction());
                previous_intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                PendingIntent previous_pendingIntent=PendingIntent.getService(context,0,previous_intent,PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.ib_widget_nine_previous,previous_pendingIntent);

                Intent next_intent=new Intent(context, MusicService.class);
                next_intent.setAction(MusicActions.getInstance(AppSettings.getInstance()).nextAction());
                next_intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                PendingIntent next_pendingIntent=PendingIntent.getService(context,0,next_intent,PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.ib_widget_nine_next,next_pendingIntent);

                // APP_PACKAGE_NAME is used as the activity class name; the caller in onReceive
                // passes getMainActivityName().
                Intent i=new Intent().setComponent(new ComponentName(context, APP_PACKAGE_NAME));
                PendingIntent c=PendingIntent.getActivity(context,0,i,PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.ll_widget_nine,c);

                pushUpdate(context, views);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }
    public void pushUpdate(Context context, RemoteViews views) {
        try {
            AppWidgetManager manager=AppWidgetManager.getInstance(context);
            // The id form replaces only the widgets passed to onUpdate; the ComponentName form
            // covers all placed instances of this class.
            if(appWidgetIds!=null){
                manager.updateAppWidget(appWidgetIds, views);
            }else{
                ComponentName serviceName = new ComponentName(context, getClass());
                manager.updateAppWidget(serviceName, views);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    public RemoteViews createRemoteViews(Context context , int layout) {
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), layout);
        return updateViews;
    }
}
