package app.homemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.view.View;

import androidx.media.MediaBrowserServiceCompat;

import app.lock.EncryptionSettings;
import app.model.Music;
import app.prefs.PrefsUtil;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;

import com.fenvaro.musiceffect.activity.EffectAdjustActivity;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.tempo.TempoDialogFragment;

import tempo.PlaybackSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeMoreFragmentDialogTest {

    @Test
    public void theEqualizerItemOfTheMoreSheetOpensTheEffectScreen() {
        MainActivity main = mainScreenWithASong();
        shadowOf(main).clearNextStartedActivities();
        HomeMoreFragmentDialog sheet = new HomeMoreFragmentDialog();
        sheet.show(main.getSupportFragmentManager(), "HomeMoreFragmentDialog");
        shadowOf(Looper.getMainLooper()).idle();

        View equalizerRow = sheet.requireView().findViewWithTag(R.string.m);
        assertNotNull(equalizerRow);
        equalizerRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EffectAdjustActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theSpeedItemOpensTheTempoDialogWhoseSliderSetsThePlaybackSpeed() {
        MainActivity main = mainScreenWithASong();
        HomeMoreFragmentDialog sheet = new HomeMoreFragmentDialog();
        sheet.show(main.getSupportFragmentManager(), "HomeMoreFragmentDialog");
        shadowOf(Looper.getMainLooper()).idle();
        sheet.requireView().findViewWithTag(R.string.E).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TempoDialogFragment tempo = (TempoDialogFragment) main.getSupportFragmentManager().findFragmentByTag("TempoDialogFragment");
        assertNotNull(tempo);
        SeekBar speed = tempo.requireView().findViewById(R.id.c1_speed_bar);
        speed.layout(0, 0, 1000, 50);
        long time = SystemClock.uptimeMillis();
        speed.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 990, 25, 0));
        speed.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 995, 25, 0));
        speed.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 995, 25, 0));

        assertEquals(2.0f, PlaybackSettings.getInstance().speed, 0.01f);
        PlaybackSettings.getInstance().init(main.getApplication());
        assertEquals(2.0f, PlaybackSettings.getInstance().speed, 0.01f);
    }

    /** The main screen, bound to MusicService, with one song in the play queue. */
    private static MainActivity mainScreenWithASong() {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        PrefsUtil.put(app, "is_guide", false);
        EncryptionSettings.INSTANCE.init(app);
        Music song = new Music();
        song.setId(1L);
        song.setTitle("Song");
        song.setPath("/sdcard/Music/song.mp3");
        java.util.List<Music> queue = new java.util.ArrayList<>();
        queue.add(song);
        app.setPlayQueue(queue);

        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
