/*
 * Fills the 2x2 widget layout with the current track's title, artist, cover, play state and
 * progress, read from fields held by BaseMusicWidget. bindViews sets all of these, plus click
 * targets supplied by the app registered with WidgetAppManager. setupViews redraws only the
 * progress bar.
 */
package com.fenvaro.musicwidget.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.fenvaro.musicwidget.activity.WidgetOnePixelActivity;
import com.fenvaro.musicwidget.utils.WidgetAppManager;

import app.widget.BaseMusicWidget;

import res.IconResources;
import res.IdResources;
import res.LayoutResources;
import res.StringResources;

public class MusicWidget2x2 extends BaseMusicWidget {
    private static MusicWidget2x2 instance;

    /**
     * Creates the instance on a call that finds none stored; later calls return the stored one.
     */
    public static MusicWidget2x2 getInstance() {
        if (instance == null) {
            synchronized (MusicWidget2x2.class) {
                instance = new MusicWidget2x2();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.music_widget_2x2;
    }

    @Override
    protected void bindViews(Context context, RemoteViews remoteViews) {
        WidgetAppManager.IWidgetApp manager = WidgetAppManager.getInstance().getManager();
        // With no registered app the buttons get no click intents, but the text, cover, play icon
        // and progress are still set.
        if (manager != null) {
            remoteViews.setOnClickPendingIntent(IdResources.tv_open, getActivityIntent(context, manager.getActivityClass()));
            // Each media button sends the registered app's action for that button through
            // WidgetOnePixelActivity, while the open label starts the app's own activity class.
            remoteViews.setOnClickPendingIntent(IdResources.iv_previous, getActionIntent(context, WidgetOnePixelActivity.class, manager.getPreviousAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_play, getActionIntent(context, WidgetOnePixelActivity.class, manager.getPlayAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_next, getActionIntent(context, WidgetOnePixelActivity.class, manager.getNextAction()));
        }
        // An empty title puts placeholder strings in both lines, so any artist is ignored as well.
        if (TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(IdResources.tv_title, context.getString(StringResources.widget_big_bad_wolf));
            remoteViews.setTextViewText(IdResources.tv_singer, context.getString(StringResources.widget_wolf_cousin));
        } else {
            remoteViews.setTextViewText(IdResources.tv_title, title);
            remoteViews.setTextViewText(IdResources.tv_singer, artist);
        }
        loadCover(context, remoteViews, IdResources.iv_cover, imgUrl, IconResources.ic_default_cover, 50, 10);
        setPlayingIcon(remoteViews, IdResources.iv_play, playing);
        // duration is the bar's maximum and currentPosition its fill: 50,000 out of 200,000 shows
        // a quarter full.
        remoteViews.setProgressBar(IdResources.pb_progress, duration, currentPosition, false);
    }

    @Override
    protected void setupViews(Context context, RemoteViews remoteViews) {
        remoteViews.setProgressBar(IdResources.pb_progress, duration, currentPosition, false);
    }
}
