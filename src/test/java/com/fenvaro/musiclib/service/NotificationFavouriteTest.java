/*
 * Puts two file-backed songs into a test MediaStore, starts and plays MusicService, then presses
 * the heart button on its media notification twice. After each press it waits on the clock until
 * PlaylistUtils reports the song as a favourite, and then as no longer one. The button is found by
 * matching the action of its saved intent against MusicActions.
 */
package com.fenvaro.musiclib.service;

import static app.LooperWait.waitForWithClock;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.library.TestMediaStore;
import app.music.MusicActions;
import app.music.PlaylistUtils;
import app.resources.AppSettings;

/**
 * The media notification's heart: its broadcast reaches MusicService, which adds the playing song
 * to the favourites (PlaylistUtils.isFavorite) and, pressed again, takes it out.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationFavouriteTest {

    @Test
    public void theNotificationHeartTogglesTheFavourite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        TestMediaStore.install();
        addSong(app, 501, "Harbour");
        addSong(app, 502, "Lighthouse");

        MusicActions actions = MusicActions.getInstance(AppSettings.getInstance());
        MusicService service = PlayingService.startWithClock(app).get();
        PlayingService.togglePlay(app, service);
        // The id is read once playback has started, and both waits below check this same song.
        long playing = service.getCurrentMusic().getMusicId();
        // Starting from not-favourite makes the first press an add rather than a removal.
        assertFalse(PlaylistUtils.instance.isFavorite(app, playing));

        heart(app, service, actions).send();
        waitForWithClock(() -> PlaylistUtils.instance.isFavorite(app, playing));

        // The notification is looked up again for the second press, so the button comes from the
        // notification as posted after the first press.
        heart(app, service, actions).send();
        waitForWithClock(() -> !PlaylistUtils.instance.isFavorite(app, playing));
    }

    /** The favourite button of the media notification MusicService posted. */
    private static android.app.PendingIntent heart(Application app, MusicService service, MusicActions actions)
            throws InterruptedException {
        // Waits until some notification exists. The foreground one is taken first, otherwise the
        // first posted one.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitForWithClock(() -> shadowOf(service).getLastForegroundNotification() != null
                || !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        if (notification == null) {
            notification = shadowOf(manager).getAllNotifications().get(0);
        }
        for (Notification.Action action : notification.actions) {
            // The shadow returns the Intent wrapped in the PendingIntent, and its action
            // identifies which button this is.
            Intent intent = shadowOf(action.actionIntent).getSavedIntent();
            if (actions.changeFavoriteAction().equals(intent.getAction())) {
                return action.actionIntent;
            }
        }
        // Reaching this line means no button carried the favourite action, and assertNotNull(null)
        // fails the test. The return is only there to satisfy the compiler.
        assertNotNull(null);
        return null;
    }

    /** Puts a song backed by a file the test writes into the MediaStore. */
    private static void addSong(Context context, long id, String title) throws IOException {
        // A 1 KB file of zero bytes is written so that DATA points at a real file and SIZE matches
        // its length.
        File file = new File(context.getCacheDir(), title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, id);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, "artist");
        values.put(MediaStore.Audio.Media.ARTIST_ID, 1);
        values.put(MediaStore.Audio.Media.ALBUM, "album");
        values.put(MediaStore.Audio.Media.ALBUM_ID, 1);
        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Audio.Media.DURATION, 60000);
        values.put(MediaStore.Audio.Media.SIZE, file.length());
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        // DATE_ADDED differs per id: 1501 and 1502 for the two songs here, so the rows have a
        // fixed order by date.
        values.put(MediaStore.Audio.Media.DATE_ADDED, 1000 + id);
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }
}
