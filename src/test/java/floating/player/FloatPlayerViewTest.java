/*
 * Checks the floating player end to end. With the open_floating preference on and overlays
 * allowed, starting the music service on three songs adds the edge handle held by PlayerHelper to
 * the window manager. Clicking the handle adds a FloatPlayerView panel showing the first title,
 * and clicking its next button moves the shared AppSettings index to 1 and the panel's title to
 * the second song. Destroying the service must remove both views.
 */
package floating.player;

import static app.LooperWait.waitForWithClock;
import static com.fenvaro.musiclib.service.PlayingService.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.prefs.PrefsUtil;
import app.resources.AppSettings;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.service.PlayingService;

/**
 * The floating player: the service puts its edge handle over other apps, a tap on the handle opens
 * the panel with the playing song, and the panel's next button skips to the next song in the
 * service.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatPlayerViewTest {

    @Test
    public void panelShowsThePlayingSongAndItsNextButtonSkipsInTheService() throws Exception {
        // Pauses the shadow choreographer so frame callbacks run only as the test advances the
        // clock.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The floating player is switched on: the service shows it when it starts.
        PrefsUtil.put(app, "open_floating", true);

        ServiceController<MusicService> controller = PlayingService.play(app, song(app, 201, "first"),
                song(app, 202, "second"), song(app, 203, "third"));
        MusicService service = controller.get();
        AppSettings settings = AppSettings.getInstance();

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The handle must already be showing right after the service starts, because the
        // preference was set beforehand.
        FloatSlideView handle = PlayerHelper.getInstance().getWindow();
        assertTrue(windows.getViews().contains(handle));

        handle.performClick();
        // Idles the main looper so the posted work that adds the panel runs before the views are
        // scanned.
        shadowOf(Looper.getMainLooper()).idle();
        FloatPlayerView panel = null;
        // Keeps the last FloatPlayerView found; null after the loop means the click added no
        // panel.
        for (View view : windows.getViews()) {
            if (view instanceof FloatPlayerView) {
                panel = (FloatPlayerView) view;
            }
        }
        assertNotNull(panel);
        TextView title = panel.findViewById(ViewIds.TITLE_TEXT);
        assertEquals("first", title.getText().toString());

        panel.findViewById(ViewIds.NEXT_BUTTON).performClick();
        // The index and playing state prove the service itself skipped, not only the panel. The
        // title is waited for separately because it updates on its own schedule.
        waitForWithClock(() -> settings.currentIndex == 1 && service.isPlaying());
        waitForWithClock(() -> "second".equals(title.getText().toString()));

        controller.destroy();
        // Both the handle and the panel must leave the window manager once the service is
        // destroyed.
        assertTrue(!windows.getViews().contains(handle) && !windows.getViews().contains(panel));
    }
}
