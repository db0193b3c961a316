/*
 * STAND-IN for BASS_FX (un4seen; native, not served by any registry). Only the members the app
 * calls: a decode tempo stream over a source channel. BASS_ATTRIB_TEMPO (percent) and
 * BASS_ATTRIB_TEMPO_PITCH (semitones) are applied by resampling (linear interpolation) at the
 * rate (1 + tempo/100) * 2^(pitch/12): the stand-in changes speed, and pitch moves with it; it
 * does no time-stretching. Its data is in the sample format of its source channel (flags pick no
 * format).
 */
package com.un4seen.bass;

public class BASS_FX {
    public static final int BASS_ATTRIB_TEMPO = 0x10000;
    public static final int BASS_ATTRIB_TEMPO_PITCH = 0x10001;

    static final class Tempo extends BASS.Channel {
        BASS.Channel source;
        /** Fractional read position in the pending frames. */
        double sourcePos;

        /**
         * BASS_FX keeps tempo and pitch within set ranges; this stub takes any value and falls
         * back to normal speed when the rate is not positive.
         */
        private double rate() {
            Float tempo = attributes.get(BASS_ATTRIB_TEMPO);
            Float pitch = attributes.get(BASS_ATTRIB_TEMPO_PITCH);
            double r = (1 + (tempo == null ? 0 : tempo) / 100.0) * Math.pow(2, (pitch == null ? 0 : pitch) / 12.0);
            return r <= 0 ? 1 : r;
        }

        long lengthFrames() {
            return (long) ((source.lengthFrames()) / rate());
        }

        /** Source frames read but not used yet (the source can't be rewound: it may be a mixer). */
        private float[] pending = new float[0];
        private int pendingFrames;

        int read(float[] out, int frames) {
            double rate = rate();
            int need = (int) Math.ceil(sourcePos + frames * rate) + 2;
            if (pendingFrames < need) {
                float[] buf = new float[need * chans];
                System.arraycopy(pending, 0, buf, 0, pendingFrames * chans);
                float[] fresh = new float[(need - pendingFrames) * chans];
                int got = Math.max(0, source.read(fresh, need - pendingFrames));
                System.arraycopy(fresh, 0, buf, pendingFrames * chans, got * chans);
                pending = buf;
                pendingFrames += got;
            }
            if (pendingFrames <= 0) return 0;
            int n = 0;
            for (; n < frames; n++) {
                double p = sourcePos + n * rate;
                int i0 = (int) p;
                if (i0 >= pendingFrames) break;
                int i1 = Math.min(i0 + 1, pendingFrames - 1);
                float t = (float) (p - i0);
                for (int c = 0; c < chans; c++) {
                    float a = pending[i0 * chans + c];
                    float b = pending[i1 * chans + c];
                    out[n * chans + c] = a + (b - a) * t;
                }
            }
            double used = sourcePos + n * rate;
            int whole = (int) Math.min(Math.floor(used), pendingFrames);
            System.arraycopy(pending, whole * chans, pending, 0, (pendingFrames - whole) * chans);
            pendingFrames -= whole;
            sourcePos = used - whole;
            position += n;
            return n;
        }
    }

    public static int BASS_FX_GetVersion() {
        return 0x02041200;
    }

    public static int BASS_FX_TempoCreate(int chan, int flags) {
        // BASS_FX accepts only a decoding channel as the source and fails otherwise. This stub
        // accepts any registered channel, and it reads none of the flags, BASS_FX_FREESOURCE
        // included.
        BASS.Channel source = BASS.get(chan);
        if (source == null) return 0;
        Tempo tempo = new Tempo();
        tempo.source = source;
        tempo.freq = source.freq;
        tempo.chans = source.chans;
        // A tempo stream gives its data in the sample format of the channel it is made on, so that
        // its byte counts and that channel's match.
        tempo.floatOut = source.floatOut;
        BASS.error = 0;
        return BASS.register(tempo);
    }
}
