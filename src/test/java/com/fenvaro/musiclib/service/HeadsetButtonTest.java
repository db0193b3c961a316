package com.fenvaro.musiclib.service;

import static app.LooperWait.waitForWithClock;
import static com.fenvaro.musiclib.service.PlayingService.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import android.support.v4.media.session.MediaSessionCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.resources.AppSettings;

/**
 * The headset key as the system hands it to MusicService's media session (onMediaButtonEvent):
 * MediaButtonHandler counts the taps, then one tap plays, two skip to the next song and three go
 * back to the previous one. Robolectric's sessions have no system binder, so the key event is given
 * to the session's own callback, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetButtonTest {

    @Test
    public void oneTwoAndThreeClicksPlaySkipNextAndGoBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppSettings settings = AppSettings.getInstance();
        PlayingService.queue(song(app, 201, "one"), song(app, 202, "two"), song(app, 203, "three"));
        ServiceController<MusicService> controller = PlayingService.startWithClock(app);
        MusicService service = controller.get();

        MediaSessionCompat.Callback session = sessionCallback(service);
        clicks(session, 1);
        waitForWithClock(service::isPlaying);
        assertEquals("one", service.getCurrentMusic().getTitle());

        clicks(session, 2);
        waitForWithClock(() -> settings.currentIndex == 1);
        assertEquals("two", service.getCurrentMusic().getTitle());

        clicks(session, 3);
        waitForWithClock(() -> settings.currentIndex == 0);
        assertEquals("one", service.getCurrentMusic().getTitle());

        // The service's end releases its session, so the system stops handing keys to it.
        Object sessionImpl = field(field(field(service, "mediaSessionHelper"), "mediaSession"), "mImpl");
        controller.destroy();
        assertTrue((Boolean) field(sessionImpl, "mDestroyed"));
    }

    /**
     * Presses the headset key count times, a tenth of a second apart, then waits past the click
     * window. The handler times taps with the wall clock and reports them on the looper's clock, so
     * both move.
     */
    private static void clicks(MediaSessionCompat.Callback session, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            assertTrue(session.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK))));
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Thread.sleep(900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    /** The callback MusicService's PlaybackSessionController set on its media session. */
    private static MediaSessionCompat.Callback sessionCallback(MusicService service) throws Exception {
        MediaSessionCompat session = (MediaSessionCompat) field(field(service, "mediaSessionHelper"), "mediaSession");
        Object impl = field(session, "mImpl");
        Method getCallback = impl.getClass().getMethod("getCallback");
        getCallback.setAccessible(true);
        return (MediaSessionCompat.Callback) getCallback.invoke(impl);
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
