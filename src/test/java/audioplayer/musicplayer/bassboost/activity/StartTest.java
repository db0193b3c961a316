package audioplayer.musicplayer.bassboost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.media.MediaBrowserServiceCompat;
import androidx.startup.InitializationProvider;

import app.equalizer.HomePlayFragment;
import app.library.LibraryFragment;
import app.lock.EncryptionSettings;
import app.prefs.PrefsUtil;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.notes.encryption.ui.activity.AppLockActivity;
import com.fenvaro.videolibrary.ui.toggle.ToggleFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The system binds MusicService for the main screen's media connection. */
    private static void bindMusicService() {
        bindMusicService(Robolectric.buildService(MusicService.class).create().get());
    }

    private static void bindMusicService(MusicService service) {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    /** The main screen after the guide, bound to the service; intent null for the launcher's start. */
    public static MainActivity mainScreen(MusicService service, Intent intent) {
        bindMusicService(service);
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        PrefsUtil.put(app, "is_guide", false);
        // androidx.startup gives the app lock its settings at the app's start.
        EncryptionSettings.INSTANCE.init(app);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageReturnsToMainActivity() {
        bindMusicService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(main.isFinishing());

        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup();
        GuideActivity guide = controller.get();
        Button next = guide.findViewById(R.id.play_button);
        for (int page = 0; page < 4; page++) {
            next.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        assertFalse((Boolean) PrefsUtil.get(app, "is_guide", true));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(again.isFinishing());
        assertTrue(again.findViewById(R.id.play_control_bar).isShown());
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.frame_top) instanceof LibraryFragment);
    }

    @Test
    public void withTheAppLockOnTheStartOpensTheLockScreen() {
        bindMusicService();
        Robolectric.setupContentProvider(InitializationProvider.class, "audioplayer.musicplayer.bassboost.androidx-startup");
        // androidx.startup keeps its done initializers across tests: point the lock at this application.
        EncryptionSettings.INSTANCE.init(RuntimeEnvironment.getApplication());
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "is_guide", false);
        EncryptionSettings.INSTANCE.savePin("2580");
        EncryptionSettings.INSTANCE.setPinUnlockEnabled(true);
        EncryptionSettings.INSTANCE.setAppLockEnabled(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("open_source_launcher", lock.getStringExtra("open_source"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void tappingTheMiniPlayerOpensThePlayerPages() {
        bindMusicService();
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View bar = main.findViewById(R.id.Q2);
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent player = shadowOf(main).getNextStartedActivity();
        assertTrue(player.getBooleanExtra("from_bottom_play", false));
        MainActivity playerScreen = Robolectric.buildActivity(MainActivity.class, player).setup().get();
        assertTrue(playerScreen.findViewById(R.id.frame_middle).isShown());
        assertTrue(playerScreen.getSupportFragmentManager().findFragmentByTag("f0") instanceof HomePlayFragment);
    }

    @Test
    public void theVideoServicesListActionOpensTheVideoTab() {
        bindMusicService();
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        PrefsUtil.put(app, "is_guide", false);
        Intent list = new Intent(app.getPackageName() + ".video.list").setPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(list, 0).activityInfo.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, list).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_top) instanceof ToggleFragment);
    }
}
