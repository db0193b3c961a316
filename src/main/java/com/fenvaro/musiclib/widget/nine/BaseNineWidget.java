/*
 * Subclasses build their RemoteViews, call updateTrackViews as one step of that build to set the
 * favourite icon, and then hand the views to pushUpdate. Both methods work on the views object
 * they are given and keep no state of their own.
 */
package com.fenvaro.musiclib.widget.nine;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import app.logging.Logger;
import app.media.library.util.TrackRepository;
import app.model.Music;
import app.resources.AppSettings;
import lib.music.core.R;

/**
 * Base of the "nine" home-screen widgets: pushes a built RemoteViews to the widgets of the
 * provider, and shows the song's favourite state on the favourite button.
 */
public abstract class BaseNineWidget extends AppWidgetProvider {

    /**
     * Sends views to the given widget ids, or, with none stored (the shared instance the service
     * uses never gets onUpdate), to every widget of this provider class.
     */
    public void pushUpdate(Context context, RemoteViews views, int[] appWidgetIds) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Null ids fall back to every widget of the runtime class, so each subclass updates
            // only its own provider's widgets.
            if (appWidgetIds == null) {
                appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, getClass()));
            }
            manager.updateAppWidget(appWidgetIds, views);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    /** The favourite button shows whether the song is in the favourites playlist. */
    protected void updateTrackViews(RemoteViews views, Music song) {
        // song must not be null, since its id is read directly.
        boolean favorite = new TrackRepository().isFavorite(AppSettings.getInstance(), song.getId());
        views.setImageViewResource(R.id.ib_widget_nine_favorite, favorite ? R.drawable.ic_fav : R.drawable.ic_no_fav);
    }
}
