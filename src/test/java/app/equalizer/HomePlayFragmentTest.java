/*
 * Hosts the player pager's adapter in a bare activity bound to a real MusicService, and checks its
 * first page, HomePlayFragment. Tapping the cover steps the static AppSettings.spectrumStyleIndex
 * from 0 to 1 to 2, and the page's VisualizerView swaps its first renderer to match, read through
 * the private renderers field. The lyric-settings button then opens DesktopLyricDialog, and
 * checking a colour radio stores the colour where DisplayUtils reads it.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.media.MediaBrowserServiceCompat;
import androidx.viewpager2.widget.ViewPager2;

import adapters.PlayPagerAdapter;
import app.music.DisplayUtils;
import app.resources.AppSettings;
import app.visualizer.EnergyBlockRenderer;
import app.visualizer.WaveRenderer;
import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.musiclib.renderer.VisualizerView;
import com.fenvaro.musiclib.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The player pager's first page: tapping the cover cycles the spectrum style (its renderer
 * follows), and the lyric-settings button opens the desktop-lyric dialog, whose colour is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePlayFragmentTest {

    /** Hosts the player pager as the main screen does: a ViewPager2 with a PlayPagerAdapter. */
    public static class PagerHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ViewPager2 pager = new ViewPager2(this);
            pager.setId(android.view.View.generateViewId());
            pager.setAdapter(new PlayPagerAdapter(this));
            setContentView(pager);
        }
    }

    @Test
    public void coverTapCyclesTheSpectrumAndLyricSettingsKeepTheColour() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // A bind to MusicService is answered with this instance's binder, so the page connects to
        // the service created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // RECORD_AUDIO is granted so the page can start its visualizer.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A static, set back to 0 so the taps below start from a known style.
        AppSettings.spectrumStyleIndex = 0;
        // The page's spectrum and lyric tasks run at once, in order.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        PagerHost host = Robolectric.buildActivity(PagerHost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once connected, the page starts the spectrum after half a second on a thread of its own.
        Thread.sleep(800);
        // Runs the main-thread work queued during the wait.
        shadowOf(Looper.getMainLooper()).idle();
        // The first page is found under tag f0.
        Fragment page = host.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(page instanceof HomePlayFragment);

        page.requireView().findViewById(R.id.cover_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppSettings.spectrumStyleIndex);
        VisualizerView visualizer = page.requireView().findViewById(R.id.visualizer);
        assertTrue(renderers(visualizer).get(0) instanceof EnergyBlockRenderer);

        page.requireView().findViewById(R.id.cover_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AppSettings.spectrumStyleIndex);
        assertTrue(renderers(visualizer).get(0) instanceof WaveRenderer);

        page.requireView().findViewById(R.id.lyric_settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DesktopLyricDialog dialog = (DesktopLyricDialog) host.getSupportFragmentManager().findFragmentByTag("LyricSettingDialog");
        assertNotNull(dialog);
        ((RadioGroup) dialog.requireView().findViewById(R.id.colorGroup)).check(R.id.colorRadio4);
        // Checking the fourth radio stores LYRIC_COLORS[3] at once, without the dialog being
        // closed.
        assertEquals(DesktopLyricDialog.LYRIC_COLORS[3], DisplayUtils.getLyricColor(app));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> renderers(VisualizerView view) throws Exception {
        // renderers is private to VisualizerView, so it is read by reflection.
        Field field = VisualizerView.class.getDeclaredField("renderers");
        field.setAccessible(true);
        return (List<Object>) field.get(view);
    }
}
