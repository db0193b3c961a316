/*
 * Static helpers around the BASS audio library: one-time initialisation, playback control,
 * conversion between milliseconds and the byte positions BASS works in, tempo and pitch
 * attributes, cutting a file into a decode-only segment, and starting WAV, MP3 or OGG encoders on
 * a stream. Error reporting reads the library's last error code, which checkError and logError log
 * and getErrorMessage turns into text. The initialized flag is the only state and is shared by
 * every caller. Position and duration both go through BASS_ChannelBytes2Seconds, so they come out
 * in the same units, and several helpers treat handle 0 as no channel and return early.
 */
package app.audio.bass;

import android.util.Log;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;
import com.un4seen.bass.BASSenc;
import com.un4seen.bass.BASSenc_MP3;
import com.un4seen.bass.BASSenc_OGG;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * Holds only static members; being abstract, it is never instantiated directly.
 */
public abstract class BassUtils {
    /**
     * Set from the result of BASS_Init, so a failed attempt leaves it false and the next init call
     * tries again.
     */
    private static boolean initialized;

    /**
     * Reads the library's most recent error code and returns true only when it is 0; any other
     * code is logged with func, the number and the text from getErrorMessage, and false is
     * returned.
     */
    public static final boolean checkError(String func) {
        Intrinsics.checkNotNullParameter(func, "func");
        int code = BASS.BASS_ErrorGetCode();
        if (code != 0) {
            int str = code;
            StringBuilder sb = new StringBuilder("checkError: ");
            sb.append(func);
            sb.append(":");
            sb.append(str);
            sb.append("(");
            sb.append(getErrorMessage(str));
            sb.append(")");
            android.util.Log.d("BassUtils", sb.toString());
        }
        return code == 0;
    }

    /**
     * Linear map where -100 dB gives 0, 0 dB gives 1 and, for example, -20 dB gives (−20 + 100) /
     * 100 = 0.8; values above 0 dB give more than 1.
     */
    public static final float dbToFraction(float dB) {
        return (dB + 100.0f) / 100.0f;
    }

    /**
     * Converts the channel's byte length to seconds with the channel's own format, then to whole
     * milliseconds; handle 0 short-circuits to 0 without calling the library.
     */
    public static final int getDurationMs(int handle) {
        if (handle == 0) {
            return 0;
        }
        long bytes = BASS.BASS_ChannelGetLength(handle, BASS.BASS_POS_BYTE);
        double sec = BASS.BASS_ChannelBytes2Seconds(handle, bytes);
        // Rounds to the nearest millisecond, so 2.5004 s becomes 2500, and clamps any negative
        // result from the conversion to 0.
        return kotlin.ranges.RangesKt.coerceAtLeast(kotlin.math.MathKt.roundToInt(sec * 1000.0), 0);
    }

    /**
     * Maps a BASS error code to text, returning "Unknown Error" for any code not listed.
     */
    public static final String getErrorMessage(int errorCode) {
        // Codes 14, 27, 29 and 2000 are tested first; everything else falls through four switches
        // covering 0–9, 18–25, 31–34 and 37–46.
        if (errorCode != 14) {
            if (errorCode != 27) {
                if (errorCode != 29) {
                    if (errorCode != 2000) {
                        switch (errorCode) {
                            case 0:
                                return "OK";
                            case 1:
                                return "Memory Error";
                            case 2:
                                return "Can\\'t open the file";
                            case 3:
                                return "Can\\'t find a free/vaild driver";
                            case 4:
                                return "Sample Buffer was lost";
                            case 5:
                                return "Invalid Handle";
                            case 6:
                                return "Unsupported Sample Format";
                            case 7:
                                return "Invalid Position";
                            case 8:
                                return "AudioLibrary Init Failure";
                            case 9:
                                return "AudioLibrary Start Failure";
                            default:
                                switch (errorCode) {
                                    case 18:
                                        return "Sample can\\'t get a free Channel";
                                    case 19:
                                        return "Illegal type was specified";
                                    case 20:
                                        return "Illegal parameter was specified";
                                    case 21:
                                        return "Unsupport 3D";
                                    case 22:
                                        return "Unsupport EAX";
                                    case 23:
                                        return "Invalid Device";
                                    case 24:
                                        return "No Playing";
                                    case 25:
                                        return "Illegal Sample Rate";
                                    default:
                                        switch (errorCode) {
                                            case 31:
                                                return "The MOD music has no sequence data";
                                            case 32:
                                                return "Internet Error";
                                            case 33:
                                                return "Couldn\\'t create the file";
                                            case 34:
                                                return "Effects are not available";
                                            default:
                                                switch (errorCode) {
                                                    case 37:
                                                        return "Requested data is not available";
                                                    case 38:
                                                        return "The channel is a Decoding Channel";
                                                    case 39:
                                                        return "Unsupport OpenSLES";
                                                    case 40:
                                                        return "Connection TimeOut";
                                                    case 41:
                                                        return "Unsupported File Format";
                                                    case 42:
                                                        return "Unavailable Speaker";
                                                    case 43:
                                                        return "Invalid Version";
                                                    case 44:
                                                        return "Codec is not available/supported";
                                                    case 45:
                                                        return "The channel/file has ended";
                                                    case 46:
                                                        return "Device Busy";
                                                    // Codes between the ranges, such as 10–13, 15–17,
                                                    // 26, 28, 30, 35, 36, anything from 47 up other than
                                                    // 2000, and negative codes, all end here.
                                                    default:
                                                        return "Unknown Error";
                                                }
                                        }
                                }
                        }
                    } else {
                        return "Object Class Problem";
                    }
                } else {
                    return "No Hardware Voices Available";
                }
            } else {
                return "The Stream is Not a File Stream";
            }
        } else {
            return "already Operation";
        }
    }

    /**
     * Calls BASS_Init only while initialized is false; once it succeeds, later calls just return
     * true without touching the library.
     */
    public static final boolean init() {
        if (!initialized) {
            // Device -1 at 44100 Hz with no flags; the boolean result becomes the shared flag
            // directly.
            initialized = BASS.BASS_Init(-1, 44100, 0);
            int version = BASS.BASS_GetVersion();
            int fxVersion = BASS_FX.BASS_FX_GetVersion();
            StringBuilder sb = new StringBuilder("init: ");
            sb.append(initialized);
            sb.append(", version=");
            sb.append(version);
            sb.append(", fxVersion=");
            sb.append(fxVersion);
            // Logged on every attempt made while uninitialised, including failed ones, together
            // with the core and FX library versions.
            Log.d("BassUtils", sb.toString());
        }
        return initialized;
    }

    /**
     * True only in the playing state; paused, stalled and stopped channels all give false.
     */
    public static final boolean isPlaying(int handle) {
        return BASS.BASS_ChannelIsActive(handle) == BASS.BASS_ACTIVE_PLAYING;
    }

    /**
     * Logs msg and the raw last error code without looking up its text, unlike checkError.
     */
    public static final void logError(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        int code = BASS.BASS_ErrorGetCode();
        StringBuilder sb = new StringBuilder("logError(");
        sb.append(msg);
        sb.append("): ");
        sb.append(code);
        Log.d("xxx", sb.toString());
    }

    public static final void pause(int handle) {
        BASS.BASS_ChannelPause(handle);
    }

    /**
     * With restart true the channel plays from its beginning; false resumes from the current
     * position.
     */
    public static final void play(int handle, boolean restart) {
        BASS.BASS_ChannelPlay(handle, restart);
    }

    /**
     * When the value 2 is set in the mask, restart was not supplied and becomes false before
     * delegating to play.
     */
    public static /* synthetic */ void play$default(int i, boolean z, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            z = false;
        }
        play(i, z);
    }

    /**
     * Opens path as a decode-only float stream, sets its end to endMs and moves its position to
     * startMs, so reading the returned handle yields just that slice.
     */
    public static final int openSegment(String path, int startMs, int endMs) {
        Intrinsics.checkNotNullParameter(path, "path");
        // Decode-only float stream.
        int stream = BASS.BASS_StreamCreateFile(path, 0L, 0L, BASS.BASS_STREAM_DECODE | BASS.BASS_SAMPLE_FLOAT);
        // Milliseconds become seconds and then bytes using this stream's sample rate, channel
        // count and float sample size; for example 1500 ms is converted as 1.5 s.
        long endBytes = BASS.BASS_ChannelSeconds2Bytes(stream, ((double) endMs) / 1000.0d);
        // Mode 16 sets where the stream ends.
        BASS.BASS_ChannelSetPosition(stream, endBytes, BASS.BASS_POS_END);
        // Mode 0 is a plain byte position; the start is set after the end has been fixed.
        BASS.BASS_ChannelSetPosition(stream, BASS.BASS_ChannelSeconds2Bytes(stream, ((double) startMs) / 1000.0d), 0);
        // The caller owns this handle and releases it with freeStream.
        return stream;
    }

    public static final void freeStream(int handle) {
        BASS.BASS_StreamFree(handle);
    }

    /**
     * Starts an encoder that writes sourceStream's data to outputPath and returns the encoder
     * handle, or 0 when codec is not wav, mp3 or ogg.
     */
    public static final int startEncoder(int sourceStream, String outputPath, String codec) {
        Intrinsics.checkNotNullParameter(outputPath, "outputPath");
        Intrinsics.checkNotNullParameter(codec, "codec");
        // Lower-casing with Locale.ROOT makes the match case-insensitive and independent of the
        // device locale, so "MP3" and "Wav" are accepted.
        if (Intrinsics.areEqual(codec.toLowerCase(Locale.ROOT), "wav")) {
            // PCM flag writes WAV data; no callback or user data is passed.
            return BASSenc.BASS_Encode_Start(sourceStream, outputPath, BASSenc.BASS_ENCODE_PCM, null, null);
        }
        if (Intrinsics.areEqual(codec.toLowerCase(Locale.ROOT), "mp3")) {
            return BASSenc_MP3.BASS_Encode_MP3_StartFile(sourceStream, null, 0, outputPath);
        }
        if (Intrinsics.areEqual(codec.toLowerCase(Locale.ROOT), "ogg")) {
            return BASSenc_OGG.BASS_Encode_OGG_StartFile(sourceStream, null, 0, outputPath);
        }
        return 0;
    }

    /**
     * Seeks to positionMs, clamped to the playable range, and restores the earlier position if the
     * library reports an error afterwards.
     */
    public static final void seekMs(int handle, int positionMs) {
        // Read before seeking so the restore at the end has a position to return to.
        int prevMs = getPositionMs(handle);
        int durMs = getDurationMs(handle);
        // Clamps to between 0 s and 0.1 s before the end; for a 60000 ms channel, 90000 becomes
        // 59.9 s and -500 becomes 0 s.
        double pos = Math.min(Math.max(((double) positionMs) / 1000.0d, 0.0d), ((double) durMs) / 1000.0d - 0.1d);
        BASS.BASS_ChannelSetPosition(handle, BASS.BASS_ChannelSeconds2Bytes(handle, pos), 0);
        // On failure, go back to the previous position.
        if (BASS.BASS_ErrorGetCode() != 0) {
            BASS.BASS_ChannelSetPosition(handle, BASS.BASS_ChannelSeconds2Bytes(handle, ((double) prevMs) / 1000.0d), 0);
        }
    }

    /**
     * Same conversion as getDurationMs, applied to the current playback position instead of the
     * length.
     */
    public static final int getPositionMs(int handle) {
        if (handle == 0) {
            return 0;
        }
        long bytes = BASS.BASS_ChannelGetPosition(handle, BASS.BASS_POS_BYTE);
        double sec = BASS.BASS_ChannelBytes2Seconds(handle, bytes);
        return kotlin.ranges.RangesKt.coerceAtLeast(kotlin.math.MathKt.roundToInt(sec * 1000.0), 0);
    }

    /**
     * Handle 0 is ignored; otherwise the value is passed straight to BASS_ChannelSetAttribute.
     */
    public static final void setAttribute(int handle, int attr, float value) {
        if (handle == 0) {
            return;
        }
        BASS.BASS_ChannelSetAttribute(handle, attr, value);
    }

    /**
     * Uses attribute id 65537 through setAttribute, so handle 0 is skipped.
     */
    public static final void setPitch(int handle, float semitones) {
        setAttribute(handle, 65537, semitones);
    }

    /**
     * Uses attribute id 65536 through setAttribute, so handle 0 is skipped.
     */
    public static final void setTempo(int handle, float percent) {
        setAttribute(handle, 65536, percent);
    }
}
