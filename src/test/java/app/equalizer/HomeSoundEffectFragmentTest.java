/*
 * Checks the player's sound effects page against the live effect objects of the playing
 * MusicService. play starts the service with one song and registers it for binding. The main
 * screen is built next, openPlayer taps its mini player and builds the MainActivity the tap
 * starts, and soundPage moves that activity's pager to the fourth page. The tests then work the
 * page's views and compare labels, EffectPrefs and private fields of EffectManager.getActive(),
 * read through the field helper. The second test ends the activities and the service and starts
 * them again, to check that the levels come back from storage.
 */
package app.equalizer;

import static app.LooperWait.waitForWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.PresetReverb;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.lock.EncryptionSettings;
import app.prefs.PrefsUtil;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import audioplayer.musicplayer.bassboost.view.EQRotateView;

import com.fenvaro.musiceffect.utils.EffectManager;
import com.fenvaro.musiceffect.utils.EffectPrefs;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.service.PlayingService;
import com.fenvaro.promotion.ads.helper.AdsHelper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The player pages' sound effects page, reached from the main screen's mini player: the reverb
 * presets are listed and chosen, and the bass and virtualizer knobs turn the playing session's
 * effects; their levels are kept when the player is left and after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSoundEffectFragmentTest {

    @Test
    public void thePresetListChoosesTheReverbOfThePlayingSession() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        // The phone's media volume is up (at 0 the page refuses a preset).
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        // The service must be registered for binding before the main screen is built, so the
        // activity connects to it.
        ServiceController<MusicService> service = play(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        View page = soundPage(openPlayer(main.get()).get());

        TextView label = page.findViewById(R.id.x5);
        assertEquals("None", label.getText().toString());
        label.performClick();
        idle();
        // The page keeps its popup in a private field, read here by reflection.
        PopupWindow popup = (PopupWindow) field(fragment(page), "popupWindow");
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.t3);
        // The popup's list gets no layout pass on its own; measuring it and laying it out at 400
        // by up to 2000 pixels creates the rows, since findViewHolderForAdapterPosition only
        // returns rows that are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 400, 2000);
        // Seven presets; position 3 is Large room, and that same index is what EffectPrefs stores.
        assertEquals(7, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Large room", ((TextView) row.findViewById(R.id.tv_icon_title)).getText().toString());
        row.performClick();
        idle();

        assertEquals("Large room", label.getText().toString());
        assertEquals(3, EffectPrefs.getSavedPreset(app));
        // The session's PresetReverb must hold the framework's large-room constant.
        assertEquals(PresetReverb.PRESET_LARGEROOM, field(field(EffectManager.getActive(), "presetReverb"), "preset"));
        // Ends the service so the next test starts a new one.
        service.destroy();
    }

    @Test
    public void turnedKnobsKeepTheirLevelsAfterLeavingAndARestart() throws Exception {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        ServiceController<MusicService> service = play(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        ActivityController<MainActivity> player = openPlayer(main.get());
        View page = soundPage(player.get());

        // Each knob is preceded by a tap dispatched as a real touch, since, as tap notes, a switch
        // only counts a pressed change.
        tap(page.findViewById(R.id.y));
        EQRotateView bass = page.findViewById(R.id.f);
        // 9 steps of 15 degrees move the finger 135 degrees round the bass knob; the virtualizer's
        // 5 steps move it 75 degrees.
        turn(bass, 9);
        tap(page.findViewById(R.id.z));
        EQRotateView virtualizer = page.findViewById(R.id.T5);
        turn(virtualizer, 5);
        // The level is degree / 285 * 1000, truncated: a knob at 135 degrees would give 473 and
        // one at 75 degrees 263, above the bounds asserted next.
        int bassLevel = (int) (bass.getDegree() / 285 * 1000), virtualizerLevel = (int) (virtualizer.getDegree() / 285 * 1000);
        assertTrue(bassLevel > 400 && virtualizerLevel > 200);
        // The knobs turn the playing session's bass boost and virtualizer.
        assertEquals((float) bassLevel, field(field(EffectManager.getActive(), "bassBoost"), "strength"));
        assertEquals((float) virtualizerLevel, field(field(EffectManager.getActive(), "virtualizer"), "strength"));

        // Leave the player, then end the app and its service.
        player.pause().stop().destroy();
        // Destroying the player alone must already leave both levels in EffectPrefs.
        assertEquals(bassLevel, EffectPrefs.getBassLevel(app));
        assertEquals(virtualizerLevel, EffectPrefs.getVirtualizerLevel(app));
        main.pause().stop().destroy();
        service.destroy();

        // A new start plays with the stored levels, and the sound page's knobs show them.
        play(app);
        EffectManager effects = EffectManager.getActive();
        assertEquals((float) bassLevel, field(field(effects, "bassBoost"), "strength"));
        assertEquals((float) virtualizerLevel, field(field(effects, "virtualizer"), "strength"));
        page = soundPage(openPlayer(Robolectric.buildActivity(MainActivity.class).setup().visible().get()).get());
        // The knob's degree converts back to the same level with the formula used above.
        assertEquals(bassLevel, (int) (((EQRotateView) page.findViewById(R.id.f)).getDegree() / 285 * 1000));
        assertEquals(virtualizerLevel, (int) (((EQRotateView) page.findViewById(R.id.T5)).getDegree() / 285 * 1000));
    }

    /** MusicService plays a song and is bound for the main screen, past the first-start guide. */
    private static ServiceController<MusicService> play(AppSettings app) throws Exception {
        // Storage permissions and a 60 s duration for every source let the song be read and
        // prepared.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ServiceController<MusicService> service = PlayingService.play(app, PlayingService.song(app, 1, "Song"));
        // Registers the service's binder so the app's bind to MusicService gets this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // Marks the first-start guide as seen so the main screen opens without it.
        PrefsUtil.put(app, "is_guide", false);
        // EncryptionSettings is set up with the app before the screens that follow are built.
        EncryptionSettings.INSTANCE.init(app);
        return service;
    }

    /** Taps the mini player and opens the player pages it starts. */
    private static ActivityController<MainActivity> openPlayer(MainActivity main) {
        // An interstitial left loaded would show first (showAdThenRun); none is loaded here.
        AdsHelper.getInstance(main.getApplication()).getInterstitials().clearAll();
        // The mini player gets a down and an up at (5, 5), 50 ms apart, like a finger.
        View bar = main.findViewById(R.id.Q2);
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Moves the main looper clock 100 ms so delayed work from the tap runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The tap starts a second MainActivity; building it from the started intent opens it on
        // the player pages.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible();
    }

    /** Swipes the player pager to its sound effects page (the fourth). */
    private static View soundPage(MainActivity player) throws Exception {
        waitForWithClock(() -> pager(player) != null);
        // Jumps without smooth scrolling so the fourth page is created without an animation; its
        // fragment then appears under tag f3.
        pager(player).setCurrentItem(3, false);
        waitForWithClock(() -> player.getSupportFragmentManager().findFragmentByTag("f3") != null);
        Fragment page = player.getSupportFragmentManager().findFragmentByTag("f3");
        assertTrue(page instanceof HomeSoundEffectFragment);
        return page.requireView();
    }

    private static ViewPager2 pager(MainActivity player) {
        return player.findViewById(R.id.main_pager);
    }

    private static Fragment fragment(View page) {
        return androidx.fragment.app.FragmentManager.findFragment(page);
    }

    /** A finger's tap (a switch only counts a pressed change). */
    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** Turns a knob clockwise from its bottom, 15 degrees a step, along its edge. */
    private static void turn(View knob, int steps) {
        // Points lie 2 pixels inside the edge. With y growing downward, 90 degrees is the bottom
        // centre and each step adds 15 degrees clockwise; 9 steps end at 225 degrees, up and left
        // of the centre.
        float centre = knob.getWidth() / 2f, radius = centre - 2;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= steps; i++) {
            double angle = Math.toRadians(90 + i * 15);
            float x = (float) (centre + radius * Math.cos(angle)), y = (float) (centre + radius * Math.sin(angle));
            // The first point presses and the rest move 20 ms apart; the finger lifts at the
            // centre 20 ms after the last move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            knob.dispatchTouchEvent(MotionEvent.obtain(time, time + 20L * i, action, x, y, 0));
        }
        knob.dispatchTouchEvent(MotionEvent.obtain(time, time + 20L * steps + 20, MotionEvent.ACTION_UP, centre, centre, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDeclaredField only looks at the object's own runtime class, so the field must be declared
     * there, not inherited.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
