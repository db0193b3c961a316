/*
 * Fills the 4x2 widget layout with title, artist, cover, playback buttons, elapsed and total
 * times, and a progress bar. The values come from BaseMusicWidget fields, and click targets come
 * from the app registered with WidgetAppManager. bindViews sets everything. setupViews repeats
 * only the three time-dependent updates, leaving the text, cover and buttons alone.
 */
package com.fenvaro.musicwidget.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.fenvaro.musicwidget.activity.WidgetOnePixelActivity;
import com.fenvaro.musicwidget.utils.WidgetAppManager;
import com.fenvaro.musicwidget.utils.WidgetUtils;

import app.widget.BaseMusicWidget;

import res.IconResources;
import res.IdResources;
import res.LayoutResources;
import res.StringResources;

public class MusicWidget4x2 extends BaseMusicWidget {
    private static MusicWidget4x2 instance;

    public static MusicWidget4x2 getInstance() {
        if (instance == null) {
            synchronized (MusicWidget4x2.class) {
                instance = new MusicWidget4x2();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.music_widget_4x2;
    }

    @Override
    protected void bindViews(Context context, RemoteViews remoteViews) {
        WidgetAppManager.IWidgetApp manager = WidgetAppManager.getInstance().getManager();
        // No registered app means no click intents and no change to the favorite button's
        // visibility; the remaining views are still filled in.
        if (manager != null) {
            remoteViews.setOnClickPendingIntent(IdResources.tv_open, getActivityIntent(context, manager.getActivityClass()));
            // Previous, play, next, play mode and favorite each send their own action from the
            // registered app through WidgetOnePixelActivity.
            remoteViews.setOnClickPendingIntent(IdResources.iv_previous, getActionIntent(context, WidgetOnePixelActivity.class, manager.getPreviousAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_play, getActionIntent(context, WidgetOnePixelActivity.class, manager.getPlayAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_next, getActionIntent(context, WidgetOnePixelActivity.class, manager.getNextAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_playMode, getActionIntent(context, WidgetOnePixelActivity.class, manager.getPlayModeAction()));
            remoteViews.setOnClickPendingIntent(IdResources.iv_favorite, getActionIntent(context, WidgetOnePixelActivity.class, manager.getFavoriteAction()));
            // Favorite is only ever hidden here, never made visible, so otherwise it keeps the
            // visibility already in the RemoteViews.
            if (manager.hideFavorite()) {
                remoteViews.setViewVisibility(IdResources.iv_favorite, View.GONE);
            }
        }
        // An empty title puts placeholder strings in both lines and ignores the artist.
        if (TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(IdResources.tv_title, context.getString(StringResources.widget_big_bad_wolf));
            remoteViews.setTextViewText(IdResources.tv_singer, context.getString(StringResources.widget_wolf_cousin));
        } else {
            remoteViews.setTextViewText(IdResources.tv_title, title);
            remoteViews.setTextViewText(IdResources.tv_singer, artist);
        }
        loadCover(context, remoteViews, IdResources.iv_cover, imgUrl, IconResources.ic_default_cover, 100, 10);
        setPlayingIcon(remoteViews, IdResources.iv_play, playing);
        setPlayModeIcon(remoteViews, IdResources.iv_playMode, playMode);
        setFavoriteIcon(remoteViews, IdResources.iv_favorite, favorite);
        // For example, currentPosition 65,000 and duration 3,725,000 show "01:05" and "01:02:05";
        // the hours field appears only once an hour is reached.
        remoteViews.setTextViewText(IdResources.tv_current_time, WidgetUtils.stringForTime(currentPosition));
        remoteViews.setTextViewText(IdResources.tv_total_time, WidgetUtils.stringForTime(duration));
        // duration sets the bar's maximum and currentPosition its fill, so 50,000 of 200,000 shows
        // a quarter.
        remoteViews.setProgressBar(IdResources.pb_progress, duration, currentPosition, false);
    }

    @Override
    protected void setupViews(Context context, RemoteViews remoteViews) {
        // Same three updates as at the end of bindViews; both copies must change together to keep
        // the two refresh paths matching.
        remoteViews.setTextViewText(IdResources.tv_current_time, WidgetUtils.stringForTime(currentPosition));
        remoteViews.setTextViewText(IdResources.tv_total_time, WidgetUtils.stringForTime(duration));
        remoteViews.setProgressBar(IdResources.pb_progress, duration, currentPosition, false);
    }
}
