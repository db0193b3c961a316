/*
 * Tests of MainActivity's start paths: the first-run guide, the app lock, the mini player's tap
 * and swipe, the video-list action, the edition's permissions and the audio permission prompt.
 * Each test binds a MusicService for the main screen's media connection, through bindMusicService
 * or mainScreen, and most mark the guide done in preferences first so MainActivity stays open
 * instead of handing over to GuideActivity. Songs are played through PlayingService with
 * ShadowMediaPlayer reporting fixed durations, and background work is awaited with the LooperWait
 * helpers.
 */
package audioplayer.musicplayer.bassboost.activity;

import static app.LooperWait.waitFor;
import static app.LooperWait.waitForWithClock;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;
import androidx.startup.InitializationProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.equalizer.HomePlayFragment;
import app.library.LibraryFragment;
import app.lock.EncryptionSettings;
import app.music.PermissionUtils;
import app.prefs.PrefsUtil;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.service.PlayingService;
import com.fenvaro.musiclib.view.PermissionRequestDetailView;
import com.fenvaro.notes.encryption.ui.activity.AppLockActivity;
import com.fenvaro.videolibrary.ui.toggle.ToggleFragment;
import com.fenvaro.visualizerlib.eq.EqVisualizerActivity;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The system binds MusicService for the main screen's media connection. */
    private static void bindMusicService() {
        // A freshly created service with no queue, for tests that need none of its playback state.
        bindMusicService(Robolectric.buildService(MusicService.class).create().get());
    }

    private static void bindMusicService(MusicService service) {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        // Maps the service's component to the binder it returns for a media browser, so the
        // activity's bindService reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    /** The main screen after the guide, bound to the service; intent null for the launcher's start. */
    public static MainActivity mainScreen(MusicService service, Intent intent) {
        // Binding comes before the activity is built, so its media connection finds the service
        // when it connects.
        bindMusicService(service);
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        // With is_guide false MainActivity does not forward to the guide, which the first test
        // shows it does otherwise.
        PrefsUtil.put(app, "is_guide", false);
        // androidx.startup gives the app lock its settings at the app's start.
        EncryptionSettings.INSTANCE.init(app);
        // A null intent leaves Robolectric to build the default launch intent.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageReturnsToMainActivity() {
        // No preference is set here, so is_guide is at its default and MainActivity starts the
        // guide and finishes itself.
        bindMusicService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(main.isFinishing());

        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup();
        GuideActivity guide = controller.get();
        Button next = guide.findViewById(R.id.play_button);
        // Four clicks of the same button walk through the guide's pages, idling after each so the
        // page turn runs; the fourth starts MainActivity and finishes the guide.
        for (int page = 0; page < 4; page++) {
            next.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        // Reading with a default of true tells a stored false apart from a missing key.
        assertFalse((Boolean) PrefsUtil.get(app, "is_guide", true));

        // A second launch now stays open on the library with the play bar shown.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(again.isFinishing());
        assertTrue(again.findViewById(R.id.play_control_bar).isShown());
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.frame_top) instanceof LibraryFragment);
    }

    @Test
    public void withTheAppLockOnTheStartOpensTheLockScreen() {
        bindMusicService();
        // Setting up the provider under the manifest's startup authority runs the registered
        // initializers as the app's start would.
        Robolectric.setupContentProvider(InitializationProvider.class, "audioplayer.musicplayer.bassboost.androidx-startup");
        // androidx.startup keeps its done initializers across tests: point the lock at this application.
        EncryptionSettings.INSTANCE.init(RuntimeEnvironment.getApplication());
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "is_guide", false);
        // The PIN and both flags are set before MainActivity is built, so the launch sees the lock
        // turned on.
        EncryptionSettings.INSTANCE.savePin("2580");
        EncryptionSettings.INSTANCE.setPinUnlockEnabled(true);
        EncryptionSettings.INSTANCE.setAppLockEnabled(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("open_source_launcher", lock.getStringExtra("open_source"));
        // MainActivity stays alive behind the lock screen instead of finishing.
        assertFalse(main.isFinishing());
    }

    /**
     * The mini bar's tap opens the player screen on the playing song: its tabs switch the player
     * pages, a button opens the full-screen visualizer, and back leaves it.
     */
    @Test
    public void tappingTheMiniPlayerOpensThePlayerScreen() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // get() waits for and returns the service once it is playing the one song.
        MusicService service = PlayingService.play(app, PlayingService.song(app, 1, "Harbour Lights")).get();
        MainActivity main = mainScreen(service, null);

        View bar = main.findViewById(R.id.Q2);
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on Q2; a view posts its
        // click after the up event, so idleFor advances the main looper 100 ms to run it.
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent player = shadowOf(main).getNextStartedActivity();
        // The player screen is another MainActivity, opened with this extra.
        assertTrue(player.getBooleanExtra("from_bottom_play", false));
        MainActivity playerScreen = Robolectric.buildActivity(MainActivity.class, player).setup().get();
        View screen = playerScreen.findViewById(R.id.frame_middle);
        assertTrue(screen.isShown());
        // f0 is the tag ViewPager2's fragment adapter gives the page at position 0.
        assertTrue(playerScreen.getSupportFragmentManager().findFragmentByTag("f0") instanceof HomePlayFragment);
        assertEquals("Harbour Lights", ((TextView) screen.findViewById(R.id.track_title)).getText().toString());

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals("Lyrics", tabs.getTabAt(1).getText().toString());
        // The pager turns to the page at once; its frames are not run, as the lyric page's loading
        // spinner is an endless animation.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager2) screen.findViewById(R.id.main_pager)).getCurrentItem());

        screen.findViewById(R.id.image_two).performClick();
        // image_two must start the visualizer, and back must finish the player screen.
        assertEquals(EqVisualizerActivity.class.getName(), shadowOf(playerScreen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(playerScreen.isFinishing());
    }

    @Test
    public void swipingTheMiniPlayersSongStripLeftPlaysTheNextSong() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Hour-long songs: the first one does not end by itself while the test waits.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Two songs are queued so the swipe has a next song to move to.
        MusicService service = PlayingService.play(app, PlayingService.song(app, 1, "First"), PlayingService.song(app, 2, "Second")).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        PrefsUtil.put(app, "is_guide", false);
        EncryptionSettings.INSTANCE.init(app);
        // The main screen's window is on screen, as on a device: MotionLayout moves only while it is drawn.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        } finally {
            // Clearing in finally keeps later tests from inheriting visible windows even if setup
            // throws.
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }

        View strip = main.findViewById(R.id.Q2);
        TextView title = strip.findViewById(R.id.E);
        // The swipe waits until the strip shows the first song, so it acts on the current title.
        waitForWithClock(() -> "First".contentEquals(title.getText()));
        // The swipe starts at 0.9 of the width and each move steps 0.2 left, to 0.7, 0.5, 0.3 and
        // 0.1, 20 ms apart, ending with the up at 0.1 after 100 ms, all at half the strip's
        // height.
        float width = strip.getWidth(), y = strip.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        for (int i = 1; i <= 4; i++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, width * (0.9f - 0.2f * i), y, 0));
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, width * 0.1f, y, 0));

        // The service must reach the second song and be playing before the strip's title is
        // expected to follow.
        waitForWithClock(() -> service.isPlaying() && "Second".equals(service.getCurrentMusic().getTitle()));
        waitForWithClock(() -> "Second".contentEquals(title.getText()));
    }

    @Test
    public void theVideoServicesListActionOpensTheVideoTab() {
        bindMusicService();
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        PrefsUtil.put(app, "is_guide", false);
        // The action is the package name plus ".video.list"; resolving it first proves the
        // manifest routes it to MainActivity before the test launches it directly.
        Intent list = new Intent(app.getPackageName() + ".video.list").setPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(list, 0).activityInfo.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, list).setup().get();
        // A ToggleFragment in frame_top is the video tab.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_top) instanceof ToggleFragment);
    }

    @Test
    public void thisPackageIsTheBassBoostEditionAloneAndTheMiniBarShowsItsSeekBar() {
        bindMusicService();
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "is_guide", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // No permission is granted in this test, yet read must report true while write and record
        // report false.
        assertTrue(PermissionUtils.hasReadPermission(main));
        assertFalse(PermissionUtils.hasWritePermission(main));
        assertFalse(PermissionUtils.hasRecordPermission(main));
        // The seek bar t0 inside the play control bar must be visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.play_control_bar).findViewById(R.id.t0).getVisibility());
    }

    @Test
    public void thePermissionViewAsksForTheAudioPermissionAndTheGrantLoadsTheSongs() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        PrefsUtil.put(app, "is_guide", false);
        bindMusicService();
        AtomicBoolean loaded = PlayingService.libraryLoaded(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionRequestDetailView view = main.findViewById(R.id.permission_view);
        // Idling lets the screen run its posted permission check before the view's visibility is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        // Without the audio permission the library must not have loaded.
        assertFalse(loaded.get());

        // Child 1 of the permission view is clicked, and the shadow records the permission request
        // the activity then makes.
        view.getChildAt(1).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO}, request.requestedPermissions);
        // The grant goes into the shadow before the result is delivered, so a later permission
        // check agrees with the granted result.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(View.GONE, view.getVisibility());
        // The grant must start the library load, which finishes in the background.
        waitFor(loaded::get);
    }
}
