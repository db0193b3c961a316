package com.fenvaro.musiclib.service;

import static app.LooperWait.waitForWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowMediaPlayer;

import app.model.Music;
import app.music.MusicActions;
import app.resources.AppSettings;

/**
 * The background player: started with a queue of songs in AppSettings, its play and next actions
 * reach the MediaPlayer, the position can be sought and paused, and the media notification is
 * posted.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Test
    public void playsTheQueueSkipsToNextAndPostsTheNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        AppSettings settings = AppSettings.getInstance();
        List<Music> songs = new ArrayList<>();
        songs.add(song(app, 101, "first"));
        songs.add(song(app, 102, "second"));
        songs.add(song(app, 103, "third"));
        settings.setPlayList(songs);
        settings.currentIndex = 0;

        MusicActions actions = MusicActions.getInstance(settings);
        // The service loads the library and makes its player on an init thread, then tells the
        // lists to update.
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
        assertEquals("first", settings.getCurrentMusic().getTitle());

        app.sendBroadcast(new Intent(actions.nextAction()).setPackage(app.getPackageName()));
        waitForWithClock(() -> settings.currentIndex == 1 && service.isPlaying());
        assertEquals("second", service.getCurrentMusic().getTitle());

        service.blue_onSeekTo(30000);
        waitForWithClock(() -> service.getCurrentPlayProgress() >= 30000);

        app.sendBroadcast(new Intent(actions.pauseAction()).setPackage(app.getPackageName()));
        waitForWithClock(() -> !service.isPlaying());
        assertFalse(service.isPlaying());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitForWithClock(() -> shadowOf(service).getLastForegroundNotification() != null
                || !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        if (notification == null) {
            notification = shadowOf(manager).getAllNotifications().get(0);
        }
        assertNotNull(notification);
        assertTrue(notification.actions != null && notification.actions.length >= 3);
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
