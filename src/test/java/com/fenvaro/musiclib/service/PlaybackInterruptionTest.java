/*
 * Starts MusicService with a three-song queue and checks two outside events that stop playback.
 * One is a transient loss of audio focus, passed to the service's focus listener. The other is a
 * pair of headset plug broadcasts: plugging in starts the player and pulling out pauses it. Each
 * test polls on the looper's clock until isPlaying changes.
 */
package com.fenvaro.musiclib.service;

import static app.LooperWait.waitForWithClock;
import static com.fenvaro.musiclib.service.PlayingService.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.resources.AppSettings;

/**
 * What pauses the player from outside: another app taking the audio focus, and the headset being
 * pulled out (MusicService's ACTION_HEADSET_PLUG branch; plugging it in starts playback).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackInterruptionTest {

    @Test
    public void losingTheAudioFocusPauses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = startService(app);
        PlayingService.togglePlay(app, service);
        assertEquals("morning", service.getCurrentMusic().getTitle());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // This is the listener from the last focus request the service made, so calling it stands
        // in for another app taking focus.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A transient loss is enough to pause, and the test does not wait for any resume.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        waitForWithClock(() -> !service.isPlaying());
        assertFalse(service.isPlaying());
    }

    @Test
    public void pullingOutTheHeadsetPauses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag starts false so that the plug-in broadcast below is what sets it, as the later
        // assertion checks.
        AppSettings.getInstance().headsetConnected = false;
        MusicService service = startService(app);

        // Plugging it in starts playback ("key_insert_play" is on by default).
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        waitForWithClock(service::isPlaying);
        assertTrue(AppSettings.getInstance().headsetConnected);
        assertEquals("morning", service.getCurrentMusic().getTitle());

        // A state of 0 means unplugged. The test waits for the pause and then expects the flag to
        // be cleared.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0));
        waitForWithClock(() -> !service.isPlaying());
        assertFalse(AppSettings.getInstance().headsetConnected);
    }

    /** Starts MusicService with three songs queued and waits until it has loaded them. */
    private static MusicService startService(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The songs have ids 301 to 303, and the first one, "morning", is current.
        PlayingService.queue(song(app, 301, "morning"), song(app, 302, "noon"), song(app, 303, "evening"));
        return PlayingService.startWithClock(app).get();
    }
}
