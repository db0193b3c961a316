/*
 * STAND-IN for BASSenc_MP3 (un4seen; native, not served by any registry). The stand-in has no MP3
 * encoder: starting one fails with BASS_ERROR_CODEC (44, "Codec is not available/supported"),
 * the code the app's BassUtils reports for it. WAV output works through BASSenc.
 */
package com.un4seen.bass;

public class BASSenc_MP3 {

    public static int BASS_Encode_MP3_StartFile(int handle, String options, int flags, String file) {
        BASS.error = BASS.BASS_ERROR_CODEC;
        return 0;
    }
}
