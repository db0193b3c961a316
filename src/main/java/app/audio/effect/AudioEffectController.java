/*
 * Keeps one BASS channel handle and two fade lengths: set the lengths first, then enable starts
 * the fade-in and startFadeOut the fade-out, each reading its field at call time. A zero handle
 * makes both calls do nothing.
 */
package app.audio.effect;

import com.un4seen.bass.BASS;

/**
 * Fade-in and fade-out of a channel (times in ms), slid on the channel's DSP volume so that they
 * stack on the gain set as BASS_ATTRIB_VOL.
 */
public final class AudioEffectController {
    private final int handle;
    private int fadeInTime;
    private int fadeOutTime;

    public AudioEffectController(int handle) {
        this.handle = handle;
    }

    public void setFadeInTime(int fadeInTime) {
        this.fadeInTime = fadeInTime;
    }

    public void setFadeOutTime(int fadeOutTime) {
        this.fadeOutTime = fadeOutTime;
    }

    /** Starts the fade-in (from silence) when one is set. */
    public void enable() {
        if (handle == 0) {
            return;
        }
        // The DSP volume starts at 0 for a fade-in and at 1 otherwise, so with fadeInTime 0 the
        // channel plays at full level at once.
        BASS.BASS_ChannelSetAttribute(handle, BASS.BASS_ATTRIB_VOLDSP, fadeInTime > 0 ? 0f : 1f);
        if (fadeInTime > 0) {
            BASS.BASS_ChannelSlideAttribute(handle, BASS.BASS_ATTRIB_VOLDSP, 1f, fadeInTime);
        }
    }

    /** Slides the volume down to silence over the fade-out time. */
    public void startFadeOut() {
        if (handle == 0 || fadeOutTime <= 0) {
            return;
        }
        BASS.BASS_ChannelSlideAttribute(handle, BASS.BASS_ATTRIB_VOLDSP, 0f, fadeOutTime);
    }
}
