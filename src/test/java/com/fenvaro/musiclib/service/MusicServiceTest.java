/*
 * Starts MusicService through the shared helper with three file-backed songs already playing. It
 * then drives the service with next and pause broadcasts and a direct seek, polling on the
 * looper's clock after each step until the state changes. Finally it finds the media notification,
 * either as the foreground one or among the posted ones, and checks its buttons.
 */
package com.fenvaro.musiclib.service;

import static app.LooperWait.waitForWithClock;
import static com.fenvaro.musiclib.service.PlayingService.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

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
        // A 60-second duration for every source keeps the 30-second seek below within the song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        MusicService service = PlayingService.play(app, song(app, 101, "first"), song(app, 102, "second"),
                song(app, 103, "third")).get();
        AppSettings settings = AppSettings.getInstance();
        MusicActions actions = MusicActions.getInstance(settings);
        assertEquals("first", settings.getCurrentMusic().getTitle());

        // The action name comes from MusicActions, and the broadcast is limited to the app's own
        // package.
        app.sendBroadcast(new Intent(actions.nextAction()).setPackage(app.getPackageName()));
        // Waits for both the index to reach 1 and playback to resume, because the new song is
        // playing only once both are true.
        waitForWithClock(() -> settings.currentIndex == 1 && service.isPlaying());
        assertEquals("second", service.getCurrentMusic().getTitle());

        service.blue_onSeekTo(30000);
        // Progress must reach at least 30000 ms. Using >= allows for playback having already moved
        // past the target.
        waitForWithClock(() -> service.getCurrentPlayProgress() >= 30000);

        app.sendBroadcast(new Intent(actions.pauseAction()).setPackage(app.getPackageName()));
        waitForWithClock(() -> !service.isPlaying());
        assertFalse(service.isPlaying());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may come from startForeground or from NotificationManager, so the wait
        // accepts either. The foreground one is preferred below.
        waitForWithClock(() -> shadowOf(service).getLastForegroundNotification() != null
                || !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        if (notification == null) {
            notification = shadowOf(manager).getAllNotifications().get(0);
        }
        assertNotNull(notification);
        assertTrue(notification.actions != null && notification.actions.length >= 3);
    }
}
