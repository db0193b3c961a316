/*
 * STAND-IN for BASSenc_OGG (un4seen; native, not served by any registry). The stand-in has no OGG
 * encoder: starting one fails with BASS_ERROR_CODEC (44, "Codec is not available/supported"),
 * the code the app's BassUtils reports for it. WAV output works through BASSenc.
 */
package com.un4seen.bass;

public class BASSenc_OGG {

    public static int BASS_Encode_OGG_StartFile(int handle, String options, int flags, String file) {
        BASS.error = BASS.BASS_ERROR_CODEC;
        return 0;
    }
}
