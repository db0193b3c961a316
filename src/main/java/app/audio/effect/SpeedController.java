/*
 * Holds one channel handle and writes each gain straight to its BASS_ATTRIB_VOL; with a zero
 * handle setGain does nothing.
 */
package app.audio.effect;

import com.un4seen.bass.BASS;

/**
 * The cutter's "speed" value, applied to a channel as its volume (1.0 = unchanged).
 */
public final class SpeedController {
    private final int handle;

    public SpeedController(int handle) {
        this.handle = handle;
    }

    public void setGain(float gain) {
        if (handle == 0) {
            return;
        }
        BASS.BASS_ChannelSetAttribute(handle, BASS.BASS_ATTRIB_VOL, gain);
    }
}
