/*
 * Provides values shared by the effect pages, the controllers and the player. These include the
 * audiofx priority, the band labels and their count, which follow the stored five- or ten-band
 * setting on each call, and the preset icon arrays. They also include the package-prefixed
 * broadcast actions. sendEqualizerInfo builds the equalizer-info intent, limits it to this app's
 * package and broadcasts the track and session.
 */
package app.resources3;

import android.content.Context;
import android.content.Intent;

import audioplayer.musicplayer.bassboost.R;
import com.fenvaro.musiceffect.utils.EffectSettings;
import equalizer.EqualizerBands;

/**
 * Constants shared by the sound-effect pages, the effect controllers and the player: the priority
 * the audiofx effects are created with, the band layout, the preset and effect icon tables, the
 * effect-name list and the broadcast actions (prefixed with the package name so that two installs
 * don't hear each other).
 */
public abstract class EffectConstants {

    /**
     * Priority passed to every android.media.audiofx effect the controllers create (the fields's
     * name is the one the controllers read; the value is the audiofx priority, 0 = normal).
     */
    public static int context = 0;

    /**
     * Seven entries, indexed 0 to 6 by preset. The same array instance is returned by three
     * getters, so a caller writing into it changes what all of them return.
     */
    private static final int[] PRESET_ICONS = {
            R.drawable.area6_effect_none, R.drawable.area6_effect_room, R.drawable.area6_effect_room,
            R.drawable.area6_effect_room, R.drawable.area6_effect_hall, R.drawable.area6_effect_hall,
            R.drawable.area6_effect_plate};

    public static int getBandCount() {
        // Gives 5 or 10 depending on which label set is active.
        return getBandLabels().length;
    }

    public static String[] getBandLabels() {
        // Reads the band flag on every call, so a changed setting takes effect on the next lookup.
        return EffectSettings.getInstance().useTenBands ? EqualizerBands.getTenBandLabels() : EqualizerBands.getFiveBandLabels();
    }

    /**
     * Names of the reverb effects, in PresetReverbController's index order (0 = none).
     */
    public static String[] getEffectNames(Context context) {
        // The array's order must match the controller's effect indexes, where entry 0 means no
        // effect.
        return context.getResources().getStringArray(R.array.area6_reverb_names);
    }

    /** Icons of the seven reverb presets of the sound page, by preset index. */
    public static int[] getPresetIcons() {
        return PRESET_ICONS;
    }

    /** Icons of the equalizer presets, by preset position. */
    public static int[] getPresetIconIds() {
        // Returns a new one-element array on every call, unlike the shared preset array.
        return new int[]{R.drawable.area6_effect_eq};
    }

    /** Icons of the reverb effect list of the equalizer screen, by effect index. */
    public static int[] getEffectNameIconIds() {
        return PRESET_ICONS;
    }

    public static int[] getEffectListIcons() {
        return new int[]{R.drawable.area6_effect_eq};
    }

    public static int[] getSimpleEffectIcons() {
        return PRESET_ICONS;
    }

    /** Turns the equalizer on or off; extra "enable". */
    public static String getEnableAction(Context context) {
        // For example, a package "x.y" gives the action "x.y.effect.ENABLE".
        return context.getPackageName() + ".effect.ENABLE";
    }

    /** Sets the effect list back to its first entry. */
    public static String getResetAction(Context context) {
        return context.getPackageName() + ".effect.RESET";
    }

    /** Another effect took over; with extra "enable" true the bass and virtualizer go off. */
    public static String getEnableEffectAction(Context context) {
        return context.getPackageName() + ".effect.ENABLE_EFFECT";
    }

    /** The equalizer layout (five or ten bands) changed. */
    public static String getEqualizerAction(Context context) {
        return context.getPackageName() + ".effect.EQUALIZER";
    }

    /** The music volume changed. */
    public static String getVolumeChangeAction(Context context) {
        return context.getPackageName() + ".effect.VOLUME_CHANGED";
    }

    /** The player's current track and audio session; sent by the player. */
    public static String getEqualizerInfoAction(Context context) {
        return context.getPackageName() + ".effect.EQUALIZER_INFO";
    }

    /**
     * True when the id is one of the built-in presets, which can't be renamed or removed.
     */
    public static boolean isDuplicate(Context context, int id) {
        // True for any negative id; the context is not used. For example, -1 gives true and 0
        // gives false.
        return id < 0;
    }

    /**
     * Tells the effect side which session now plays which track.
     */
    public static void sendEqualizerInfo(Context context, String title, String artist, int sessionId, boolean isPlaying) {
        Intent intent = new Intent(getEqualizerInfoAction(context));
        // Setting the package limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("title", title);
        intent.putExtra("artist", artist);
        // The extra named "id" carries the audio session id, not a track id.
        intent.putExtra("id", sessionId);
        intent.putExtra("playing", isPlaying);
        context.sendBroadcast(intent);
    }
}
