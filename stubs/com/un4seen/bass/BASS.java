/*
 * STAND-IN for the BASS audio library (un4seen; native, not served by any registry). Only the
 * members the app calls. It does the real work on WAV (PCM) files in plain Java: decode 8/16/24/32
 * bit integer and 32-bit float WAV, positions and lengths, reading decoded data (as 32-bit float
 * when BASS_SAMPLE_FLOAT is asked, else 16-bit), and it backs the mixer, tempo and encoder
 * stand-ins beside it. There is no output device: Play/Pause only track the channel state.
 * BASS_ATTRIB_VOLDSP (a volume applied to the decoded data) can be slid with
 * BASS_ChannelSlideAttribute; the slide moves on with the data decoded (the cutter's fades).
 * Other formats fail with BASS_ERROR_FILEFORM, as the real library does for unknown files.
 */
package com.un4seen.bass;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class BASS {
    public static final int BASS_SAMPLE_FLOAT = 256;
    public static final int BASS_STREAM_DECODE = 0x200000;
    public static final int BASS_POS_BYTE = 0;
    public static final int BASS_POS_END = 0x10;
    public static final int BASS_ACTIVE_STOPPED = 0;
    public static final int BASS_ACTIVE_PLAYING = 1;
    public static final int BASS_ACTIVE_PAUSED = 3;
    public static final int BASS_ERROR_FILEOPEN = 2;
    public static final int BASS_ERROR_HANDLE = 5;
    public static final int BASS_ERROR_POSITION = 7;
    public static final int BASS_ERROR_ILLPARAM = 20;
    public static final int BASS_ERROR_FILEFORM = 41;
    public static final int BASS_ERROR_CODEC = 44;
    public static final int BASS_ERROR_ENDED = 45;

    /**
     * BASS keeps the last error code separately for each thread; this stub keeps one static code
     * that all threads share.
     */
    static int error;
    private static int nextHandle = 1;
    static final Map<Integer, Channel> channels = new HashMap<>();

    /**
     * A source of float frames (interleaved). Position and end are in frames. Byte positions
     * handed to callers count 4 bytes a sample for float channels and 2 for 16-bit ones.
     */
    abstract static class Channel {
        int freq;
        int chans;
        boolean floatOut;
        long position;
        long end = Long.MAX_VALUE;
        int state = BASS_ACTIVE_STOPPED;
        final Map<Integer, Float> attributes = new HashMap<>();
        float volDsp = 1f;
        float slideTarget = 1f;
        long slideFramesLeft;
        BASSenc.Encoder encoder;

        abstract long lengthFrames();

        /** Reads up to frames frames from the current position into out; returns frames read. */
        abstract int read(float[] out, int frames);

        int bytesPerFrame() {
            return chans * (floatOut ? 4 : 2);
        }

        long limit() {
            return Math.min(end, lengthFrames());
        }
    }

    static final class FileChannel extends Channel {
        float[] samples;

        long lengthFrames() {
            return samples.length / chans;
        }

        int read(float[] out, int frames) {
            long n = Math.max(0, Math.min(frames, limit() - position));
            System.arraycopy(samples, (int) (position * chans), out, 0, (int) (n * chans));
            position += n;
            return (int) n;
        }
    }

    static synchronized int register(Channel channel) {
        int handle = nextHandle++;
        channels.put(handle, channel);
        return handle;
    }

    static synchronized Channel get(int handle) {
        Channel channel = channels.get(handle);
        if (channel == null) error = BASS_ERROR_HANDLE;
        return channel;
    }

    public static int BASS_ErrorGetCode() {
        return error;
    }

    /**
     * BASS_Init sets up an output device and can fail, for instance when called a second time;
     * this stub ignores every argument and always succeeds.
     */
    public static boolean BASS_Init(int device, int freq, int flags) {
        error = 0;
        return true;
    }

    public static int BASS_GetVersion() {
        return 0x02041100;
    }

    /**
     * offset and length are ignored, so the whole file is always decoded. Without
     * BASS_STREAM_DECODE, BASS would create a stream that can be played; here every stream is only
     * decoded.
     */
    public static int BASS_StreamCreateFile(String path, long offset, long length, int flags) {
        try (InputStream in = new FileInputStream(new File(path))) {
            FileChannel channel = decodeWav(new DataInputStream(in));
            if (channel == null) {
                error = BASS_ERROR_FILEFORM;
                return 0;
            }
            channel.floatOut = (flags & BASS_SAMPLE_FLOAT) != 0;
            error = 0;
            return register(channel);
        } catch (IOException e) {
            error = BASS_ERROR_FILEOPEN;
            return 0;
        }
    }

    private static int le32(byte[] b, int o) {
        return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8 | (b[o + 2] & 0xff) << 16 | (b[o + 3] & 0xff) << 24;
    }

    private static int le16(byte[] b, int o) {
        return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8;
    }

    private static FileChannel decodeWav(DataInputStream in) throws IOException {
        byte[] header = new byte[12];
        in.readFully(header);
        if (le32(header, 0) != 0x46464952 || le32(header, 8) != 0x45564157) return null; // RIFF, WAVE
        int format = 0, chans = 0, freq = 0, bits = 0;
        byte[] chunk = new byte[8];
        while (true) {
            try {
                in.readFully(chunk);
            } catch (IOException eof) {
                return null;
            }
            int id = le32(chunk, 0);
            int size = le32(chunk, 4);
            if (id == 0x20746d66) { // "fmt "
                byte[] fmt = new byte[size + (size & 1)];
                in.readFully(fmt);
                format = le16(fmt, 0);
                chans = le16(fmt, 2);
                freq = le32(fmt, 4);
                bits = le16(fmt, 14);
                if (format == 0xFFFE && size >= 26) format = le16(fmt, 24);
            } else if (id == 0x61746164) { // "data"
                if (chans == 0 || (format != 1 && format != 3)) return null;
                byte[] data = new byte[size];
                in.readFully(data);
                int width = bits / 8;
                float[] samples = new float[size / width];
                for (int i = 0; i < samples.length; i++) {
                    int o = i * width;
                    if (format == 3 && bits == 32) {
                        samples[i] = Float.intBitsToFloat(le32(data, o));
                    } else if (bits == 8) {
                        samples[i] = ((data[o] & 0xff) - 128) / 128f;
                    } else if (bits == 16) {
                        samples[i] = (short) le16(data, o) / 32768f;
                    } else if (bits == 24) {
                        samples[i] = ((data[o] & 0xff) << 8 | (data[o + 1] & 0xff) << 16 | data[o + 2] << 24) / 2147483648f;
                    } else if (bits == 32) {
                        samples[i] = le32(data, o) / 2147483648f;
                    } else {
                        return null;
                    }
                }
                FileChannel channel = new FileChannel();
                channel.freq = freq;
                channel.chans = chans;
                channel.samples = samples;
                return channel;
            } else {
                in.skipBytes(size + (size & 1));
            }
        }
    }

    public static long BASS_ChannelGetLength(int handle, int mode) {
        // mode is not read, so the result is always in bytes, as for BASS_POS_BYTE.
        Channel channel = get(handle);
        if (channel == null) return -1;
        return channel.lengthFrames() * channel.bytesPerFrame();
    }

    public static double BASS_ChannelBytes2Seconds(int handle, long pos) {
        Channel channel = get(handle);
        if (channel == null) return -1;
        return (double) pos / channel.bytesPerFrame() / channel.freq;
    }

    public static long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        Channel channel = get(handle);
        if (channel == null) return -1;
        return (long) (pos * channel.freq) * channel.bytesPerFrame();
    }

    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Channel channel = get(handle);
        if (channel == null) return false;
        long frame = pos / channel.bytesPerFrame();
        if (frame < 0 || frame > channel.lengthFrames()) {
            error = BASS_ERROR_POSITION;
            return false;
        }
        if ((mode & BASS_POS_END) != 0) {
            channel.end = frame;
        } else {
            channel.position = frame;
        }
        error = 0;
        return true;
    }

    public static long BASS_ChannelGetPosition(int handle, int mode) {
        Channel channel = get(handle);
        if (channel == null) return -1;
        return channel.position * channel.bytesPerFrame();
    }

    /**
     * Decodes up to length bytes into buffer (from its start), passing them to an attached
     * encoder; returns the bytes written, or -1 with BASS_ERROR_ENDED at the end.
     */
    public static int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        // BASS also reads flags from length, such as BASS_DATA_FLOAT or the FFT requests; this
        // stub does not recognise them and takes length only as a byte count.
        Channel channel = get(handle);
        if (channel == null) return -1;
        int frames = length / channel.bytesPerFrame();
        float[] out = new float[frames * channel.chans];
        int read = channel.read(out, frames);
        if (read <= 0) {
            error = BASS_ERROR_ENDED;
            return -1;
        }
        float gain = channel.attributes.containsKey(BASS_ATTRIB_VOL) ? channel.attributes.get(BASS_ATTRIB_VOL) : 1f;
        buffer.clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < read * channel.chans; i++) {
            if (i % channel.chans == 0 && channel.slideFramesLeft > 0) {
                channel.volDsp += (channel.slideTarget - channel.volDsp) / channel.slideFramesLeft;
                channel.slideFramesLeft--;
            }
            float v = out[i] * gain * channel.volDsp;
            out[i] = v;
            if (channel.floatOut) {
                buffer.putFloat(v);
            } else {
                buffer.putShort((short) Math.max(-32768, Math.min(32767, Math.round(v * 32767f))));
            }
        }
        if (channel.encoder != null) {
            channel.encoder.write(out, read * channel.chans);
        }
        error = 0;
        return read * channel.bytesPerFrame();
    }

    public static final int BASS_ATTRIB_VOL = 2;
    public static final int BASS_ATTRIB_VOLDSP = 19;

    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        // BASS refuses an attribute that the channel type does not have; this stub stores any
        // attribute number with any value.
        Channel channel = get(handle);
        if (channel == null) return false;
        channel.attributes.put(attrib, value);
        if (attrib == BASS_ATTRIB_VOLDSP) {
            channel.volDsp = value;
            channel.slideTarget = value;
            channel.slideFramesLeft = 0;
        }
        error = 0;
        return true;
    }

    /** Slides an attribute to value over time ms; only BASS_ATTRIB_VOLDSP slides here. */
    public static boolean BASS_ChannelSlideAttribute(int handle, int attrib, float value, int time) {
        Channel channel = get(handle);
        if (channel == null) return false;
        if (attrib != BASS_ATTRIB_VOLDSP) {
            error = BASS_ERROR_ILLPARAM;
            return false;
        }
        channel.slideTarget = value;
        channel.slideFramesLeft = Math.max(1L, (long) time * channel.freq / 1000L);
        error = 0;
        return true;
    }

    public static boolean BASS_StreamFree(int handle) {
        synchronized (BASS.class) {
            if (channels.remove(handle) == null) {
                error = BASS_ERROR_HANDLE;
                return false;
            }
        }
        error = 0;
        return true;
    }

    public static int BASS_ChannelIsActive(int handle) {
        // For a decoding channel, BASS answers playing until the data has ended and stopped after
        // that. Here the state changes only through ChannelPlay and ChannelPause, so a channel
        // that was never played always reads as stopped.
        Channel channel = get(handle);
        return channel == null ? BASS_ACTIVE_STOPPED : channel.state;
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        // BASS refuses to play or pause a decoding channel and refuses to pause one that is not
        // playing. This stub accepts any valid handle and only records the new state.
        Channel channel = get(handle);
        if (channel == null) return false;
        if (restart) channel.position = 0;
        channel.state = BASS_ACTIVE_PLAYING;
        error = 0;
        return true;
    }

    public static boolean BASS_ChannelPause(int handle) {
        Channel channel = get(handle);
        if (channel == null) return false;
        channel.state = BASS_ACTIVE_PAUSED;
        error = 0;
        return true;
    }
}
