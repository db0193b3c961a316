/*
 * STAND-IN for BASS_FX (un4seen; native, not served by any registry). Only the members the app
 * calls: a decode tempo stream over a source channel. BASS_ATTRIB_TEMPO (percent) and
 * BASS_ATTRIB_TEMPO_PITCH (semitones) are applied by resampling (linear interpolation) at the
 * rate (1 + tempo/100) * 2^(pitch/12): the stand-in changes speed, and pitch moves with it; it
 * does no time-stretching.
 */
package com.un4seen.bass;

public class BASS_FX {
    public static final int BASS_ATTRIB_TEMPO = 0x10000;
    public static final int BASS_ATTRIB_TEMPO_PITCH = 0x10001;

    static final class Tempo extends BASS.Channel {
        BASS.Channel source;
        double sourcePos;

        private double rate() {
            Float tempo = attributes.get(BASS_ATTRIB_TEMPO);
            Float pitch = attributes.get(BASS_ATTRIB_TEMPO_PITCH);
            double r = (1 + (tempo == null ? 0 : tempo) / 100.0) * Math.pow(2, (pitch == null ? 0 : pitch) / 12.0);
            return r <= 0 ? 1 : r;
        }

        long lengthFrames() {
            return (long) ((source.lengthFrames()) / rate());
        }

        int read(float[] out, int frames) {
            double rate = rate();
            int need = (int) Math.ceil(frames * rate) + 2;
            float[] buf = new float[need * chans];
            long start = source.position;
            int got = source.read(buf, need);
            if (got <= 0) return 0;
            int n = 0;
            double local = sourcePos - Math.floor(sourcePos);
            for (; n < frames; n++) {
                double p = local + n * rate;
                int i0 = (int) p;
                if (i0 >= got) break;
                int i1 = Math.min(i0 + 1, got - 1);
                float t = (float) (p - i0);
                for (int c = 0; c < chans; c++) {
                    float a = buf[i0 * chans + c];
                    float b = buf[i1 * chans + c];
                    out[n * chans + c] = a + (b - a) * t;
                }
            }
            double used = local + n * rate;
            source.position = start + Math.min(got, (long) Math.floor(used));
            sourcePos = used - Math.floor(used);
            position += n;
            return n;
        }
    }

    public static int BASS_FX_GetVersion() {
        return 0x02041200;
    }

    public static int BASS_FX_TempoCreate(int chan, int flags) {
        BASS.Channel source = BASS.get(chan);
        if (source == null) return 0;
        Tempo tempo = new Tempo();
        tempo.source = source;
        tempo.freq = source.freq;
        tempo.chans = source.chans;
        tempo.floatOut = (flags & BASS.BASS_SAMPLE_FLOAT) != 0;
        BASS.error = 0;
        return BASS.register(tempo);
    }
}
