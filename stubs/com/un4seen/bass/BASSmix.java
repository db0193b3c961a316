/*
 * STAND-IN for BASSmix (un4seen; native, not served by any registry). Only the members the app
 * calls: a decode mixer that plays its source channels one after another at the byte offsets they
 * were added with, converted to the mixer's rate (linear interpolation) and channel count. The
 * mixer ends when every source has ended.
 */
package com.un4seen.bass;

import java.util.ArrayList;
import java.util.List;

public class BASSmix {

    /** Ends the mixer when its sources have ended; this stand-in's mixer always does. */
    public static final int BASS_MIXER_END = 0x10000;

    static final class Source {
        BASS.Channel channel;
        long startFrame;
        /** Where the source ends in the mixer's output, fixed when it is added. */
        long endFrame;
        /** Fractional source position carried between reads. */
        double frac;
    }

    static final class Mixer extends BASS.Channel {
        final List<Source> sources = new ArrayList<>();

        long lengthFrames() {
            long length = 0;
            for (Source s : sources) {
                length = Math.max(length, s.endFrame);
            }
            return length;
        }

        int read(float[] out, int frames) {
            java.util.Arrays.fill(out, 0, frames * chans, 0f);
            boolean any = false;
            for (Source s : sources) {
                long from = Math.max(position, s.startFrame);
                if (from >= position + frames) {
                    any = true;
                    continue;
                }
                int skip = (int) (from - position);
                int want = frames - skip;
                double ratio = (double) s.channel.freq / freq;
                int srcFrames = (int) Math.ceil(s.frac + want * ratio) + 1;
                long srcStart = s.channel.position;
                float[] buf = new float[srcFrames * s.channel.chans];
                int got = s.channel.read(buf, srcFrames);
                if (got <= 0) continue;
                any = true;
                int produced = 0;
                for (int i = 0; i < want; i++) {
                    double p = s.frac + i * ratio;
                    int i0 = (int) p;
                    if (i0 >= got) break;
                    int i1 = Math.min(i0 + 1, got - 1);
                    float t = (float) (p - i0);
                    for (int c = 0; c < chans; c++) {
                        int sc = Math.min(c, s.channel.chans - 1);
                        float v;
                        if (chans == 1 && s.channel.chans > 1) {
                            float a = 0, b = 0;
                            for (int k = 0; k < s.channel.chans; k++) {
                                a += buf[i0 * s.channel.chans + k];
                                b += buf[i1 * s.channel.chans + k];
                            }
                            v = (a + (b - a) * t) / s.channel.chans;
                        } else {
                            float a = buf[i0 * s.channel.chans + sc];
                            float b = buf[i1 * s.channel.chans + sc];
                            v = a + (b - a) * t;
                        }
                        out[(skip + i) * chans + c] += v;
                    }
                    produced = i + 1;
                }
                // Hand back the source frames that were read ahead but not used.
                double used = s.frac + produced * ratio;
                long whole = Math.min(got, (long) Math.floor(used));
                s.channel.position = srcStart + whole;
                s.frac = used - whole;
            }
            if (!any) return 0;
            int n = (int) Math.min(frames, Math.max(0, lengthFrames() - position));
            position += n;
            return n;
        }
    }

    public static int BASS_Mixer_StreamCreate(int freq, int chans, int flags) {
        // Every flag except BASS_SAMPLE_FLOAT is ignored, so the mixer is always a decoding stream
        // here. Without BASS_STREAM_DECODE, BASSmix would create a stream that can be played.
        Mixer mixer = new Mixer();
        mixer.freq = freq;
        mixer.chans = chans;
        mixer.floatOut = (flags & BASS.BASS_SAMPLE_FLOAT) != 0;
        BASS.error = 0;
        return BASS.register(mixer);
    }

    public static boolean BASS_Mixer_StreamAddChannel(int handle, int channel, int flags) {
        return BASS_Mixer_StreamAddChannelEx(handle, channel, flags, 0, 0);
    }

    /** start is a byte offset in the mixer's output; length 0 means to the source's end. */
    public static boolean BASS_Mixer_StreamAddChannelEx(int handle, int channel, int flags, long start, long length) {
        // BASSmix takes only decoding channels that are not already in a mixer, and it honours
        // flags such as BASS_MIXER_CHAN_NORAMPIN. This stub accepts any registered handle, ignores
        // flags, never ramps the start in, and lets the same source be added twice.
        BASS.Channel m = BASS.get(handle);
        BASS.Channel c = BASS.get(channel);
        if (!(m instanceof Mixer) || c == null) {
            BASS.error = BASS.BASS_ERROR_HANDLE;
            return false;
        }
        Source source = new Source();
        source.channel = c;
        source.startFrame = start / m.bytesPerFrame();
        if (length > 0) {
            c.end = Math.min(c.limit(), c.position + (long) ((length / m.bytesPerFrame()) * (double) c.freq / m.freq));
        }
        source.endFrame = source.startFrame
                + (long) Math.ceil((c.limit() - c.position) * (double) m.freq / c.freq);
        ((Mixer) m).sources.add(source);
        BASS.error = 0;
        return true;
    }
}
