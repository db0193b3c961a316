/*
 * Runs the screen-off path of the lock-screen player. A two-song queue is set up, MusicService is
 * created and bound as the system binds it, and once the library load reports done the first song
 * is played. A screen-off broadcast then makes the service start LockScreenActivity; the test
 * builds that screen from the started intent, checks its title, presses next and waits for both
 * the service's index and the title to reach the second song.
 */
package audioplayer.musicplayer.bassboost.activity;

import static app.LooperWait.waitForWithClock;
import static com.fenvaro.musiclib.service.PlayingService.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.service.PlayingService;

/**
 * With lyrics on the lock screen turned on, the screen going off while a song plays makes
 * MusicService open the lock-screen player, which shows the song and whose next button moves the
 * player to the next song.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Test
    public void screenOffWhilePlayingOpensTheLockScreenWhoseNextButtonSkips() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        // Every shadow MediaPlayer source reports a 60000 ms duration and no preparation delay, so
        // songs prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // commit writes the lock-screen setting synchronously, before the service that reads it is
        // created.
        app.getSharedPreferences("preferences_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("key_lock_screen", true).commit();

        AppSettings settings = AppSettings.getInstance();
        // Ids 201 and 202 are titled first and second, so index 1 below means the second song.
        PlayingService.queue(song(app, 201, "first"), song(app, 202, "second"));
        AtomicBoolean loaded = PlayingService.libraryLoaded(app);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Screens reach the service through MediaBrowser, bound as the system binds it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        waitForWithClock(loaded::get);
        // Playback must already be running when the screen-off broadcast arrives.
        PlayingService.togglePlay(app, service);

        // setPackage limits the broadcast to receivers in this app.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF).setPackage(app.getPackageName()));
        // Peeking leaves the intent in place, so getNextStartedActivity below still returns it.
        waitForWithClock(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertNotNull(lock.getComponent());
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());

        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        assertEquals("first", title.getText().toString());

        screen.findViewById(R.id.iv_next).performClick();
        // Index 1 and isPlaying together show the skip landed on the second song and playback went
        // on there.
        waitForWithClock(() -> settings.currentIndex == 1 && service.isPlaying());
        // The service announces the new song; the lock screen follows it.
        waitForWithClock(() -> "second".equals(title.getText().toString()));
    }
}
