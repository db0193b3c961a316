package com.fenvaro.musiceffect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.resources3.EffectApi;

/**
 * The player starts an EffectManager on its session; what the sound page sends through EffectApi
 * reaches the bass boost and virtualizer of that session.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectManagerTest {

    private static final int SESSION = 77;

    @Test
    public void soundPageChangesReachThePlayersSession() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> auxEffects = new ArrayList<>();
        EffectManager manager = new EffectManager(context, new EffectManager.OnEffectCallback() {
            @Override
            public void effect_attachAuxEffect(int auxEffectId) {
                auxEffects.add(auxEffectId);
            }

            @Override
            public int effect_getSessionId() {
                return SESSION;
            }
        });
        manager.start();

        EffectSettings.getInstance().setBassEnabled(context, true);
        EffectApi.setBassEnabled(true);
        EffectApi.setBassStrength(600);
        EffectApi.setVirtualizerEnabled(true);
        EffectApi.setVirtualizerStrength(300);
        EffectApi.setPreset((short) 3);

        // The framework's audiofx natives do nothing under Robolectric, so the check reads what
        // the controllers hold: a live effect bound to the player's session, with the strength sent.
        Object bass = field(manager, "bassBoost");
        assertTrue(field(bass, "bassBoost") instanceof BassBoost);
        assertEquals(SESSION, field(bass, "audioSession"));
        assertEquals(600f, field(bass, "strength"));

        Object virtualizer = field(manager, "virtualizer");
        assertTrue(field(virtualizer, "virtualizer") instanceof Virtualizer);
        assertEquals(SESSION, field(virtualizer, "audioSession"));
        assertEquals(300f, field(virtualizer, "strength"));

        assertEquals(1, auxEffects.size());
        manager.release();
    }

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
