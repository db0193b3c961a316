/*
 * Starts AudioPlayService under Robolectric with a playlist set on the shared
 * MediaPlayerController, and checks playback through the controller and the service's shadow: the
 * foreground notification, the Next broadcast, a sleep timer that stops the service once, the
 * notification's tap handing playback to the video player, and a source that cannot be opened.
 * ShadowMediaPlayer's media info provider fixes every source's duration, and the main looper is
 * idled or advanced so the player's posted callbacks and timers run. The controller is one
 * instance for the process, so each test sets its own playlist first.
 */
package com.fenvaro.video.videoplayercore.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.media.model.VideoItem;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import player.MediaPlayerController;

/**
 * Playing videos as audio: the service starts the playlist in the foreground, the notification's Next
 * moves on, the sleep timer stops it once, and the notification's tap stops it for the video player.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayServiceTest {

    @Test
    public void playsTheChosenVideoInTheForegroundAndSkipsToNext() {
        Application app = RuntimeEnvironment.getApplication();
        // Every source reports 60 seconds of media and no preparation delay, so preparing finishes
        // when the looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoItem first = video(1, "first");
        VideoItem second = video(2, "second");
        MediaPlayerController controller = MediaPlayerController.getInstance(app);
        // Index 0 makes "first" the video that plays when the service starts.
        controller.setPlayList(Arrays.asList(first, second), 0);

        // Only create() is called, with no start command, and playback is expected to begin from
        // the service's creation alone.
        AudioPlayService service = Robolectric.buildService(AudioPlayService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(900001, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(controller.isPlaying());
        assertEquals("first", controller.getCurrentVideo().getTitle());

        // setPackage keeps the Next broadcast within the app's own package.
        app.sendBroadcast(new Intent("com.fenvaro.videoconfig.CLICK_NOTIFICATION_NEXT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        // The service and the controller are expected to agree on the current video; the check
        // reads it through the service.
        assertEquals("second", service.getCurrentVideo().getTitle());
        assertTrue(controller.isPlaying());
    }

    @Test
    public void sleepTimerStopsTheSoundOnceAndTheNotificationsTapHandsItToThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Ten minutes of media, so the video cannot end within the seconds advanced below and only
        // the timer can stop it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        MediaPlayerController controller = MediaPlayerController.getInstance(app);
        controller.setPlayList(Arrays.asList(video(3, "long")), 0);
        // A 2000 ms sleep timer.
        controller.setSleepTime(2000);

        ServiceController<AudioPlayService> first = Robolectric.buildService(AudioPlayService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.isPlaying());

        // Advancing 3 seconds passes the 2-second timer by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(controller.isPlaying());
        assertTrue(shadowOf(first.get()).isStoppedBySelf());
        // The system destroys the stopped service; the next background play has no timer.
        first.destroy();
        ServiceController<AudioPlayService> second = Robolectric.buildService(AudioPlayService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Another 3 seconds with the second service still playing shows the timer fired only once
        // and was not armed again.
        assertTrue(controller.isPlaying());

        // The notification's tap opens the video player, which takes over from the background sound.
        shadowOf(second.get()).getLastForegroundNotification().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The player is opened through an action made of the package name plus ".video.player".
        assertEquals(app.getPackageName() + ".video.player", shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(controller.isPlaying());
        // Handing over stops the sound and the second service stops itself as well.
        assertTrue(shadowOf(second.get()).isStoppedBySelf());
        second.destroy();
    }

    @Test
    public void aVideoThatCannotBeOpenedLeavesTheSoundStopped() {
        Application app = RuntimeEnvironment.getApplication();
        VideoItem gone = video(9, "gone");
        // The exception is tied to the same data source the player is given for this video's uri,
        // so opening it throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(gone.getUri())), new IOException("gone"));
        MediaPlayerController controller = MediaPlayerController.getInstance(app);
        controller.setPlayList(Arrays.asList(gone), 0);

        Robolectric.buildService(AudioPlayService.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the stopped state is checked after the failed open.
        assertFalse(controller.isPlaying());
    }

    private static VideoItem video(long id, String title) {
        VideoItem item = new VideoItem();
        item.setId(id);
        item.setTitle(title);
        item.setDuration(60000);
        item.setUri("content://media/external/video/media/" + id);
        return item;
    }
}
