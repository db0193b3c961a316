package com.fenvaro.video.videoplayercore.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import app.media.model.VideoItem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import player.MediaPlayerController;

/** Playing videos as audio: the service starts the playlist in the foreground and the notification's Next moves on. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayServiceTest {

    @Test
    public void playsTheChosenVideoInTheForegroundAndSkipsToNext() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoItem first = video(1, "first");
        VideoItem second = video(2, "second");
        MediaPlayerController controller = MediaPlayerController.getInstance(app);
        controller.setPlayList(Arrays.asList(first, second), 0);

        AudioPlayService service = Robolectric.buildService(AudioPlayService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(900001, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(controller.isPlaying());
        assertEquals("first", controller.getCurrentVideo().getTitle());

        app.sendBroadcast(new Intent("com.fenvaro.videoconfig.CLICK_NOTIFICATION_NEXT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("second", service.getCurrentVideo().getTitle());
        assertTrue(controller.isPlaying());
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
