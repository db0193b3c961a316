/*
 * Follows a touch on an equalizer band slider through to the platform Equalizer and the stored
 * preferences. An EffectManager is started with a callback that gives audio session 42, and
 * reflection reaches its private equalizer controller and the Equalizer inside it. That Equalizer
 * gets a level range of -1500 to 1500 millibels before EffectAdjustActivity is built, so the
 * slider's top maps to a known value. A tap at the top of the third band's slider should then set
 * band 2 to 1500 millibels and store 15 dB.
 */
package com.fenvaro.musiceffect.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.resources3.Ids;

import com.fenvaro.musiceffect.utils.EffectManager;
import com.fenvaro.musiceffect.utils.EffectPrefs;
import com.fenvaro.musiceffect.utils.EffectSettings;
import com.fenvaro.musiceffect.view.EffectVerticalSeekbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The full equalizer: dragging a band slider to the top sets that band of the playing session's
 * equalizer (through the player's EffectManager) and stores the level.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectAdjustActivityTest {

    @Test
    public void draggingABandSetsThePlayingSessionsEqualizer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Effects are switched on before the manager is created and started.
        EffectSettings.getInstance().setEffectEnabled(context, true);
        EffectManager manager = new EffectManager(context, new EffectManager.OnEffectCallback() {
            @Override
            public void effect_attachAuxEffect(int auxEffectId) {
            }

            @Override
            public int effect_getSessionId() {
                // The session the manager's effects are tied to; the audioSession assert below
                // checks that 42 reaches the controller.
                return 42;
            }
        });
        manager.start();
        // These are private field names inside EffectManager and its controller; if one is
        // renamed, field() throws an AssertionError.
        Object controller = field(manager, "equalizer");
        Equalizer equalizer = (Equalizer) field(controller, "equalizer");
        // The band-level range a device's equalizer reports, in millibels (a native parameter).
        Method setParameter = AudioEffect.class.getDeclaredMethod("setParameter", int[].class, short[].class);
        // setParameter is not public, so it is made accessible; it is looked up on AudioEffect
        // because Equalizer inherits it.
        setParameter.setAccessible(true);
        setParameter.invoke(equalizer, new int[]{Equalizer.PARAM_LEVEL_RANGE}, new short[]{-1500, 1500});

        EffectAdjustActivity activity = Robolectric.buildActivity(EffectAdjustActivity.class).setup().get();
        // Idling lets the band list bind its rows, so the holder at position 2, the third band,
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView bands = activity.findViewById(Ids.effectRecyclerView);
        EffectVerticalSeekbar band = bands.findViewHolderForAdapterPosition(2).itemView.findViewById(Ids.bandSeekbar);

        long now = SystemClock.uptimeMillis();
        // The press is at y = 0, the slider's top edge, and centred across it; the top is the
        // slider's highest level.
        band.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, band.getWidth() / 2f, 0, 0));
        // The release 50 ms later at the same point completes the tap.
        band.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, band.getWidth() / 2f, 0, 0));

        assertEquals(42, ((Integer) field(controller, "audioSession")).intValue());
        // The top of the slider is +15 dB, given to the platform equalizer in millibels.
        assertEquals(1500, equalizer.getBandLevel((short) 2));
        // The stored level is in dB: 1500 millibels / 100 = 15.
        assertEquals(15, EffectPrefs.getBandLevels(context)[2]);
        // Releases the manager's effects once the checks are done.
        manager.release();
    }

    /**
     * Reads a field declared on the owner's own runtime class, so inherited fields are not found;
     * any reflective failure becomes an AssertionError that fails the test.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
