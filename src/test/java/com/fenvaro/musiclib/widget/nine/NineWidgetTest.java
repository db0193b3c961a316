/*
 * Creates an instance of the 4x1 nine widget in the shadow widget manager, plays two songs through
 * the shared service helper, and waits until the widget's title shows the first song. It then
 * empties the record of started services and clicks the next button. The one service start this
 * causes must target MusicService with the next action.
 */
package com.fenvaro.musiclib.widget.nine;

import static app.LooperWait.waitForWithClock;
import static com.fenvaro.musiclib.service.PlayingService.song;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.music.MusicActions;
import app.resources.AppSettings;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.service.PlayingService;
import lib.music.core.R;

/**
 * The 4x1 "nine" widget on the home screen: when MusicService plays, WidgetUpdater fills it with
 * the playing song, and its next button sends the next action to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class NineWidgetTest {

    @Test
    public void widgetShowsThePlayingSongAndItsNextButtonSendsNextToTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The returned id addresses this widget instance. getViewFor inflates the instance's
        // current RemoteViews into a real View.
        int widgetId = widgets.createWidget(Widget4x1_nine.class, R.layout.widget_4x1_nine);

        PlayingService.play(app, song(app, 301, "first"), song(app, 302, "second"));
        MusicActions actions = MusicActions.getInstance(AppSettings.getInstance());

        View widget = widgets.getViewFor(widgetId);
        TextView title = widget.findViewById(R.id.tv_widget_nine_title);
        // Polls with the clock until the service's update has put the first title into the widget.
        waitForWithClock(() -> "first".equals(title.getText().toString()));

        // getNextStartedService removes and returns each recorded start, so looping until it
        // returns null empties the record.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop the starts made before the click
        }
        widget.findViewById(R.id.ib_widget_nine_next).performClick();
        // The click fires the button's PendingIntent, which is recorded as a service start.
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, MusicService.class), sent.getComponent());
        assertEquals(actions.nextAction(), sent.getAction());
    }
}
