package com.fenvaro.musiclib.widget.nine;

import static app.LooperWait.waitForWithClock;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.model.Music;
import app.music.MusicActions;
import app.resources.AppSettings;
import com.fenvaro.musiclib.service.MusicService;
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
        int widgetId = widgets.createWidget(Widget4x1_nine.class, R.layout.widget_4x1_nine);

        AppSettings settings = AppSettings.getInstance();
        List<Music> songs = new ArrayList<>();
        songs.add(song(app, 301, "first"));
        songs.add(song(app, 302, "second"));
        settings.setPlayList(songs);
        settings.currentIndex = 0;

        MusicActions actions = MusicActions.getInstance(settings);
        AtomicBoolean loaded = new AtomicBoolean();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded.set(true);
            }
        }, new IntentFilter(actions.updateListViewAction()), Context.RECEIVER_NOT_EXPORTED);

        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        waitForWithClock(loaded::get);
        app.sendBroadcast(new Intent(actions.togglePlayAction()).setPackage(app.getPackageName()));
        waitForWithClock(service::isPlaying);

        View widget = widgets.getViewFor(widgetId);
        TextView title = widget.findViewById(R.id.tv_widget_nine_title);
        waitForWithClock(() -> "first".equals(title.getText().toString()));

        while (shadowOf(app).getNextStartedService() != null) {
            // drop the starts made before the click
        }
        widget.findViewById(R.id.ib_widget_nine_next).performClick();
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, MusicService.class), sent.getComponent());
        assertEquals(actions.nextAction(), sent.getAction());
    }

    /** A song backed by a file the test writes. */
    private static Music song(Context context, long id, String title) throws IOException {
        File file = new File(context.getCacheDir(), title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return new Music(id, 1, 1, title, "artist", "album", file.getAbsolutePath(), 60000, file.length());
    }

}
